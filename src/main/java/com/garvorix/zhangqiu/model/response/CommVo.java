/*
 * Holds one entry of the CommListVo list: the acting user's id, name, image, roles, sex and age,
 * the action text and id, a reply's text, type and image URL, a cover URL, a date string and
 * counters. Every field is filled only by its setter and read only by its getter, and nothing is
 * derived, checked or shared with other objects.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * No constructor is declared, so the ints start at 0 and the Strings at null.
 */
public class CommVo implements Serializable {

    /*年龄*/
    private String age;
    private String actionContent;
    /**
     * actionId and id are separate ints, and neither is derived from the other.
     */
    private int actionId;
    private int commentCount;
    private String createDateStr;
    private String icoImg;
    private int id;
    private int isZan;
    private String replyContent;
    /**
     * replyContentType is a free String; nothing here ties it to whether replyContent or
     * replyImgUrl is set.
     */
    private String replyContentType;
    private String replyImgUrl;
    private String userFrom;
    private String userId;
    private String userName;
    /**
     * userRoles is held as one String, not a collection.
     */
    private String userRoles;
    private int zanCount;
    private String coverUrl;
    private String userSex;

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContentType(String replyContentType) {
        this.replyContentType = replyContentType;
    }

    public String getReplyContentType() {
        return replyContentType;
    }

    public void setReplyImgUrl(String replyImgUrl) {
        this.replyImgUrl = replyImgUrl;
    }

    public String getReplyImgUrl() {
        return replyImgUrl;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    /**
     * age is a String, so values are kept as given with no numeric range check.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
