/*
 * Holds one tab's title, the page it has reached and whether it is selected. All three fields are
 * local state with setters.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * A tab title with its current page and whether it is selected.
 */
public class DymicTilVo implements Serializable {
    private String til;
    /**
     * Starts at 0 until setCurrPage is called, so paging code must set the first page itself.
     */
    private int currPage;
    /**
     * Defaults to false, so new tabs start unselected.
     */
    private boolean isSelected;

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
