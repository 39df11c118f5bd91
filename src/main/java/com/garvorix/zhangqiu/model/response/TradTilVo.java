package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * A business circle: its description, the users who joined and its titles.
 */
public class TradTilVo implements Serializable {
    private String businessCircleDsc;
    private List<String> joinUser;
    private List<String> list;

    public String getBusinessCircleDsc() {
        return businessCircleDsc;
    }

    public List<String> getJoinUser() {
        return joinUser;
    }

    public List<String> getList() {
        return list;
    }
}
