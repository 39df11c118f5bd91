/*
 * Pairs a count with a list of ChatTilGroupVo items; count is stored on its own and is never
 * derived from the list's size, so the two can differ.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ChatTilGroupListVo implements Serializable {

    private int count;
    private List<ChatTilGroupVo> list;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<ChatTilGroupVo> getList() {
        return list;
    }

    public void setList(List<ChatTilGroupVo> list) {
        this.list = list;
    }
}
