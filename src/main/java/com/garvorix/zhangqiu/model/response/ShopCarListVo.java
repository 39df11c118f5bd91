/*
 * Wraps a list of ShopCarVo entries and a count; nothing links them, so count stays 0 and list
 * stays null until each is set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopCarListVo implements Serializable{
	private int count;
	private List<ShopCarVo> list;
	
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public List<ShopCarVo> getList() {
		return list;
	}
	public void setList(List<ShopCarVo> list) {
		this.list = list;
	}
}
