/*
 * Holds a flat set of eleven values in a serializable bean, each read and written only through its
 * own getter and setter, with no checks or derived values; UserRolueVo wraps one instance as its
 * user.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class RolueInfoVo implements Serializable{
	/**
	 * Primitive, so an unset age reads as 0 rather than null, and "not provided" cannot be told
	 * apart from zero.
	 */
	private int age;
	/**
	 * Kept as text; nothing parses or checks its format here, so it is returned exactly as set.
	 */
	private String endTimeStr;
	private String icoImg;
	/**
	 * A String-typed flag; the setter stores any value it receives, with no restriction to a fixed
	 * set.
	 */
	private String isProect;
	private String userAdd;
	private String userBirthday;
	private String userId;
	private String userName;
	/**
	 * Stored as an int, unlike the String flags beside it, and defaults to 0 when never set.
	 */
	private int userRoles;
	private String userSex;
	private String roleContent;
	public void setAge(int age) {
		this.age = age;
	}
	public int getAge() {
		return age;
	}
	public String getEndTimeStr() {
		return endTimeStr;
	}
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}
	public void setIcoImg(String icoImg) {
		this.icoImg = icoImg;
	}
	public String getIcoImg() {
		return icoImg;
	}
	public void setIsProect(String isProect) {
		this.isProect = isProect;
	}
	public String getIsProect() {
		return isProect;
	}
	public void setUserAdd(String userAdd) {
		this.userAdd = userAdd;
	}
	public String getUserAdd() {
		return userAdd;
	}
	public String getUserBirthday() {
		return userBirthday;
	}
	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserRoles(int userRoles) {
		this.userRoles = userRoles;
	}
	public int getUserRoles() {
		return userRoles;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public String getUserSex() {
		return userSex;
	}
	public String getRoleContent() {
		return roleContent;
	}
	public void setRoleContent(String roleContent) {
		this.roleContent = roleContent;
	}
}
