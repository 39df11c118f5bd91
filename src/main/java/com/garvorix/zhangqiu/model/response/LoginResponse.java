/*
 * Holds the values of a login reply as plain Serializable data, where each private field has one
 * getter and one setter that store or return the value unchanged, with no checks, parsing or
 * derived state. Every field is a String, so flags such as isMobile and isFill and times such as
 * endTime hold whatever text the caller sets, and each reads null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class LoginResponse implements Serializable{
    private String operId;
    /**
     * The getter hands back the same String that was set, and a token that was never set reads as
     * null rather than as empty text.
     */
    private String accessToken; //用户令牌
    private String endTime;
    /**
     * Stored as text rather than a date type, so any format or time zone comes only from whoever
     * sets it.
     */
    private String lastLoginTime;
    private String operMobile;
    //手机验证
    private String isMobile;
    //个人资料
    private String isFill;
    private String tenSige;
    //操作结果
    private String type;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getOperMobile() {
        return operMobile;
    }

    public void setOperMobile(String operMobile) {
        this.operMobile = operMobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public String getIsFill() {
        return isFill;
    }

    public void setIsFill(String isFill) {
        this.isFill = isFill;
    }

    public String getTenSige() {
        return tenSige;
    }

    public void setTenSige(String tenSige) {
        this.tenSige = tenSige;
    }
}
