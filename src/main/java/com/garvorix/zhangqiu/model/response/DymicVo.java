/*
 * Holds one post as parsed. Counters, flags, the picture list, aliyunVideoId and isReplay have
 * setters, so an on-screen post can be updated in place. The author, text and media fields have no
 * setters.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One post (text, pictures or video) with its author and counters; isReplay is local player state.
 */
public class DymicVo implements Serializable {
    private int id;
    private String contentType;
    private String actionContent;
    private int winCount;
    private int zanCount;
    private int isZan;
    private int zhuanCount;
    private int commCount;
    /**
     * isFollow is a String, while isZan and isCollect are ints, so it must be compared as text.
     */
    private String isFollow;
    /**
     * Has no setter, unlike isZan, so it keeps its parsed value.
     */
    private int isCollect;
    private String isShow;
    /**
     * The list of picture addresses. setImgList replaces the whole list reference.
     */
    private List<String> imgList;
    /**
     * videoWidth and videoHeight are 0 until set, so any ratio built from them must guard against
     * a zero height.
     */
    private int videoWidth;
    private int videoHeight;
    private String videoUrl;
    private String coverUrl;
    /**
     * The only media field with a setter; videoUrl and coverUrl stay as parsed.
     */
    private String aliyunVideoId;
    private String userId;
    private String userName;
    private String userRoles;
    private String icoImg;
    private String userSex;
    private String age;
    /**
     * An int here but a String in GoodRecoVo, so values from the two classes do not compare
     * directly.
     */
    private int realAreaId;
    private String city;
    private String userFrom;
    private String createDateStr;
    private String townName;
    /**
     * Defaults to false and is changed only through setReplay.
     */
    private boolean isReplay;

    public int getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public String getActionContent() {
        return actionContent;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getZhuanCount() {
        return zhuanCount;
    }

    public void setZhuanCount(int zhuanCount) {
        this.zhuanCount = zhuanCount;
    }

    public int getCommCount() {
        return commCount;
    }

    public void setCommCount(int commCount) {
        this.commCount = commCount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getIsShow() {
        return isShow;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public int getRealAreaId() {
        return realAreaId;
    }

    public String getCity() {
        return city;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getTownName() {
        return townName;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public void setReplay(boolean replay) {
        isReplay = replay;
    }
}
