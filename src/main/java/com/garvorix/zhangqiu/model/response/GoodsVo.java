/*
 * Wraps a single GoodsDtlVo under one goodDetail property, which reads null until setGoodDetail
 * runs.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class GoodsVo implements Serializable {

    private GoodsDtlVo goodDetail;

    public GoodsDtlVo getGoodDetail() {
        return goodDetail;
    }

    public void setGoodDetail(GoodsDtlVo goodDetail) {
        this.goodDetail = goodDetail;
    }
}
