package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One report reason (an element of JuBaoVo.list, despite its name).
 */
public class JuBaoListVo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
