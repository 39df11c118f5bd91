package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Posts of one page; the key dymicList is the one the list is wrapped under when parsed.
 */
public class DymicListVo implements Serializable {
    private List<DymicVo> dymicList;

    public List<DymicVo> getDymicList() {
        return dymicList;
    }
}
