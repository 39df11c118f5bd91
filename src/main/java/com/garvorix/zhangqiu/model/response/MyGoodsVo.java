/*
 * Describes one goods entry as Serializable data, with a getter and setter per field and no checks
 * or derived values. Prices use two types, goodPrice a double and openPrice a float, so the two
 * can round differently. The id and goodId ints are separate fields that nothing here links.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

//我的仓库商品
public class MyGoodsVo implements Serializable{
    private int day;
    private String goodDesc;
    private String goodName;
    private double goodPrice;
    private int id;

    private String isMail;
    private int openId;
    private String userId;
    //商品图片
    private String goodImg;
    //商品目前状态
    private int goodStatus;
    /**
     * A float keeps about seven significant digits; 0.1f widened to double reads
     * 0.10000000149011612, so comparing openPrice with the double goodPrice can fail even when the
     * two look equal.
     */
    private float openPrice;
    private boolean isAdd;
    //右下角提示
    private String rightStr;
    //商品id
    private int goodId;
    //上下架形式
    private String DateType;
    private String showType;

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

    public int getOpenId() {
        return openId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * The accessor pair is isAdd and setAdd, which follows the boolean bean naming, so bean tools
     * see the property as add.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getDateType() {
        return DateType;
    }

    /**
     * No this. is needed because the field DateType differs in case from the parameter dateType;
     * giving the parameter the field's exact name would turn this line into a self-assignment.
     */
    public void setDateType(String dateType) {
        DateType = dateType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
