/*
 * Plain serializable holder for one activity entry: title, content, type, image and page URLs, id,
 * string isLogin and isRun values, and start and end dates. Each field has a getter and setter
 * that store the value without validation.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class ActiveVo implements Serializable {
    private String banTitle;
    /**
     * isLogin and isRun are strings, not booleans, so callers must compare their text themselves.
     */
    private String isLogin;
    /**
     * id stays 0 when never set, which callers cannot tell apart from a real zero id.
     */
    private int id;
    private String isRun;
    private String banContent;
    private String banType;
    private String appImgUrl;
    //活动开始日期
    private String satartDateStr;
    //活动结束日期
    private String endDateStr;
    private String htmlUrl;

    public String getBanTitle() {
        return banTitle;
    }

    public void setBanTitle(String banTitle) {
        this.banTitle = banTitle;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRun(String isRun) {
        this.isRun = isRun;
    }

    public String getIsRun() {
        return isRun;
    }

    public void setBanContent(String banContent) {
        this.banContent = banContent;
    }

    public String getBanContent() {
        return banContent;
    }

    public void setBanType(String banType) {
        this.banType = banType;
    }

    public String getBanType() {
        return banType;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    public String getAppImgUrl() {
        return appImgUrl;
    }

    /**
     * Dates stay as strings; nothing here parses them or checks the end against the start.
     */
    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    /**
     * The accessors keep the field's satart spelling, so the bean property is named satartDateStr.
     */
    public String getSatartDateStr() {
        return satartDateStr;
    }

    public void setSatartDateStr(String satartDateStr) {
        this.satartDateStr = satartDateStr;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
