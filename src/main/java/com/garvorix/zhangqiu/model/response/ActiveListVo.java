package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of ActiveVo rows with the total count from the server.
 */
public class ActiveListVo implements Serializable {
    private int count;
    private List<ActiveVo> list;

    public int getCount() {
        return count;
    }

    public List<ActiveVo> getList() {
        return list;
    }
}
