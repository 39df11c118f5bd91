/*
 * Pairs a list of SamDisVo items with a separate count; the two are set independently, so count
 * need not equal the list's size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class SamDisListVo implements Serializable{
	private List<SamDisVo> list;
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<SamDisVo> getList() {
		return list;
	}
	public void setList(List<SamDisVo> list) {
		this.list = list;
	}
}
