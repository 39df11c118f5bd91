// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * User profiles and friends, kept in this process. The app's backend imports its accounts' names
 * and faces and adds or drops friend pairs; a user it never imported gets a profile with an empty
 * nickname and face the first time it is fetched. Callbacks run on the main thread.
 */
public class TIMFriendshipManager {
	private static final TIMFriendshipManager instance = new TIMFriendshipManager();

	private final Map<String, TIMUserProfile> profiles = new HashMap<>();
	private final Map<String, Set<String>> friends = new HashMap<>();

	private TIMFriendshipManager() {
	}

	public static TIMFriendshipManager getInstance() {
		return instance;
	}

	synchronized void reset() {
		profiles.clear();
		friends.clear();
	}

	/** Sets the user's nickname and face, as the app's backend imports an account. */
	public synchronized void importProfile(String identifier, String nickName, String faceUrl) {
		TIMUserProfile p = profiles.computeIfAbsent(identifier, TIMUserProfile::new);
		p.setNickName(nickName);
		p.setFaceUrl(faceUrl);
	}

	/** Makes the two users each other's friends, or no longer, as the app's backend does. */
	public synchronized void setFriends(String a, String b, boolean friendsNow) {
		if (friendsNow) {
			friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
			friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
		} else {
			friends.getOrDefault(a, new HashSet<>()).remove(b);
			friends.getOrDefault(b, new HashSet<>()).remove(a);
		}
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

	/** The login user's friend with that id, or null. */
	public synchronized TIMFriend queryFriend(String identifier) {
		Set<String> mine = friends.get(TIMManager.getInstance().getLoginUser());
		return mine != null && mine.contains(identifier) ? new TIMFriend(identifier) : null;
	}

	public void getFriendList(TIMValueCallBack<List<TIMFriend>> cb) {
		TIMManager im = TIMManager.getInstance();
		if (im.getLoginUser().isEmpty()) {
			im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
			return;
		}
		List<TIMFriend> list = new ArrayList<>();
		synchronized (this) {
			for (String id : friends.getOrDefault(im.getLoginUser(), new HashSet<>())) {
				list.add(new TIMFriend(id));
			}
		}
		im.post(() -> cb.onSuccess(list));
	}
}
