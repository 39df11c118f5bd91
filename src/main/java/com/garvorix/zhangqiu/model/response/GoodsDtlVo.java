/*
 * Holds the full detail of one goods item as a serializable bean. It carries the item's text and
 * price, per-item counters, fields about the owning user, a list of picture entries and a
 * latitude/longitude pair. Each private field has a getter and setter that store or return the
 * value as given, with no checks or conversion. Until a setter runs, int and double fields read as
 * 0 and String and List fields read as null. GoodsVo wraps one instance under its goodDetail
 * property.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class GoodsDtlVo implements Serializable {


    /**
     * collectCount, commentCount, shareCount and zanCount are independent ints: no setter adds to
     * them, derives one from another or rejects a negative value.
     */
    private int collectCount;
    private int commentCount;
    private int day;
    private String goodDesc;
    private String goodName;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so
     * changes made through either are seen by both.
     */
    private List<GoodsDtlImgVo> goodPictrueList;
    /**
     * Price is a binary double, so a value such as 0.1 is held only approximately and any rounding
     * for display must happen outside this class.
     */
    private double goodPrice;
    /**
     * icoImg and icoImage are two separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String icoImg;
    private String icoImage;
    private int id;
    private int openId;
    private int shareCount;
    private String userMobile;
    private String userName;
    private String userRoles;
    private int zanCount;
    private String goodsLocation;
    /**
     * The flag-like fields differ in type: isMail is a String, while isZan and isCollect are ints
     * that read 0 until set.
     */
    private String isMail;
    private int isZan;
    private int isCollect;
    private String userId;

    /**
     * earthLat and earthLng are raw doubles with no range check, so both read 0.0 if they are
     * never set.
     */
    private double earthLat;
    private double earthLng;
    private int bankState;


    public double getEarthLat() {
        return earthLat;
    }

    public void setEarthLat(double earthLat) {
        this.earthLat = earthLat;
    }

    public double getEarthLng() {
        return earthLng;
    }

    public void setEarthLng(double earthLng) {
        this.earthLng = earthLng;
    }

    public void setBankState(int bankState) {
        this.bankState = bankState;
    }

    public int getBankState() {
        return this.bankState;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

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

    public List<GoodsDtlImgVo> getGoodPictrueList() {
        return goodPictrueList;
    }

    public void setGoodPictrueList(List<GoodsDtlImgVo> goodPictrueList) {
        this.goodPictrueList = goodPictrueList;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public String getIcoImg() {
        return icoImg;
    }


    public String getIcoImage() {
        return icoImage;
    }

    public void setIcoImage(String icoImage) {
        this.icoImage = icoImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

    public int getOpenId() {
        return openId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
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

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public String getGoodsLocation() {
        return goodsLocation;
    }

    public void setGoodsLocation(String goodsLocation) {
        this.goodsLocation = goodsLocation;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
