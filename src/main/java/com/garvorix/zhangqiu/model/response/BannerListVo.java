/*
 * Wraps an ArrayList of BannerVo entries; the getter returns the stored list itself, which is null
 * until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerListVo implements Serializable {

    private ArrayList<BannerVo> list;

    public ArrayList<BannerVo> getList() {
        return list;
    }

    public void setList(ArrayList<BannerVo> list) {
        this.list = list;
    }
}
