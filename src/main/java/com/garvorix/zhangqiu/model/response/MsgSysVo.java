/*
 * Holds a set of message counters and some titles and dates as Serializable data, behind plain
 * getters and setters with no logic. The int counts default to 0, so a count that was never set
 * cannot be told apart from a real zero. The date and title Strings default to null and are kept
 * as unparsed text.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

//消息系统
public class MsgSysVo implements Serializable{
    private int activityCount;
    private int fansCount;
    private int pingCount;
    /**
     * Only the recharge and sysNotice groups carry a date and a title beside their count; the
     * activity, fans, ping and zan counts stand alone.
     */
    private int rechargeCount;
    private String rechargeDate;
    private String rechargeTitle;
    private int sysNoticeCount;
    private String sysNoticeDate;
    private String sysNoticeTitle;
    /**
     * Like every count here this is an int, so values above 2147483647 cannot be held.
     */
    private int zanCount;

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public String getRechargeTitle() {
        return rechargeTitle;
    }

    public void setRechargeTitle(String rechargeTitle) {
        this.rechargeTitle = rechargeTitle;
    }

    public int getSysNoticeCount() {
        return sysNoticeCount;
    }

    public void setSysNoticeCount(int sysNoticeCount) {
        this.sysNoticeCount = sysNoticeCount;
    }

    public String getSysNoticeDate() {
        return sysNoticeDate;
    }

    public void setSysNoticeDate(String sysNoticeDate) {
        this.sysNoticeDate = sysNoticeDate;
    }

    public String getSysNoticeTitle() {
        return sysNoticeTitle;
    }

    public void setSysNoticeTitle(String sysNoticeTitle) {
        this.sysNoticeTitle = sysNoticeTitle;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }
}
