/*
 * Read-only notice with its text and a creation date kept as a preformatted string, so no date
 * parsing happens here.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One system notice.
 */
public class SysMsgVo implements Serializable {
    private String noticeContent;
    private String createDateStr;

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }
}
