/*
 * Holds a double amount umpMoney beside a list of ChuTanNumVo entries; the amount is stored as
 * given and is not computed from the list.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ChuTanNumListVo implements Serializable {


    private double umpMoney;

    public void setUmpMoney(double umpMoney) {
        this.umpMoney = umpMoney;
    }

    public double getUmpMoney() {
        return umpMoney;
    }

    private List<ChuTanNumVo> list;

    public List<ChuTanNumVo> getList() {
        return list;
    }

    public void setList(List<ChuTanNumVo> list) {
        this.list = list;
    }
}
