package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of TownVo rows with the total count from the server.
 */
public class TownListVo implements Serializable {
    private int count;
    private List<TownVo> list;

    public int getCount() {
        return count;
    }

    public List<TownVo> getList() {
        return list;
    }
}
