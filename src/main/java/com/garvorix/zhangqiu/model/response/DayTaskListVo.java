/*
 * Wraps a list of DayTaskVo with a count that is set on its own and not derived from the list's
 * size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class DayTaskListVo implements Serializable {

    private int count;
    private List<DayTaskVo> list;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<DayTaskVo> getList() {
        return list;
    }

    public void setList(List<DayTaskVo> list) {
        this.list = list;
    }
}
