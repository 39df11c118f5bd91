// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User profiles and friends, kept in this process. A profile is made, with an empty nickname and
 * face, the first time a user is fetched. Nothing in the app adds friends, so nobody has any.
 * Callbacks run on the main thread.
 */
public class TIMFriendshipManager {
	private static final TIMFriendshipManager instance = new TIMFriendshipManager();

	private final Map<String, TIMUserProfile> profiles = new HashMap<>();

	private TIMFriendshipManager() {
	}

	public static TIMFriendshipManager getInstance() {
		return instance;
	}

	synchronized void reset() {
		profiles.clear();
	}

	/** The locally known profile, or null when the user was never fetched. */
	public synchronized TIMUserProfile queryUserProfile(String identifier) {
		return profiles.get(identifier);
	}

	public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
		List<TIMUserProfile> list = new ArrayList<>();
		synchronized (this) {
			for (String id : users) {
				TIMUserProfile p = profiles.get(id);
				if (p == null) {
					p = new TIMUserProfile(id);
					profiles.put(id, p);
				}
				list.add(p);
			}
		}
		TIMManager.getInstance().post(() -> cb.onSuccess(list));
	}

	/** The login user's friend with that id; null, as there are no friends. */
	public TIMFriend queryFriend(String identifier) {
		return null;
	}

	public void getFriendList(TIMValueCallBack<List<TIMFriend>> cb) {
		TIMManager im = TIMManager.getInstance();
		if (im.getLoginUser().isEmpty()) {
			im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
			return;
		}
		im.post(() -> cb.onSuccess(new ArrayList<TIMFriend>()));
	}
}
