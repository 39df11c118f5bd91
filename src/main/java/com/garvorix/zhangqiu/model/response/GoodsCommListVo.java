package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of GoodsCommVo rows with the total count from the server.
 */
public class GoodsCommListVo implements Serializable {
    private int count;
    private List<GoodsCommVo> list;

    public int getCount() {
        return count;
    }

    public List<GoodsCommVo> getList() {
        return list;
    }
}
