/*
 * Holds one goods comment and its replies. Nearly every field has a setter, so the row can be
 * built locally or patched after an action. userId is the only read-only field.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on goods with its replies in commentList.
 */
public class GoodsCommVo implements Serializable {
    private int id;
    private String userId;
    private String actionContent;
    /**
     * Stored apart from commentList, so replacing the list does not change this count; callers
     * keep them in step.
     */
    private int commentCount;
    /**
     * Elements are of type CommentList. setCommentList replaces the whole list reference.
     */
    private List<CommentList> commentList;
    private String createDateStr;
    /**
     * The age is text, not a number.
     */
    private String age;
    private String userSex;
    private String icoImg;
    private String userName;
    private String userRoles;
    /**
     * An int flag set independently of zanCount, so code that changes one must also update the
     * other.
     */
    private int isZan;
    private int zanCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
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

    public String getIcoImg() {
        return icoImg;
    }

    public void setIcoImg(String icoImg) {
        this.icoImg = icoImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(String userRoles) {
        this.userRoles = userRoles;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }
}
