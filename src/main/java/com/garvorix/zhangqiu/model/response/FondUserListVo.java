package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of FondUserVo rows with the total count from the server.
 */
public class FondUserListVo implements Serializable {
    private int count;
    private List<FondUserVo> list;

    public int getCount() {
        return count;
    }

    public List<FondUserVo> getList() {
        return list;
    }
}
