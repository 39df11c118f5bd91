// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** One row of a conversation list. */
public class ConversationInfo {
	private String id;
	private boolean group;
	private String title;
	private String iconUrl;
	private int unRead;
	private long lastMessageTime;
	private MessageInfo lastMessage;

	public ConversationInfo() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	/** Milliseconds since the epoch. */
	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public void setLastMessage(MessageInfo lastMessage) {
		this.lastMessage = lastMessage;
	}
}
