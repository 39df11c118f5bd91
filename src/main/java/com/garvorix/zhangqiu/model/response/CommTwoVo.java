/*
 * Holds one entry's action text, user id, name, origin and image, a creation date as text, an id
 * and counters, each moved in and out by plain setters and getters. It is the element type of
 * DymicCommListVo.commentList, and because it has no list field of its own, that nesting stops at
 * one level.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class CommTwoVo implements Serializable {

    private String actionContent;
    private int commentCount;
    /**
     * The creation date arrives as a ready-made String; no parsing or formatting is done in this
     * class.
     */
    private String createDateStr;
    private String icoImg;
    private int id;
    /**
     * isZan is an int, not a boolean, so any number is accepted and no range is enforced here.
     */
    private int isZan;
    private String userFrom;
    private String userId;
    private String userName;
    private int zanCount;

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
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
}
