package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of DarenVo rows with the total count from the server.
 */
public class DarenListVo implements Serializable {
    private int count;
    private List<DarenVo> list;

    public int getCount() {
        return count;
    }

    public List<DarenVo> getList() {
        return list;
    }
}
