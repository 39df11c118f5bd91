/*
 * Holds one entry with the acting user's details, action text, a date string, an id, a
 * secondCommId and several int flags and counters, set and read only through plain accessors.
 * Unlike CommVo it carries isCollect, isComment and isShare but no reply fields.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * No constructor is declared, so an instance starts with every int at 0 and every String at null.
 */
public class CommentList implements Serializable {

    private String actionContent;
    private String age;
    private int commentCount;
    private String createDateStr;
    private String icoImg;
    private int id;
    /**
     * isCollect, isComment, isShare and isZan are ints, not booleans, so a caller may store any
     * int, no value is rejected here, and each starts at 0.
     */
    private int isCollect;
    private int isComment;
    private int isShare;
    private int isZan;
    /**
     * secondCommId is a separate int from id, and nothing here relates the two.
     */
    private int secondCommId;
    private String userFrom;
    private String userId;
    private String userName;
    private String userRoles;
    private String userSex;
    /**
     * zanCount and commentCount are stored as given and are not kept in step with isZan or
     * isComment.
     */
    private int zanCount;

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The creation date is stored only as text; no Date or long form exists in this class.
     */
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

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setSecondCommId(int secondCommId) {
        this.secondCommId = secondCommId;
    }

    public int getSecondCommId() {
        return secondCommId;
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

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getZanCount() {
        return zanCount;
    }
}
