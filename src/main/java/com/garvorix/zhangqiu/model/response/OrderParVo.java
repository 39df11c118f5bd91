/*
 * Holds the order fields id, goodNum, goodId, totalPrice and orederDesc entirely as Strings, with
 * plain getters and setters, as Serializable data.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OrderParVo implements Serializable{
    private String id;
    private String goodNum;
    private String goodId;
    private String totalPrice;
    private String orederDesc;

    public String getOrederDesc() {
        return orederDesc;
    }

    public void setOrederDesc(String orederDesc) {
        this.orederDesc = orederDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stored as text, so totalPrice and goodNum are never parsed or checked here; a value like
     * "12.50" comes back as the same String.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice =totalPrice;
    }
}
