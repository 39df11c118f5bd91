// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One message: its elements, its sender and its time in seconds. It keeps the type and peer of
 * its conversation rather than the conversation itself, so it stays a plain object.
 */
public class TIMMessage {
	private final List<TIMElem> elems = new ArrayList<>();
	private String sender = "";
	private long timestamp = System.currentTimeMillis() / 1000;
	private boolean self;
	private TIMConversationType convType;
	private String convPeer;

	public TIMMessage() {
	}

	public int addElement(TIMElem elem) {
		if (elem == null) {
			return 1;
		}
		elems.add(elem);
		return 0;
	}

	public int getElementCount() {
		return elems.size();
	}

	public TIMElem getElement(int i) {
		return i >= 0 && i < elems.size() ? elems.get(i) : null;
	}

	public String getSender() {
		return sender;
	}

	/** Seconds since the epoch. */
	public long timestamp() {
		return timestamp;
	}

	public boolean isSelf() {
		return self;
	}

	/** The conversation the message was sent or received in; null before that or once deleted. */
	public TIMConversation getConversation() {
		return convType == null ? null : TIMManager.getInstance().findConversation(convType, convPeer);
	}

	/** Deletes the message from its conversation's local store. */
	public boolean remove() {
		TIMConversation conv = getConversation();
		return conv != null && conv.removeMessage(this);
	}

	/** The same elements in a new message, for another user's store. */
	TIMMessage copy() {
		TIMMessage m = new TIMMessage();
		m.elems.addAll(elems);
		return m;
	}

	void attach(TIMConversationType type, String peer, String sender, boolean self) {
		this.convType = type;
		this.convPeer = peer;
		this.sender = sender == null ? "" : sender;
		this.self = self;
		this.timestamp = System.currentTimeMillis() / 1000;
	}
}
