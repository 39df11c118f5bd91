/*
 * Carries a wide set of per-user values in one serializable bean: counters, location, profile
 * text, flags and role fields. Each of its thirty-one fields has its own getter and setter that
 * store and return the value unchanged, with no derived or cross-checked fields. UserVo wraps one
 * instance as its user.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class UserInfoVo implements Serializable{
	private int age;
	private String city;
	private int countFans;
	private int countFollow;
	private int countZan;
	/**
	 * An int, so any fractional distance is already gone by the time it is set; distDesc holds a
	 * separate text form, and nothing keeps the two in step.
	 */
	private int distance;
	private String district;
	/**
	 * Coordinates are floats with a 24-bit mantissa; near a latitude of 36 degrees the gap between
	 * representable values is 2^-18, about 0.0000038 degrees, which is under half a metre on the
	 * ground.
	 */
	private float earthLat;
	private float earthLng;
	private String icoImg;
	private String invitorId;
	/**
	 * An int here, while isMe, isMobile, isFill and isShow below are Strings; each keeps its own
	 * type and defaults to 0 or null.
	 */
	private int isFollow;
	private String isMe;
	private int realAreaId;
	private String userAdd;
	private String userBirthday;
	private String userId;
	private String userLevel;
	/**
	 * Kept as text, so leading zeros and a plus sign survive; no format check happens here.
	 */
	private String userMobile;
	private String userName;
	/**
	 * Stored as an int; userRolesImg, roleContent and roleUrl are separate fields that this bean
	 * does not derive from it.
	 */
	private int userRoles;
	private String userSex;
	private String userSign;
	/**
	 * An int flag that defaults to 0 when unset; no range is enforced.
	 */
	private int bankState;
	private String isMobile;
	private String isFill;
	private String isShow;
	private String userRolesImg;
	private String roleContent;
	private String distDesc;
	private String roleUrl;
	public void setAge(int age) {
		this.age = age;
	}
	public int getAge() {
		return age;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity() {
		return city;
	}
	public void setCountFans(int countFans) {
		this.countFans = countFans;
	}
	public int getCountFans() {
		return countFans;
	}
	public void setCountFollow(int countFollow) {
		this.countFollow = countFollow;
	}
	public int getCountFollow() {
		return countFollow;
	}
	public void setCountZan(int countZan) {
		this.countZan = countZan;
	}
	public int getCountZan() {
		return countZan;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getDistrict() {
		return district;
	}
	public float getEarthLat() {
		return earthLat;
	}
	public void setEarthLat(float earthLat) {
		this.earthLat = earthLat;
	}
	public float getEarthLng() {
		return earthLng;
	}
	public void setEarthLng(float earthLng) {
		this.earthLng = earthLng;
	}
	public void setIcoImg(String icoImg) {
		this.icoImg = icoImg;
	}
	public String getIcoImg() {
		return icoImg;
	}
	public void setInvitorId(String invitorId) {
		this.invitorId = invitorId;
	}
	public String getInvitorId() {
		return invitorId;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsMe(String isMe) {
		this.isMe = isMe;
	}
	public String getIsMe() {
		return isMe;
	}
	public void setRealAreaId(int realAreaId) {
		this.realAreaId = realAreaId;
	}
	public int getRealAreaId() {
		return realAreaId;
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
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getUserMobile() {
		return userMobile;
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
	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}
	public String getUserSign() {
		return userSign;
	}
	public int getBankState() {
		return bankState;
	}
	public void setBankState(int bankState) {
		this.bankState = bankState;
	}
	public String getIsMobile() {
		return isMobile;
	}
	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}
	public String getIsFill() {
		return isFill;
	}
	public void setIsFill(String isFill) {
		this.isFill = isFill;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getUserRolesImg() {
		return userRolesImg;
	}
	public void setUserRolesImg(String userRolesImg) {
		this.userRolesImg = userRolesImg;
	}
	public String getRoleContent() {
		return roleContent;
	}
	public void setRoleContent(String roleContent) {
		this.roleContent = roleContent;
	}
	public String getDistDesc() {
		return distDesc;
	}
	public void setDistDesc(String distDesc) {
		this.distDesc = distDesc;
	}
	public String getRoleUrl() {
		return roleUrl;
	}
	public void setRoleUrl(String roleUrl) {
		this.roleUrl = roleUrl;
	}
}
