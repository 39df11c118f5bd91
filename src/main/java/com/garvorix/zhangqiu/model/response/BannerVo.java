/*
 * Serializable holder for one banner: title, app and web image URLs, page and share URLs, id, and
 * string isLogin and isRun values. Each field sits behind a plain getter and setter.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class BannerVo implements Serializable {
    private String appImgUrl;
    private String banTitle;
    private String htmlUrl;
    /**
     * id is 0 until set.
     */
    private int id;
    /**
     * isLogin and isRun are strings, so callers compare text rather than booleans.
     */
    private String isLogin;
    private String isRun;
    /**
     * shareUrl and webImgUrl appear here but not in ActiveVo, which otherwise shares several field
     * names with this class.
     */
    private String shareUrl;
    private String webImgUrl;

    public String getWebImgUrl() {
        return webImgUrl;
    }

    public void setWebImgUrl(String webImgUrl) {
        this.webImgUrl = webImgUrl;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }
    public String getAppImgUrl() {
        return appImgUrl;
    }

    public void setBanTitle(String banTitle) {
        this.banTitle = banTitle;
    }
    public String getBanTitle() {
        return banTitle;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }
    public String getIsLogin() {
        return isLogin;
    }

    public void setIsRun(String isRun) {
        this.isRun = isRun;
    }
    public String getIsRun() {
        return isRun;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public String getShareUrl() {
        return shareUrl;
    }
}
