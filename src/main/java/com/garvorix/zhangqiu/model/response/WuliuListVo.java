package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Logistics answer; list holds a single WuliuVo object, not an array.
 */
public class WuliuListVo implements Serializable {
    private WuliuVo list;

    public WuliuVo getList() {
        return list;
    }
}
