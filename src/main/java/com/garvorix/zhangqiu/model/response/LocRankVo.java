/*
 * Holds one local-ranking row, read-only through its getters.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One user row of the local ranking; distance is in metres.
 */
public class LocRankVo implements Serializable {
    private String userId;
    private String userName;
    /**
     * An int here but a String in some other row classes, so role checks must use the matching
     * type.
     */
    private int userRoles;
    private String icoImg;
    private String userSex;
    private String age;
    private int realAreaId;
    private String city;
    /**
     * A long here but an int in ChatTilGroupVo, so mixed comparisons need a widening cast.
     */
    private long distance;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRoles() {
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

    public int getRealAreaId() {
        return realAreaId;
    }

    public String getCity() {
        return city;
    }

    public long getDistance() {
        return distance;
    }
}
