/*
 * Holds an int img, a String til and an int count behind plain getters and setters; img and count
 * read 0 until set, and til reads null.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class MsgTilVo implements Serializable{
    private int img;
    private String til;
    private int count;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTil() {
        return til;
    }

    public void setTil(String til) {
        this.til = til;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
