/*
 * Carries one expert row. Only isFollow has a setter, so a follow change can update the row in
 * place while the other fields keep their parsed values.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One expert user row; isFollow 0 means not followed.
 */
public class DarenVo implements Serializable {
    private String userId;
    private int isFollow;
    private String userName;
    private String userRoles;
    private String icoImg;
    /**
     * Read-only count with no setter, so it changes only when the row is parsed again.
     */
    private int zanCount;

    public String getUserId() {
        return userId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRoles() {
        return userRoles;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public int getZanCount() {
        return zanCount;
    }
}
