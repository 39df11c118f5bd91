package com.garvorix.zhangqiu.activity.home.person.gold.bean;

import java.io.Serializable;

/**
 * Gold balance (code) and the page to open (url).
 */
public class MyGoldBena implements Serializable {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
