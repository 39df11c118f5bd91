/*
 * Wraps a single NotifySetVo under noticeSet, which stays null until setNoticeSet is called.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class NotifySetOutVo implements Serializable{
    private NotifySetVo noticeSet;

    public NotifySetVo getNoticeSet() {
        return noticeSet;
    }

    public void setNoticeSet(NotifySetVo noticeSet) {
        this.noticeSet = noticeSet;
    }
}
