package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of GoodRecoVo rows with the total count from the server.
 */
public class GoodRecoListVo implements Serializable {
    private int count;
    private List<GoodRecoVo> list;

    public int getCount() {
        return count;
    }

    public List<GoodRecoVo> getList() {
        return list;
    }
}
