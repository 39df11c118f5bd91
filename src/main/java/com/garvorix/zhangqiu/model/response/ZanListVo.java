package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of ZanVo rows with the total count from the server.
 */
public class ZanListVo implements Serializable {
    private int count;
    private List<ZanVo> list;

    public int getCount() {
        return count;
    }

    public List<ZanVo> getList() {
        return list;
    }
}
