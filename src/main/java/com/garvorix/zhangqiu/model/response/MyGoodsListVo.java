package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of MyGoodsVo rows with the total count from the server.
 */
public class MyGoodsListVo implements Serializable {
    private int count;
    private List<MyGoodsVo> list;

    public int getCount() {
        return count;
    }

    public List<MyGoodsVo> getList() {
        return list;
    }
}
