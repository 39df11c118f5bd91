/*
 * Holds one comment row. Most fields have setters, so the row can be filled or edited field by
 * field. winCount and zhuanCount are the exceptions and keep their parsed values.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One comment on a post (an element of DymicDtlVo.list, despite its name).
 */
public class DymicDtlListVo implements Serializable {
    private int id;
    private String userId;
    private String actionContent;
    private int commentCount;
    private String createDateStr;
    private String icoImg;
    private String userName;
    private String userRoles;
    private String userSex;
    /**
     * The age is text, not a number, so callers show or compare it as a string.
     */
    private String age;
    /**
     * An int flag. It is set separately from zanCount, so changing one does not change the other;
     * callers keep the two in step.
     */
    private int isZan;
    private int zanCount;
    /**
     * winCount and zhuanCount have no setters and change only when the row is parsed again.
     */
    private int winCount;
    private int zhuanCount;

    public int getId() {
        return id;
    }

    /**
     * Together with the setters below, this lets code build or patch a row without parsing JSON.
     */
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

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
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

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public int getWinCount() {
        return winCount;
    }

    public int getZhuanCount() {
        return zhuanCount;
    }
}
