/*
 * Wraps a list of ShopTradDtlVo entries with a count that is set separately; getList returns the
 * stored list itself, not a copy.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopTradDtlListVo implements Serializable{
	private int count;
	private List<ShopTradDtlVo> list;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<ShopTradDtlVo> getList() {
		return list;
	}
	public void setList(List<ShopTradDtlVo> list) {
		this.list = list;
	}
	
}
