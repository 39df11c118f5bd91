// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

/** A message as the chat views show it: the IM message, its kind and its display text (extra). */
public class MessageInfo {
	public static final int MSG_TYPE_TEXT = 0;
	public static final int MSG_TYPE_IMAGE = 32;
	public static final int MSG_TYPE_AUDIO = 48;
	public static final int MSG_TYPE_VIDEO = 64;
	public static final int MSG_TYPE_FILE = 80;
	public static final int MSG_TYPE_CUSTOM = 128;
	public static final int MSG_TYPE_TIPS = 256;

	private TIMMessage timMessage;
	private String fromUser;
	private boolean self;
	private boolean group;
	private int msgType;
	private Object extra;
	private long msgTime;

	public MessageInfo() {
	}

	public TIMMessage getTIMMessage() {
		return timMessage;
	}

	public void setTIMMessage(TIMMessage timMessage) {
		this.timMessage = timMessage;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	/** Milliseconds since the epoch. */
	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
}
