package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Version check: status "1".."3" and the latest version.
 */
public class VerVo implements Serializable {
    private VerInfoVo ver_info;
    private String status;

    public VerInfoVo getVer_info() {
        return ver_info;
    }

    public String getStatus() {
        return status;
    }
}
