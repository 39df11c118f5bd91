package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Extra of a push message: pushType "1".."4" and the id of the post it is about.
 */
public class PushVo implements Serializable {
    private String pushType;
    private String actionId;

    public String getPushType() {
        return pushType;
    }

    public String getActionId() {
        return actionId;
    }
}
