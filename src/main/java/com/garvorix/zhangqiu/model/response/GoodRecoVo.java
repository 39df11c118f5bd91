package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One goods trade record; goodArray names the goods to highlight in msgContent; realAreaId is a string here.
 */
public class GoodRecoVo implements Serializable {
    private String userName;
    private String msgContent;
    private List<String> goodArray;
    private String realAreaId;

    public String getUserName() {
        return userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public List<String> getGoodArray() {
        return goodArray;
    }

    public String getRealAreaId() {
        return realAreaId;
    }
}
