/*
 * Serializable holder for a record that combines location coordinates and text, area id, user id
 * and name, icon, sell details, share title, watch count and end time. It also carries two
 * MyGoodsVo lists alongside two id strings for buy and sale goods. Each field has a plain getter
 * and setter, and no method checks or links the values.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class BuyAndSellGood implements Serializable {
    /**
     * earthLat and earthLng are doubles defaulting to 0.0, so an unset position reads as 0,0
     * rather than as missing.
     */
    private double earthLat;
    private double earthLng;
    /**
     * endTimeStr is kept as text; no date parsing happens here.
     */
    private String endTimeStr;
    private int areaId;
    /**
     * buyGoodlist and buyGoodIds are stored independently, so nothing keeps the list and the id
     * string consistent. The same goes for saleGoodList and sellGoodIds.
     */
    private List<MyGoodsVo> buyGoodlist;
    private String buyGoodIds;
    private String icoImg;
    private int id;
    private String positLocation;
    private String sellDetails;
    private String sellGoodIds;
    private String shareTitle;
    private String userId;
    private String userName;
    /**
     * watchCount is a plain int with no bounds check; negative values are stored as given.
     */
    private int watchCount;
    private List<MyGoodsVo> saleGoodList;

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

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
    public int getAreaId() {
        return areaId;
    }

    public void setBuyGoodIds(String buyGoodIds) {
        this.buyGoodIds = buyGoodIds;
    }
    public String getBuyGoodIds() {
        return buyGoodIds;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }
    public String getIcoImg() {
        return icoImg;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setPositLocation(String positLocation) {
        this.positLocation = positLocation;
    }
    public String getPositLocation() {
        return positLocation;
    }

    public void setSellDetails(String sellDetails) {
        this.sellDetails = sellDetails;
    }
    public String getSellDetails() {
        return sellDetails;
    }

    public void setSellGoodIds(String sellGoodIds) {
        this.sellGoodIds = sellGoodIds;
    }
    public String getSellGoodIds() {
        return sellGoodIds;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
    public String getShareTitle() {
        return shareTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }
    public int getWatchCount() {
        return watchCount;
    }

    /**
     * buyGoodlist has a lowercase l while saleGoodList does not. Because the accessor names follow
     * each field, the two bean property names differ in case.
     */
    public List<MyGoodsVo> getBuyGoodlist() {
        return buyGoodlist;
    }

    public void setBuyGoodlist(List<MyGoodsVo> buyGoodlist) {
        this.buyGoodlist = buyGoodlist;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
    public List<MyGoodsVo> getSaleGoodList() {
        return saleGoodList;
    }

    public void setSaleGoodList(List<MyGoodsVo> saleGoodList) {
        this.saleGoodList = saleGoodList;
    }

}
