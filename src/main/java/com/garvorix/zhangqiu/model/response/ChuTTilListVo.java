/*
 * Holds a share title, a count and a selection flag for one entry; the flag starts false and, by
 * JavaBean naming, its isSel()/setSel() pair forms a property named sel.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class ChuTTilListVo implements Serializable {

    private String shareTitle;
    private int num;
    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
