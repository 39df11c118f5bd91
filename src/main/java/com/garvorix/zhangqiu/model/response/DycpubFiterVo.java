/*
 * Holds a name, an asset file path and a selection flag; the accessors keep the m of the field
 * names, as in getmName, and no path is checked or opened here.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class DycpubFiterVo implements Serializable {

    private boolean isSel;

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAssetFilePath() {
        return mAssetFilePath;
    }

    public void setmAssetFilePath(String mAssetFilePath) {
        this.mAssetFilePath = mAssetFilePath;
    }

    private String mName;
    private String mAssetFilePath;

}
