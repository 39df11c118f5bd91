/*
 * Holds one member record as Serializable data, with a setter and getter per field and no logic
 * between them. The field names start with capitals as written, and each setter uses this. because
 * its parameter has exactly the field's name.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class MemberList implements Serializable{
    private String Member_Account;
    /**
     * JoinTime is a long, while LastSendMsgTime and ShutUpUntil are int and top out at 2147483647;
     * any numeric field left unset reads 0.
     */
    private long JoinTime;
    private String Role;
    private int MsgSeq;
    private int LastSendMsgTime;
    private String MsgFlag;
    private int ShutUpUntil;

    public void setMember_Account(String Member_Account) {
        this.Member_Account = Member_Account;
    }

    public String getMember_Account() {
        return Member_Account;
    }

    public void setJoinTime(long JoinTime) {
        this.JoinTime = JoinTime;
    }

    public long getJoinTime() {
        return JoinTime;
    }

    public void setRole(String Role) {
        this.Role = Role;
    }

    public String getRole() {
        return Role;
    }

    public void setMsgSeq(int MsgSeq) {
        this.MsgSeq = MsgSeq;
    }

    public int getMsgSeq() {
        return MsgSeq;
    }

    public void setLastSendMsgTime(int LastSendMsgTime) {
        this.LastSendMsgTime = LastSendMsgTime;
    }

    public int getLastSendMsgTime() {
        return LastSendMsgTime;
    }

    public void setMsgFlag(String MsgFlag) {
        this.MsgFlag = MsgFlag;
    }

    public String getMsgFlag() {
        return MsgFlag;
    }

    public void setShutUpUntil(int ShutUpUntil) {
        this.ShutUpUntil = ShutUpUntil;
    }

    public int getShutUpUntil() {
        return ShutUpUntil;
    }
}
