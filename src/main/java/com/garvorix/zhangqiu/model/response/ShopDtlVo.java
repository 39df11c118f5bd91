package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * The user's own stall: whether it is online, its id and how many goods it may hold.
 */
public class ShopDtlVo implements Serializable {
    private String isOnline;
    private String id;
    private String maxCount;

    public String getIsOnline() {
        return isOnline;
    }

    public String getId() {
        return id;
    }

    public String getMaxCount() {
        return maxCount;
    }
}
