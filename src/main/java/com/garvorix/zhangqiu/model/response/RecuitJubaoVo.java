/*
 * Holds a content String and a boolean isSel, which reads false until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class RecuitJubaoVo implements Serializable{
    private String content;
    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    /**
     * Assigns without this. because the parameter sel has a different name from the field isSel.
     */
    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
