package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of FollowVo rows with the total count from the server.
 */
public class FollowListVo implements Serializable {
    private int count;
    private List<FollowVo> list;

    public int getCount() {
        return count;
    }

    public List<FollowVo> getList() {
        return list;
    }
}
