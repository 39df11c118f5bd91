package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Whether a stall can be rented: code 1 or 2, with the server message.
 */
public class ChuTanEnable implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
