/*
 * Wraps a list of CommVo with a separately stored count; the count is whatever the setter received
 * and is not checked against the list size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class CommListVo implements Serializable {

    private int count;
    private List<CommVo> list;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<CommVo> getList() {
        return list;
    }

    public void setList(List<CommVo> list) {
        this.list = list;
    }
}
