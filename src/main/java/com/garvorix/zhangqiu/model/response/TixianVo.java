/*
 * Groups a remark, an int row, a double amount and a nested TixianDrawVo in one serializable bean
 * with plain accessors.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class TixianVo implements Serializable{
	
	private String remark;
	
	private int row;
	
	/**
	 * A double, so the amount is subject to binary floating-point rounding; it defaults to 0.0
	 * when unset.
	 */
	private double umpMoney;
	
	private TixianDrawVo userWithdrawal;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getUmpMoney() {
		return umpMoney;
	}

	public void setUmpMoney(double umpMoney) {
		this.umpMoney = umpMoney;
	}

	public TixianDrawVo getUserWithdrawal() {
		return userWithdrawal;
	}

	public void setUserWithdrawal(TixianDrawVo userWithdrawal) {
		this.userWithdrawal = userWithdrawal;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}
	
	

}
