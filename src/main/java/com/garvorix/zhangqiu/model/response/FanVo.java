/*
 * Holds one fan row. isHu is the only field with a setter, so a follow change updates the mutual
 * flag in place while isFollow stays as parsed.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One fan row; isHu "1" means the users follow each other.
 */
public class FanVo implements Serializable {
    private String myUserId;
    /**
     * isHu is a String flag here but isFollow is an int, so the two are compared differently.
     */
    private String isHu;
    private int isFollow;
    private String userName;
    /**
     * Uses the snake_case key create_date_str, unlike createDateStr in the other row classes.
     */
    private String create_date_str;
    private String userRoles;
    private String icoImg;
    private String userSex;
    private String age;

    public String getMyUserId() {
        return myUserId;
    }

    public String getIsHu() {
        return isHu;
    }

    public void setIsHu(String isHu) {
        this.isHu = isHu;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreate_date_str() {
        return create_date_str;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getAge() {
        return age;
    }
}
