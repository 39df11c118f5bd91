/*
 * Pairs a certifyUrl String with an int code as Serializable data; code reads 0 and certifyUrl
 * reads null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class RealVo implements Serializable{
    private String certifyUrl;
    private int code;

    public String getCertifyUrl() {
        return certifyUrl;
    }

    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
