/*
 * Carries five String fields for one entry, each set and read unchanged through its own accessor
 * pair.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class ShopTradDtlVo implements Serializable{
	/**
	 * The id is text, so it can hold leading zeros or values beyond int range; nothing parses it
	 * here.
	 */
	private String shopId;
	private String shopFloor;
	private String shopName;
	/**
	 * Stored exactly as given, with no format check.
	 */
	private String telephone;
	private String shopImg;
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopFloor(String shopFloor) {
		this.shopFloor = shopFloor;
	}
	public String getShopFloor() {
		return shopFloor;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}
	public String getShopImg() {
		return shopImg;
	}
	
}
