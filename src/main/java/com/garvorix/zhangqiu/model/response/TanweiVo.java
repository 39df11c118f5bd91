/*
 * Holds a single BuyAndSellGood reference; the setter stores that same object and the getter
 * returns it, so later changes to it show through.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class TanweiVo implements Serializable{
	private BuyAndSellGood buyAndSellGood;

	public void setBuyAndSellGood(BuyAndSellGood buyAndSellGood) {
		this.buyAndSellGood = buyAndSellGood;
	}

	public BuyAndSellGood getBuyAndSellGood() {
		return buyAndSellGood;
	}

}
