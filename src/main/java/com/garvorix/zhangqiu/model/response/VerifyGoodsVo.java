package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Whether the user may add goods: code "1" means yes, msg says why not.
 */
public class VerifyGoodsVo implements Serializable {
    private String code;
    private String msg;
    private int openId;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getOpenId() {
        return openId;
    }
}
