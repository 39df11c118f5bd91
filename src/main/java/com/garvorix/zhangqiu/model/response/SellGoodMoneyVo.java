/*
 * Carries four amount-like values, all as Strings, through plain getters and setters with no
 * arithmetic or validation.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class SellGoodMoneyVo implements Serializable{
	/**
	 * Money is held as text, so no rounding or numeric formatting is applied here; each value
	 * comes back exactly as the setter received it, and is null until set.
	 */
	private String earnMoney;
	private String orderNumber;
	private String freezeMoney;
	private String withdrawalMoney;
	public void setEarnMoney(String earnMoney) {
		this.earnMoney = earnMoney;
	}
	public String getEarnMoney() {
		return earnMoney;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public String getFreezeMoney() {
		return freezeMoney;
	}
	public void setFreezeMoney(String freezeMoney) {
		this.freezeMoney = freezeMoney;
	}
	public String getWithdrawalMoney() {
		return withdrawalMoney;
	}
	public void setWithdrawalMoney(String withdrawalMoney) {
		this.withdrawalMoney = withdrawalMoney;
	}

}
