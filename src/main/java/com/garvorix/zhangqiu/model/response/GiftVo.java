/*
 * Holds one gift's name, coin price and picture, all read-only.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One gift: name, price in coins and picture.
 */
public class GiftVo implements Serializable {
    private String giftName;
    /**
     * A whole-number coin price, in the same units as GiftListVo.userGold.
     */
    private int listCoin;
    private String giftImg;

    public String getGiftName() {
        return giftName;
    }

    public int getListCoin() {
        return listCoin;
    }

    public String getGiftImg() {
        return giftImg;
    }
}
