/*
 * Wraps a list of DymicCommListVo with a count and an int isFollow; count is set on its own, not
 * from the list size, and isFollow starts at 0 and accepts any int.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class DymicCommVo implements Serializable {

    private int isFollow;
    private int count;
    private List<DymicCommListVo> list;

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<DymicCommListVo> getList() {
        return list;
    }

    public void setList(List<DymicCommListVo> list) {
        this.list = list;
    }

}
