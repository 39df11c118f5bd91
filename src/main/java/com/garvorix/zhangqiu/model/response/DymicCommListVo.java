/*
 * Holds one entry with the acting user's details, action text, a date string, counters and
 * commentList, a list of CommTwoVo entries attached to it. Values go in through setters and out
 * through getters, and none is computed from another.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class DymicCommListVo implements Serializable {

    private String actionContent;
    private String age;
    /**
     * commentCount is stored as given and is not derived from commentList's size, so the two can
     * differ.
     */
    private int commentCount;
    private String createDateStr;
    private String icoImg;
    private int id;
    /**
     * isZan is an int, so any number is accepted, and it starts at 0.
     */
    private int isZan;
    private String userFrom;
    private String userId;
    private String userName;
    private String userRoles;
    private int zanCount;
    /**
     * Holds CommTwoVo items, which lack age, userRoles, userSex and a list of their own, so the
     * entries under this one carry fewer user fields and nest no further.
     */
    private List<CommTwoVo> commentList;
    private String userSex;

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

    /**
     * Returns null until setCommentList is called.
     */
    public List<CommTwoVo> getCommentList() {
        return commentList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getCommentList.
     */
    public void setCommentList(List<CommTwoVo> commentList) {
        this.commentList = commentList;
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

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
