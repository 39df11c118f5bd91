/*
 * Holds a response with an ErrorCode, ErrorInfo text, ActionStatus and a list of ChatGroupVo
 * entries, each reachable through a getter and setter.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ChatGroupListVo implements Serializable {

    /**
     * Field names start with capital letters, so any mapping by field name must use that exact
     * case.
     */
    private String ErrorInfo;
    private String ActionStatus;
    private List<ChatGroupVo> GroupInfo;
    /**
     * ErrorCode is 0 until set.
     */
    private int ErrorCode;
    public void setErrorInfo(String ErrorInfo) {
        this.ErrorInfo = ErrorInfo;
    }
    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setActionStatus(String ActionStatus) {
        this.ActionStatus = ActionStatus;
    }
    public String getActionStatus() {
        return ActionStatus;
    }

    public List<ChatGroupVo> getGroupInfo() {
        return GroupInfo;
    }

    public void setGroupInfo(List<ChatGroupVo> groupInfo) {
        this.GroupInfo = groupInfo;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }
    public int getErrorCode() {
        return ErrorCode;
    }

}
