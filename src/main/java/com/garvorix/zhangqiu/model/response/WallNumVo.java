/*
 * Mutable tile model with a label til, an amount num and a selected flag, each of which can be
 * set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * A recharge amount tile: label, amount and whether it is selected.
 */
public class WallNumVo implements Serializable {
    private String til;
    private int num;
    /**
     * isSelected starts false. Keeping a single tile selected is up to the code that calls
     * setSelected, because nothing here clears the other tiles.
     */
    private boolean isSelected;

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
