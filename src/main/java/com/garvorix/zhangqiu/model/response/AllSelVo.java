/*
 * Mutable single-flag holder; the flag starts false and changes only through setAllSel.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class AllSelVo implements Serializable {
    /**
     * 是否全选
     */
    private boolean isAllSel;

    public boolean isAllSel() {
        return isAllSel;
    }

    public void setAllSel(boolean allSel) {
        isAllSel = allSel;
    }
}
