/*
 * Wraps a list of SysChageVo items and an independent count; an unset list reads as null and an
 * unset count as 0.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class SysChageListVo implements Serializable{
	private List<SysChageVo> list;
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<SysChageVo> getList() {
		return list;
	}
	public void setList(List<SysChageVo> list) {
		this.list = list;
	}
}
