package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * A member of a chat group as listed in the group title bar and the online list; distance is in metres.
 */
public class ChatTilGroupVo implements Serializable {
    private String userId;
    private String userName;
    private String district;
    private int distance;
    private String userRoles;
    private String icoImg;
    private String userSex;
    private String userBirthday;
    private int realAreaId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistance() {
        return distance;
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

    public String getUserBirthday() {
        return userBirthday;
    }

    public int getRealAreaId() {
        return realAreaId;
    }
}
