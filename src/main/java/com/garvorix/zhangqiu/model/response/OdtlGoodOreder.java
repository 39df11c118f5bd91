/*
 * Holds one order's goods, prices, status, user contact and time texts as Serializable data, with
 * a getter and setter per field and no logic between them. The types are mixed: goodPrice, goodId
 * and orderStatus are Strings, while goodNumber and addressId are int and totalPrice is a double.
 * Nothing here ties totalPrice to goodPrice times goodNumber. The fields ending in Str hold text
 * as given and are never parsed.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OdtlGoodOreder implements Serializable{
    /**
     * addressId reads 0 when unset; OdtlUserAddr carries its own int id, and no code here checks
     * that the two match.
     */
    private int addressId;
    private String confirmTimeStr;
    private String createDateStr;
    private String finishDateStr;
    private String goodId;
    private String goodImg;
    private String goodName;
    private int goodNumber;
    /**
     * goodPrice is stored as text, so it must be parsed before any arithmetic, and a non-numeric
     * value is accepted and returned unchanged.
     */
    private String goodPrice;
    private String icoImg;
    private String orderId;
    private String orderNumber;
    private String orderStatus;
    /**
     * The field and its accessors are spelled orederDesc as written, and any code that reads the
     * field by name must use that exact spelling.
     */
    private String orederDesc;
    private String shipperCode;
    private String shopUserId;
    /**
     * As a binary double, sums can drift: 0.1 + 0.2 gives 0.30000000000000004, so rounding for
     * display is left to the caller.
     */
    private double totalPrice;
    private String userMobile;
    private String userName;
    /**
     * orderTimeStr sits beside createDateStr, confirmTimeStr and finishDateStr as a fourth
     * free-text time, and its accessors come last in the class.
     */
    private String orderTimeStr;


    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setConfirmTimeStr(String confirmTimeStr) {
        this.confirmTimeStr = confirmTimeStr;
    }

    public String getConfirmTimeStr() {
        return confirmTimeStr;
    }

    public void setFinishDateStr(String finishDateStr) {
        this.finishDateStr = finishDateStr;
    }

    public String getFinishDateStr() {
        return finishDateStr;
    }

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

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrederDesc(String orederDesc) {
        this.orederDesc = orederDesc;
    }

    public String getOrederDesc() {
        return orederDesc;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getOrderTimeStr() {
        return orderTimeStr;
    }

    public void setOrderTimeStr(String orderTimeStr) {
        this.orderTimeStr = orderTimeStr;
    }
}
