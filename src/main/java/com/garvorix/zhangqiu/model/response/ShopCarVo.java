/*
 * Describes one entry with its price, quantities and display fields as a serializable bean, with a
 * getter and setter for each field. Several fields are declared below the first accessors; Java
 * resolves them anyway, so declaration order has no effect.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class ShopCarVo implements Serializable{
	private String userName;
	/**
	 * A double, so prices carry binary floating-point rounding: if callers add 0.1 and 0.2, the
	 * sum is 0.30000000000000004.
	 */
	private double goodPrice;
	private int id;
	private int goodId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getGoodName() {
		return goodName;
	}
	/**
	 * Separate from icoImage below; the two are stored and returned independently, so setting one
	 * leaves the other null.
	 */
	private String icoImg;
	private String isStataus;
	/**
	 * Because the accessors are isSel() and setSel, JavaBeans introspection names this boolean
	 * property sel, not isSel; it defaults to false.
	 */
	private boolean isSel;
	private String userId;
	private int goodNum;
	/**
	 * An int alongside goodNum; the bean does no comparison or totalling between the two, and both
	 * default to 0.
	 */
	private int freeNum;
	private String goodName;
	private String goodDesc;
	private String icoImage;
	
	public double getGoodPrice() {
		return goodPrice;
	}
	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}
	public void setIcoImage(String icoImage) {
		this.icoImage = icoImage;
	}
	public String getIcoImage() {
		return icoImage;
	}
	public void setIcoImg(String icoImg) {
		this.icoImg = icoImg;
	}
	public String getIcoImg() {
		return icoImg;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setIsStataus(String isStataus) {
		this.isStataus = isStataus;
	}
	public String getIsStataus() {
		return isStataus;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isSel() {
		return isSel;
	}
	public void setSel(boolean isSel) {
		this.isSel = isSel;
	}
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public int getFreeNum() {
		return freeNum;
	}
	public void setFreeNum(int freeNum) {
		this.freeNum = freeNum;
	}
	public String getGoodDesc() {
		return goodDesc;
	}
	public void setGoodDesc(String goodDesc) {
		this.goodDesc = goodDesc;
	}
	public int getGoodId() {
		return goodId;
	}
	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}
}
