/*
 * One stall row. id and userId have setters, so code can change them after the row is built, while
 * shareTitle, userSex, isBuy and img are read-only.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One stall at the top of the shop screen.
 */
public class ShopHeadVo implements Serializable {
    private int id;
    private String userId;
    private String shareTitle;
    private String userSex;
    /**
     * isBuy is a String flag, not a boolean, so it must be compared as text.
     */
    private String isBuy;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getImg() {
        return img;
    }
}
