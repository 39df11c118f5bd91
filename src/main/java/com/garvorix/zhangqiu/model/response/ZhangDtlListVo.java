package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One name/value line of a bill detail (an element of ZhangDtlVo.list, despite its name).
 */
public class ZhangDtlListVo implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
