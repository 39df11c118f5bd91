/*
 * Wraps a list of OpenGoodVo entries together with the isGold, openId and umpMoney Strings as
 * Serializable data.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class OpenGoodListVo implements Serializable{
    private String isGold;
    private List<OpenGoodVo> list;
    private String openId;
    private String umpMoney;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUmpMoney() {
        return umpMoney;
    }

    public void setUmpMoney(String umpMoney) {
        this.umpMoney = umpMoney;
    }

    public List<OpenGoodVo> getList() {
        return list;
    }

    /**
     * Keeps the passed List itself rather than a copy, so later changes to it show through
     * getList; Java serialization also needs that list's own class to be Serializable.
     */
    public void setList(List<OpenGoodVo> list) {
        this.list = list;
    }

    public void setIsGold(String isGold) {
        this.isGold = isGold;
    }

    public String getIsGold() {
        return isGold;
    }
}
