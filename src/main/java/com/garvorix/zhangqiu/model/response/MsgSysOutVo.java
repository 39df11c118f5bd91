/*
 * Wraps a single MsgSysVo under countFind, which is null until setCountFind is called.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

//消息系统返回
public class MsgSysOutVo implements Serializable{
    private MsgSysVo countFind;

    public MsgSysVo getCountFind() {
        return countFind;
    }

    public void setCountFind(MsgSysVo countFind) {
        this.countFind = countFind;
    }
}
