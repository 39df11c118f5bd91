/*
 * Carries five strings from a third-party login. Each field has a plain getter and setter that
 * store and return the value unchanged, with no checks or conversions.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Third-party login data passed on to binding a phone and setting sex and birthday.
 */
public class OpenLoginParVo implements Serializable {
    private String nickName;
    private String userSex;
    private String icoImg;
    private String openType;
    /**
     * Unset fields stay null, so code that reads getOpenId or getOpenType must handle null before
     * using the value.
     */
    private String openId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
