package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One picture of a goods item (key orginalUrl, spelled as the server sends it).
 */
public class GoodsDtlImgVo implements Serializable {
    private String orginalUrl;

    public String getOrginalUrl() {
        return orginalUrl;
    }
}
