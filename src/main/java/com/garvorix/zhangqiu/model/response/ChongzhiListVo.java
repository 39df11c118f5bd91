package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of ChongzhiVo rows with the total count from the server.
 */
public class ChongzhiListVo implements Serializable {
    private int count;
    private List<ChongzhiVo> list;

    public int getCount() {
        return count;
    }

    public List<ChongzhiVo> getList() {
        return list;
    }
}
