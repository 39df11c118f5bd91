/*
 * Holds one discover-list user row. Only isFollow has a setter, so following updates the row
 * without reloading it.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One user row of the discover list; isFollow 0 means not followed.
 */
public class FondUserVo implements Serializable {
    private String userId;
    private int isFollow;
    /**
     * userRoles is an int here but a String in DarenVo and FollowVo, so role checks must use the
     * matching type.
     */
    private int userRoles;
    private String icoImg;
    private String userName;
    private String userSex;
    /**
     * The age is text, not a number.
     */
    private String age;
    private int realAreaId;
    /**
     * City name kept as text, next to the numeric realAreaId.
     */
    private String city;

    public String getUserId() {
        return userId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getUserRoles() {
        return userRoles;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getUserName() {
        return userName;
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
}
