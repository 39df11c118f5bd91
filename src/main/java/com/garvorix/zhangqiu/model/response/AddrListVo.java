/*
 * Pairs a count with a list of AddrVo entries; nothing here keeps count equal to the list size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class AddrListVo implements Serializable {

    private int count;
    private List<AddrVo> list;
    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<AddrVo> getList() {
        return list;
    }

    public void setList(List<AddrVo> list) {
        this.list = list;
    }
}
