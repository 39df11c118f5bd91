/*
 * Pairs a float beautVal with a separate String showVal and a selection flag; showVal is not
 * computed from beautVal, so each changes only through its own setter.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class DycpubBeautVo implements Serializable {

    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public float getBeautVal() {
        return beautVal;
    }

    public void setBeautVal(float beautVal) {
        this.beautVal = beautVal;
    }

    public String getShowVal() {
        return showVal;
    }

    public void setShowVal(String showVal) {
        this.showVal = showVal;
    }

    private float beautVal;
    private String showVal;

}
