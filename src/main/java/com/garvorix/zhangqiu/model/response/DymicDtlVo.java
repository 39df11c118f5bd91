package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Post detail: the post itself in data and one page of its comments in list.
 */
public class DymicDtlVo implements Serializable {
    private DymicVo data;
    private int count;
    private List<DymicDtlListVo> list;

    public DymicVo getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public List<DymicDtlListVo> getList() {
        return list;
    }
}
