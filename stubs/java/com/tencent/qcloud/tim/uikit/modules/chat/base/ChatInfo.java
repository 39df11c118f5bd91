// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/** Which conversation a chat screen shows: its peer or group id, type and title. */
public class ChatInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private TIMConversationType type = TIMConversationType.C2C;
	private String chatName;

	public ChatInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TIMConversationType getType() {
		return type;
	}

	public void setType(TIMConversationType type) {
		this.type = type;
	}

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}
}
