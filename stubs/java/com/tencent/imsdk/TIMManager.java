// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM service, in this process: who is logged in, each user's conversations, and the message
 * listeners. Callbacks and deliveries run on the main thread.
 */
public class TIMManager {
	/** Error code when an action needs a logged-in user and there is none. */
	public static final int ERR_NOT_LOGGED_IN = 6014;

	private static final TIMManager instance = new TIMManager();

	private Handler mainHandler;
	private String loginUser = "";
	/** Conversations by user, each keyed by type and peer. */
	private final Map<String, Map<String, TIMConversation>> stores = new HashMap<>();
	private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
	private TIMUserConfig userConfig = new TIMUserConfig();
	private long clock;

	private TIMManager() {
	}

	public static TIMManager getInstance() {
		return instance;
	}

	/**
	 * A fresh IM service: nobody logged in, no conversations, groups, profiles, friends or
	 * listeners. The host calls it before it starts a fresh backend, which imports its accounts
	 * and groups.
	 */
	public void reset() {
		synchronized (this) {
			loginUser = "";
			stores.clear();
			userConfig = new TIMUserConfig();
			mainHandler = null;
		}
		listeners.clear();
		TIMGroupManager.getInstance().reset();
		TIMFriendshipManager.getInstance().reset();
	}

	public synchronized String getLoginUser() {
		return loginUser;
	}

	public void login(String identifier, String userSig, TIMCallBack cb) {
		if (identifier == null || identifier.trim().isEmpty()) {
			post(() -> cb.onError(ERR_NOT_LOGGED_IN, "identifier is empty"));
			return;
		}
		synchronized (this) {
			loginUser = identifier;
		}
		post(cb::onSuccess);
	}

	public void logout(TIMCallBack cb) {
		synchronized (this) {
			loginUser = "";
		}
		if (cb != null) {
			post(cb::onSuccess);
		}
	}

	public void addMessageListener(TIMMessageListener l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeMessageListener(TIMMessageListener l) {
		listeners.remove(l);
	}

	public synchronized void setUserConfig(TIMUserConfig config) {
		userConfig = config == null ? new TIMUserConfig() : config;
	}

	public synchronized TIMUserConfig getUserConfig() {
		return userConfig;
	}

	/** The login user's conversations, most recently active first. */
	public synchronized List<TIMConversation> getConversationList() {
		List<TIMConversation> list = new ArrayList<>(store().values());
		Collections.sort(list, (a, b) -> Long.compare(b.lastActive, a.lastActive));
		return list;
	}

	/** The login user's conversation with that peer, made if new; null when logged out. */
	public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
		if (loginUser.isEmpty() || type == null || peer == null) {
			return null;
		}
		Map<String, TIMConversation> store = store();
		TIMConversation conv = store.get(key(type, peer));
		if (conv == null) {
			conv = new TIMConversation(type, peer);
			conv.lastActive = ++clock;
			store.put(key(type, peer), conv);
		}
		return conv;
	}

	public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
		return store().remove(key(type, peer)) != null;
	}

	/**
	 * A message from sender (the peer when null) arrives in the conversation with peer, as the IM
	 * server delivers one (a test's peer to the login user, or the app's backend sending into a
	 * group). A group message lands in every member's store, unread but for the sender's copy. The
	 * listeners get it when it lands in the login user's store. False when the login user does not
	 * get it: logged out or, for a group, not a member.
	 */
	public boolean injectIncoming(TIMConversationType type, String peer, String sender, TIMMessage msg) {
		if (msg == null) {
			return false;
		}
		String from = sender == null ? peer : sender;
		TIMMessage mine = null;
		synchronized (this) {
			if (type != TIMConversationType.Group) {
				mine = land(loginUser, type, peer, from, msg);
			} else {
				for (String member : TIMGroupManager.getInstance().memberIds(peer)) {
					TIMMessage copy = land(member, type, peer, from, msg.copy());
					mine = member.equals(loginUser) ? copy : mine;
				}
			}
		}
		if (mine != null) {
			deliver(mine);
		}
		return mine != null;
	}

	synchronized TIMConversation findConversation(TIMConversationType type, String peer) {
		return store().get(key(type, peer));
	}

	void send(TIMConversation conv, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
		synchronized (this) {
			if (loginUser.isEmpty()) {
				if (cb != null) {
					post(() -> cb.onError(ERR_NOT_LOGGED_IN, "not logged in"));
				}
				return;
			}
			// A deleted conversation comes back when something is sent into it.
			TIMConversation stored = getConversation(conv.getType(), conv.getPeer());
			msg.attach(conv.getType(), conv.getPeer(), loginUser, true);
			stored.addMessage(msg, false);
			stored.lastActive = ++clock;
			// The peer gets it keyed by the sender; a group's other members keyed by the group.
			if (conv.getType() == TIMConversationType.C2C) {
				land(conv.getPeer(), conv.getType(), loginUser, loginUser, msg.copy());
			} else if (conv.getType() == TIMConversationType.Group) {
				for (String member : TIMGroupManager.getInstance().memberIds(conv.getPeer())) {
					if (!member.equals(loginUser)) {
						land(member, conv.getType(), conv.getPeer(), loginUser, msg.copy());
					}
				}
			}
		}
		if (cb != null) {
			post(() -> cb.onSuccess(msg));
		}
		deliver(msg);
	}

	void groupTips(TIMGroupTipsElem elem) {
		TIMGroupEventListener l = getUserConfig().getGroupEventListener();
		if (l != null) {
			post(() -> l.onGroupTipsEvent(elem));
		}
	}

	void post(Runnable r) {
		synchronized (this) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(r);
	}

	private void deliver(TIMMessage msg) {
		post(() -> {
			List<TIMMessage> list = Collections.singletonList(msg);
			for (TIMMessageListener l : listeners) {
				l.onNewMessages(list);
			}
		});
	}

	/**
	 * Stores msg from sender in owner's conversation with peer (made if new), unread unless owner
	 * sent it; the message, or null when there is no owner.
	 */
	private TIMMessage land(String owner, TIMConversationType type, String peer, String from, TIMMessage msg) {
		if (owner.isEmpty() || type == null || peer == null) {
			return null;
		}
		Map<String, TIMConversation> store = store(owner);
		TIMConversation conv = store.get(key(type, peer));
		if (conv == null) {
			conv = new TIMConversation(type, peer);
			store.put(key(type, peer), conv);
		}
		msg.attach(type, peer, from, from.equals(owner));
		conv.addMessage(msg, !from.equals(owner));
		conv.lastActive = ++clock;
		return msg;
	}

	private Map<String, TIMConversation> store() {
		return store(loginUser);
	}

	private Map<String, TIMConversation> store(String user) {
		Map<String, TIMConversation> store = stores.get(user);
		if (store == null) {
			store = new LinkedHashMap<>();
			if (!user.isEmpty()) {
				stores.put(user, store);
			}
		}
		return store;
	}

	private static String key(TIMConversationType type, String peer) {
		return type + "/" + peer;
	}
}
