/*
 * Serializable holder for one receiving address: status, creation time string, id, isDefault
 * value, address text, recipient name and mobile, and user id. Each field has a plain getter and
 * setter.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class AddrVo implements Serializable {

    private String addressStatus;
    /**
     * create_date_str keeps its underscore form in both the field and its accessors, unlike the
     * camel-case fields around it.
     */
    private String create_date_str;
    private int id;
    /**
     * isDefault is a String, so any text is accepted; nothing limits it to two values.
     */
    private String isDefault;
    private String realAddress;
    private String receiveMobile;
    private String receiveName;
    /**
     * userId is a String here, while id is an int.
     */
    private String userId;
    public void setAddressStatus(String addressStatus) {
        this.addressStatus = addressStatus;
    }
    public String getAddressStatus() {
        return addressStatus;
    }

    public String getCreate_date_str() {
        return create_date_str;
    }

    public void setCreate_date_str(String create_date_str) {
        this.create_date_str = create_date_str;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
    public String getIsDefault() {
        return isDefault;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }
    public String getRealAddress() {
        return realAddress;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }
    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
    public String getReceiveName() {
        return receiveName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

}
