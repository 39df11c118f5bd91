/*
 * Holds one followed-user row. Only isFollow has a setter, so an unfollow can be recorded in place
 * while isHu keeps its parsed value.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One followed user row; isFollow 1 means followed, isHu "1" means mutual.
 */
public class FollowVo implements Serializable {
    /**
     * The other user's id. This class has no userId field.
     */
    private String beiUserId;
    private int isFollow;
    /**
     * A String flag with no setter, so it can go stale after setIsFollow.
     */
    private String isHu;
    private String userName;
    private String userRoles;
    private String icoImg;
    private String userSex;
    private String age;
    private int realAreaId;
    /**
     * District text kept as sent, next to the numeric realAreaId.
     */
    private String district;

    public String getBeiUserId() {
        return beiUserId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsHu() {
        return isHu;
    }

    public String getUserName() {
        return userName;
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

    public int getRealAreaId() {
        return realAreaId;
    }

    public String getDistrict() {
        return district;
    }
}
