package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of DymicCityVo rows with the total count from the server.
 */
public class DymicCityListVo implements Serializable {
    private int count;
    private List<DymicCityVo> list;

    public int getCount() {
        return count;
    }

    public List<DymicCityVo> getList() {
        return list;
    }
}
