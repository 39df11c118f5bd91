/*
 * Pairs a SysMsgVo list with a count the caller sets separately; nothing here checks that count
 * matches the list size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class SysMsgListVo implements Serializable{
	private List<SysMsgVo> list;
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<SysMsgVo> getList() {
		return list;
	}
	public void setList(List<SysMsgVo> list) {
		this.list = list;
	}
}
