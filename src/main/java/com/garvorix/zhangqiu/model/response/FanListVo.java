package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of FanVo rows with the total count from the server.
 */
public class FanListVo implements Serializable {
    private int count;
    private List<FanVo> list;

    public int getCount() {
        return count;
    }

    public List<FanVo> getList() {
        return list;
    }
}
