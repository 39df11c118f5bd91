/*
 * Holds one entry of the kind listed by OpenGoodListVo, as Serializable data with a getter and
 * setter per field and no logic between them. Only createDate, goodCount, id and openPrice are
 * numeric. The other seven fields are Strings whose values are neither checked nor parsed here.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OpenGoodVo implements Serializable{
    /**
     * createDate is a long, unlike the String time fields of OdtlGoodOreder, so it is a raw number
     * whose unit is set by whoever fills it; left unset it reads 0.
     */
    private long createDate;
    private String dateType;
    private int goodCount;
    private String goodFree;
    private String goodPermission;
    private String goodView;
    private int id;
    /**
     * openPrice is a double here but a float in MyGoodsVo, so copying it from this class into that
     * one narrows the value.
     */
    private double openPrice;
    private String releaseGood;
    private String specialPower;
    private String isOpen;

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateType() {
        return dateType;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodFree(String goodFree) {
        this.goodFree = goodFree;
    }

    public String getGoodFree() {
        return goodFree;
    }

    public void setGoodPermission(String goodPermission) {
        this.goodPermission = goodPermission;
    }

    public String getGoodPermission() {
        return goodPermission;
    }

    public void setGoodView(String goodView) {
        this.goodView = goodView;
    }

    public String getGoodView() {
        return goodView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setReleaseGood(String releaseGood) {
        this.releaseGood = releaseGood;
    }

    public String getReleaseGood() {
        return releaseGood;
    }

    public void setSpecialPower(String specialPower) {
        this.specialPower = specialPower;
    }

    public String getSpecialPower() {
        return specialPower;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
