/*
 * Read-only bill detail holding a user name, an avatar, money as a String, and a list of
 * ZhangDtlListVo name/value lines kept in list order.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Bill detail: who, how much and the name/value lines.
 */
public class ZhangDtlVo implements Serializable {
    private List<ZhangDtlListVo> list;
    private String icoImg;
    private String userName;
    /**
     * money is text, so any sum or formatting must parse it first.
     */
    private String money;

    public List<ZhangDtlListVo> getList() {
        return list;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getMoney() {
        return money;
    }
}
