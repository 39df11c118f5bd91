/*
 * Read-only record of one like, giving who liked, when, and what was liked, in ten String fields
 * with getters only.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One like on the user's content; contentType "1".."3" says what was liked.
 */
public class ZanVo implements Serializable {
    private String userId;
    private String userName;
    private String createDateStr;
    private String userRoles;
    private String icoImg;
    private String userSex;
    /**
     * age is a String, not a number, so convert it before any arithmetic or comparison.
     */
    private String age;
    /**
     * contentType is compared as text. coverUrl and actionContent describe the liked item and may
     * be null when unset.
     */
    private String contentType;
    private String coverUrl;
    private String actionContent;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateDateStr() {
        return createDateStr;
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

    public String getContentType() {
        return contentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getActionContent() {
        return actionContent;
    }
}
