/*
 * Holds a list of TradVo entries plus a count that is stored separately; neither is derived from
 * the other.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class TradListVo implements Serializable{
	private int count;
	private List<TradVo> list;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<TradVo> getList() {
		return list;
	}
	public void setList(List<TradVo> list) {
		this.list = list;
	}
}
