package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Stall rental records; each list element is one ChuTTilListVo.
 */
public class ChuTTilVo implements Serializable {
    private List<ChuTTilListVo> list;

    public List<ChuTTilListVo> getList() {
        return list;
    }
}
