/*
 * Serializable holder for one order row: goods id, name, image, quantity and price, order id,
 * status and time, user and shop user ids, user name and icon, receiver mobile, a take code and
 * its URL, and a total price. Values are stored and returned as given through getter and setter
 * pairs.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class BuyMangeVo implements Serializable {

    /**
     * goodId and orderId are strings rather than numeric ids.
     */
    private String goodId;
    private String goodImg;
    private String goodName;
    /**
     * goodNumber is an int defaulting to 0; nothing here checks that totalPrice matches goodNumber
     * times goodPrice.
     */
    private int goodNumber;
    /**
     * goodPrice is a String while totalPrice is a double, so callers must parse goodPrice before
     * doing any arithmetic with it.
     */
    private String goodPrice;
    private String icoImg;
    private String orderId;
    /**
     * orderStatus is free text; this class does not restrict its values.
     */
    private String orderStatus;
    private String orderTimeStr;
    private String userId;
    private String receiveUserMobile;
    /**
     * shopUserId is kept apart from userId, and the class never compares the two.
     */
    private String shopUserId;
    /**
     * takeCode and takeCodeUrl are independent strings; setting one leaves the other unchanged.
     */
    private String takeCode;
    private String takeCodeUrl;
    private double totalPrice;
    private String userName;
    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
    public String getGoodId() {
        return goodId;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }
    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
    public String getGoodName() {
        return goodName;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }
    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }
    public String getGoodPrice() {
        return goodPrice;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }
    public String getIcoImg() {
        return icoImg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getOrderId() {
        return orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
    public String getOrderStatus() {
        return orderStatus;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public String getTakeCodeUrl() {
        return takeCodeUrl;
    }

    public void setTakeCodeUrl(String takeCodeUrl) {
        this.takeCodeUrl = takeCodeUrl;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }

    public String getReceiveUserMobile() {
        return receiveUserMobile;
    }

    public void setReceiveUserMobile(String receiveUserMobile) {
        this.receiveUserMobile = receiveUserMobile;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
}
