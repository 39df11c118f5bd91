/*
 * Carries five String values for one entry, each stored and returned unchanged through its getter
 * and setter.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class TradVo implements Serializable{
	private String businessAddress;
	/**
	 * Kept as text, like shopId in ShopTradDtlVo; no numeric parsing or validation is done.
	 */
	private String shopId;
	private String businessImg;
	private String businessName;
	/**
	 * Held as a String, so formatting such as spaces or a leading plus sign survives unchanged.
	 */
	private String telephone;
	public String getBusinessAddress() {
		return businessAddress;
	}
	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getBusinessImg() {
		return businessImg;
	}
	public void setBusinessImg(String businessImg) {
		this.businessImg = businessImg;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
}
