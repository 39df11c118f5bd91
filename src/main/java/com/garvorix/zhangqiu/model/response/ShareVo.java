/*
 * Fields have only getters and keep the snake_case names share_url and share_img_url, unlike the
 * camelCase title and text.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * What to share: link, title, picture and text.
 */
public class ShareVo implements Serializable {
    private String share_url;
    private String title;
    private String share_img_url;
    private String text;

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public String getText() {
        return text;
    }
}
