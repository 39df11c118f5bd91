/*
 * Holds a group id, a count, a text count of online members and a list of ShopHeadVo entries, each
 * behind a plain accessor pair.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopListVo implements Serializable{
	private String groupId;
	private int count;
	/**
	 * The field is capitalized, but the accessors are getOnlineMemberNum and setOnlineMemberNum,
	 * so bean introspection sees a property named onlineMemberNum.
	 */
	private String OnlineMemberNum;
	private List<ShopHeadVo> list;
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setOnlineMemberNum(String onlineMemberNum) {
		OnlineMemberNum = onlineMemberNum;
	}
	public String getOnlineMemberNum() {
		return OnlineMemberNum;
	}
	public List<ShopHeadVo> getList() {
		return list;
	}
	public void setList(List<ShopHeadVo> list) {
		this.list = list;
	}

}
