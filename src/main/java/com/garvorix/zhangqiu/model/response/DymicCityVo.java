/*
 * Holds an int id and a townTitle String, each written by its setter and read by its getter with
 * no other logic.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class DymicCityVo implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTownTitle() {
        return townTitle;
    }

    public void setTownTitle(String townTitle) {
        this.townTitle = townTitle;
    }

    private String townTitle;

}
