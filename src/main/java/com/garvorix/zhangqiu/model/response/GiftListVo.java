package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts on offer and the gold the user holds.
 */
public class GiftListVo implements Serializable {
    private List<GiftVo> list;
    private int userGold;

    public List<GiftVo> getList() {
        return list;
    }

    public int getUserGold() {
        return userGold;
    }
}
