package com.garvorix.zhangqiu.model;

import java.io.Serializable;

/**
 * Response header: res_code "1" means success, msg is the server message.
 */
public class _ResponseHeadVo implements Serializable {
    private String res_code;
    private String msg;

    public String getRes_code() {
        return res_code;
    }

    public String getMsg() {
        return msg;
    }
}
