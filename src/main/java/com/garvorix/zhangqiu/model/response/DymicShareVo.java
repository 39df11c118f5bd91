package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * A share or add menu item: its label and mipmap id.
 */
public class DymicShareVo implements Serializable {
    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
