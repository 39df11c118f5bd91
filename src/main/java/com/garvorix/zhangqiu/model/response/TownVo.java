/*
 * Carries eleven values for one item: several int counters, an id, an area id and String text
 * fields, each set and read unchanged through an accessor pair. No counter is derived from another
 * here.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class TownVo implements Serializable{
	/**
	 * Int counters default to 0 when never set, so a missing value and a real zero read the same.
	 */
	private int actionCount;
	private int areaId;
	private int count;
	private int countFans;
	private String followDesc;
	private int guanCount;
	private int id;
	/**
	 * A String here, unlike the int isFollow in UserInfoVo; any text is stored as given.
	 */
	private String isFollow;
	private String townContent;
	private String townImg;
	private String townTitle;
	
	public void setActionCount(int actionCount) {
		this.actionCount = actionCount;
	}
	public int getActionCount() {
		return actionCount;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setCountFans(int countFans) {
		this.countFans = countFans;
	}
	public int getCountFans() {
		return countFans;
	}
	public void setFollowDesc(String followDesc) {
		this.followDesc = followDesc;
	}
	public String getFollowDesc() { 
		return followDesc;
	}
	
	public void setGuanCount(int guanCount) {
		this.guanCount = guanCount;
	}
	public int getGuanCount() {
		return guanCount;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
	public String getIsFollow() {
		return isFollow;
	}
	public void setTownContent(String townContent) {
		this.townContent = townContent;
	}
	public String getTownContent() {
		return townContent;
	}
	public void setTownImg(String townImg) {
		this.townImg = townImg;
	}
	public String getTownImg() {
		return townImg;
	}
	public void setTownTitle(String townTitle) {
		this.townTitle = townTitle;
	}
	public String getTownTitle() {
		return townTitle;
	}
	
}
