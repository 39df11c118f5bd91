/*
 * Pairs a count with a list of BuyMangeVo rows; count is set separately and is not tied to the
 * list size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class BuyMangeListVo implements Serializable {

    private int count;
    private List<BuyMangeVo> list;

    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }

    public List<BuyMangeVo> getList() {
        return list;
    }

    public void setList(List<BuyMangeVo> list) {
        this.list = list;
    }
}
