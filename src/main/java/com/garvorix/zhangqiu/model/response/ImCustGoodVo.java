/*
 * Holds the summary of one goods item shown inside a message prompt: image, int id, price and
 * name.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * 
 * 消息提示列表  --》商品
 *
 */
public class ImCustGoodVo implements Serializable {

	private String goodImg;
	
	private int goodId;
	
	/**
	 * Price is a double, so decimal amounts are approximate and any rounding is left to the
	 * caller.
	 */
	private double goodPrice;
	
	private String goodName;

	public void setGoodImg(String goodImg) {
		this.goodImg = goodImg;
	}

	public String getGoodImg() {
		return goodImg;
	}

	public void setGoodId(int goodId) {
		this.goodId = goodId;
	}

	public int getGoodId() {
		return goodId;
	}

	public double getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(double goodPrice) {
		this.goodPrice = goodPrice;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getGoodName() {
		return goodName;
	}

	
	
	
}
