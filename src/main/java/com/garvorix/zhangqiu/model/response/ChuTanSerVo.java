/*
 * Holds two lists of MyGoodsVo, saleList and shouList, plus a title, details text, a location and
 * coordinates, all set and read through plain accessors with no logic between them.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ChuTanSerVo implements Serializable {

    private List<MyGoodsVo> saleList;

    public List<MyGoodsVo> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<MyGoodsVo> saleList) {
        this.saleList = saleList;
    }

    public List<MyGoodsVo> getShouList() {
        return shouList;
    }

    public void setShouList(List<MyGoodsVo> shouList) {
        this.shouList = shouList;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared below them, so this
     * order has no effect.
     */
    private List<MyGoodsVo> shouList;

    private String title;
    private String sellDetails;
    private String location;
    /**
     * lat and lng are kept as Strings and never parsed here, so a non-numeric value is stored
     * without error.
     */
    private String lat;
    private String lng;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellDetails() {
        return sellDetails;
    }

    public void setSellDetails(String sellDetails) {
        this.sellDetails = sellDetails;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
