package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One page of posts: list stays raw JSON and is parsed into DymicListVo by the caller.
 */
public class DymicRespVo implements Serializable {
    private int actionType;
    private int count;
    private Object list;
    private int unreadCount;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getCount() {
        return count;
    }

    public Object getList() {
        return list;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
