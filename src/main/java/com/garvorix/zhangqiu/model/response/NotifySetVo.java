/*
 * Groups userId with seven other String settings as Serializable data, each behind a plain getter
 * and setter. Since every value is a String, on and off states are whatever text the caller
 * stores, and nothing restricts the values allowed. Each field reads null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

//通知设置VO
public class NotifySetVo implements Serializable{
    private String actionComment;
    private String actionFoucs;
    private String actionUser;
    private String actionZan;
    private String actionZhuan;
    private String userId;
    private String goodMsg;
    private String privateLetter;

    /**
     * The accessors are not in field order, but each one touches only its own same-named field, so
     * reordering them changes nothing.
     */
    public String getPrivateLetter() {
        return privateLetter;
    }

    public void setPrivateLetter(String privateLetter) {
        this.privateLetter = privateLetter;
    }

    public String getGoodMsg() {
        return goodMsg;
    }

    public void setGoodMsg(String goodMsg) {
        this.goodMsg = goodMsg;
    }

    public String getActionFoucs() {
        return actionFoucs;
    }

    public void setActionFoucs(String actionFoucs) {
        this.actionFoucs = actionFoucs;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActionZhuan() {
        return actionZhuan;
    }

    public void setActionZhuan(String actionZhuan) {
        this.actionZhuan = actionZhuan;
    }

    public String getActionComment() {
        return actionComment;
    }

    public void setActionComment(String actionComment) {
        this.actionComment = actionComment;
    }

    public String getActionZan() {
        return actionZan;
    }

    public void setActionZan(String actionZan) {
        this.actionZan = actionZan;
    }

    public String getActionUser() {
        return actionUser;
    }

    public void setActionUser(String actionUser) {
        this.actionUser = actionUser;
    }

}
