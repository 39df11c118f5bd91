/*
 * Carries the data of one chat group as a plain Serializable bean: each of its twenty fields is
 * written only through its setter and read only through its getter, with no checks, conversion or
 * link between fields. Field names start with a capital letter while the accessors follow JavaBean
 * naming, so a tool that reads fields sees names such as MemberNum and one that reads getters sees
 * memberNum. Nothing keeps MemberNum, OnlineMemberNum and the size of MemberList in step, so
 * whoever fills the object must set each one.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int and long at 0 and
 * every String and list at null until a setter runs.
 */
public class ChatGroupVo implements Serializable {

    /**
     * 群成员数量
     */
    private int MemberNum;

    /**
     * 最大群成员数量
     */
    private int MaxMemberNum;

    /**
     * 群主AccountId
     */
    private String Owner_Account;

    /**
     * 群成员列表
     */
    private List<MemberList> MemberList;

    /**
     * ApplyJoinOption, like ShutUpAllMember and Type, is a String, so whatever the setter receives
     * is stored without checks.
     */
    private String ApplyJoinOption;

    /**
     * 应用Appid
     */
    private long Appid;

    /**
     * 群头像Url
     */
    private String FaceUrl;

    /**
     * Like CreateTime and LastMsgTime this is a bare long, and the class fixes no unit or epoch
     * for it.
     */
    private long LastInfoTime;

    /**
     * 全员禁言状态
     */
    private String ShutUpAllMember;

    /**
     * 最近一条群消息的时间
     */
    private long LastMsgTime;

    /**
     * 下一条群消息的Seq
     */
    private int NextMsgSeq;

    /**
     * 错误码
     */
    private int ErrorCode;

    /**
     * 群介绍
     */
    private String Introduction;

    /**
     * 群创建时间
     */
    private long CreateTime;

    /**
     * InfoSeq and NextMsgSeq are separate counters, and setting one does not change the other.
     */
    private int InfoSeq;

    /**
     * 群名称
     */
    private String Name;

    /**
     * 当前在线人数
     */
    private int OnlineMemberNum;

    /**
     * 群类型
     */
    private String Type;

    private String GroupId;
    /**
     * 群公告
     */
    private String Notification;

    public void setMemberNum(int MemberNum) {
        this.MemberNum = MemberNum;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMaxMemberNum(int MaxMemberNum) {
        this.MaxMemberNum = MaxMemberNum;
    }

    public int getMaxMemberNum() {
        return MaxMemberNum;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getType() {
        return Type;
    }

    public void setOnlineMemberNum(int OnlineMemberNum) {
        this.OnlineMemberNum = OnlineMemberNum;
    }

    public int getOnlineMemberNum() {
        return OnlineMemberNum;
    }

    public void setOwner_Account(String Owner_Account) {
        this.Owner_Account = Owner_Account;
    }

    public String getOwner_Account() {
        return Owner_Account;
    }

    public void setNotification(String Notification) {
        this.Notification = Notification;
    }

    public String getNotification() {
        return Notification;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setNextMsgSeq(int NextMsgSeq) {
        this.NextMsgSeq = NextMsgSeq;
    }

    public int getNextMsgSeq() {
        return NextMsgSeq;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list are seen
     * through getMemberList.
     */
    public void setMemberList(List<MemberList> MemberList) {
        this.MemberList = MemberList;
    }

    /**
     * Returns null until setMemberList has been called.
     */
    public List<MemberList> getMemberList() {
        return MemberList;
    }

    public void setApplyJoinOption(String ApplyJoinOption) {
        this.ApplyJoinOption = ApplyJoinOption;
    }

    public String getApplyJoinOption() {
        return ApplyJoinOption;
    }

    public void setAppid(long Appid) {
        this.Appid = Appid;
    }

    public long getAppid() {
        return Appid;
    }

    public void setFaceUrl(String FaceUrl) {
        this.FaceUrl = FaceUrl;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setLastInfoTime(long LastInfoTime) {
        this.LastInfoTime = LastInfoTime;
    }

    public long getLastInfoTime() {
        return LastInfoTime;
    }

    public void setShutUpAllMember(String ShutUpAllMember) {
        this.ShutUpAllMember = ShutUpAllMember;
    }

    public String getShutUpAllMember() {
        return ShutUpAllMember;
    }

    public void setLastMsgTime(long LastMsgTime) {
        this.LastMsgTime = LastMsgTime;
    }

    public long getLastMsgTime() {
        return LastMsgTime;
    }

    /**
     * ErrorCode defaults to 0, so an object whose setter was never called cannot be told apart
     * from one explicitly set to 0.
     */
    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setInfoSeq(int InfoSeq) {
        this.InfoSeq = InfoSeq;
    }

    public int getInfoSeq() {
        return InfoSeq;
    }
}
