package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of RecuitMainVo rows with the total count from the server.
 */
public class RecuitMainListVo implements Serializable {
    private int count;
    private List<RecuitMainVo> list;

    public int getCount() {
        return count;
    }

    public List<RecuitMainVo> getList() {
        return list;
    }
}
