// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.ArrayList;
import java.util.List;

/** A C2C or group conversation of the logged-in user, with its local messages and unread count. */
public class TIMConversation {
	private final TIMConversationType type;
	private final String peer;
	private final List<TIMMessage> msgs = new ArrayList<>();
	private long unread;
	/** Order of the last activity, for most-recent-first listing. */
	long lastActive;

	TIMConversation(TIMConversationType type, String peer) {
		this.type = type;
		this.peer = peer;
	}

	public String getPeer() {
		return peer;
	}

	public TIMConversationType getType() {
		return type;
	}

	/** The group's name for a group conversation, else "". */
	public String getGroupName() {
		if (type != TIMConversationType.Group) {
			return "";
		}
		TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(peer);
		return info == null ? "" : info.getGroupName();
	}

	public synchronized long getUnreadMessageNum() {
		return unread;
	}

	public synchronized TIMMessage getLastMsg() {
		return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
	}

	/** The local messages, oldest first. */
	public synchronized List<TIMMessage> getLocalMessages() {
		return new ArrayList<>(msgs);
	}

	/** Stores the message as sent by the login user and delivers it on the main thread. */
	public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
		TIMManager.getInstance().send(this, msg, cb);
	}

	/** Marks every message read. */
	public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
		synchronized (this) {
			unread = 0;
		}
		if (cb != null) {
			TIMManager.getInstance().post(cb::onSuccess);
		}
	}

	synchronized void addMessage(TIMMessage msg, boolean unreadToo) {
		msgs.add(msg);
		if (unreadToo) {
			unread++;
		}
	}

	synchronized boolean removeMessage(TIMMessage msg) {
		return msgs.remove(msg);
	}
}
