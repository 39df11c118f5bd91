/*
 * Pairs a server id and label with a selected flag. setSelected is the only setter, so only the
 * selection can change.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One rental period choice; isSelected is local selection state.
 */
public class ChuTanNumVo implements Serializable {
    private int id;
    private String desc;
    /**
     * Defaults to false, so a new choice starts unselected.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
