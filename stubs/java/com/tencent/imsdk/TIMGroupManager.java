// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups known in this process and their members: the app's backend imports its groups, and
 * joining an unknown group makes it. Callbacks run on the main thread.
 */
public class TIMGroupManager {
	/** Error code when the group is not known. */
	public static final int ERR_GROUP_NOT_FOUND = 10010;
	/** Error code when the login user is not a member. */
	public static final int ERR_NOT_MEMBER = 10007;

	private static final TIMGroupManager instance = new TIMGroupManager();

	private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();
	private final Map<String, List<TIMGroupMemberInfo>> members = new HashMap<>();

	private TIMGroupManager() {
	}

	public static TIMGroupManager getInstance() {
		return instance;
	}

	synchronized void reset() {
		groups.clear();
		members.clear();
	}

	/** Adds the login user to the group (made if new) and opens its conversation. */
	public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
		TIMManager im = TIMManager.getInstance();
		String user = im.getLoginUser();
		if (user.isEmpty()) {
			im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
			return;
		}
		if (groupId == null || groupId.isEmpty()) {
			im.post(() -> cb.onError(ERR_GROUP_NOT_FOUND, "group id is empty"));
			return;
		}
		synchronized (this) {
			if (!groups.containsKey(groupId)) {
				groups.put(groupId, new TIMGroupDetailInfo(groupId));
				members.put(groupId, new ArrayList<>());
			}
			if (indexOf(groupId, user) < 0) {
				members.get(groupId).add(new TIMGroupMemberInfo(user, System.currentTimeMillis() / 1000));
			}
		}
		im.getConversation(TIMConversationType.Group, groupId);
		im.groupTips(new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
		im.post(cb::onSuccess);
	}

	public void quitGroup(String groupId, TIMCallBack cb) {
		TIMManager im = TIMManager.getInstance();
		String user = im.getLoginUser();
		if (user.isEmpty()) {
			im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
			return;
		}
		synchronized (this) {
			int i = indexOf(groupId, user);
			if (i < 0) {
				im.post(() -> cb.onError(ERR_NOT_MEMBER, "not a member of the group"));
				return;
			}
			members.get(groupId).remove(i);
		}
		im.groupTips(new TIMGroupTipsElem(TIMGroupTipsType.Quit, groupId, user));
		im.post(cb::onSuccess);
	}

	public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
		TIMManager im = TIMManager.getInstance();
		if (im.getLoginUser().isEmpty()) {
			im.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
			return;
		}
		List<TIMGroupMemberInfo> list;
		synchronized (this) {
			List<TIMGroupMemberInfo> found = members.get(groupId);
			if (found == null) {
				im.post(() -> cb.onError(ERR_GROUP_NOT_FOUND, "group not found"));
				return;
			}
			list = new ArrayList<>(found);
		}
		im.post(() -> cb.onSuccess(list));
	}

	public synchronized boolean isMember(String groupId, String user) {
		return indexOf(groupId, user) >= 0;
	}

	/** The ids of the group's members; none for a group not known here. */
	synchronized List<String> memberIds(String groupId) {
		List<String> ids = new ArrayList<>();
		for (TIMGroupMemberInfo m : members.getOrDefault(groupId, new ArrayList<>())) {
			ids.add(m.getUser());
		}
		return ids;
	}

	/** Makes the group known with its name and face, as the app's backend sets its groups up on the IM server. */
	public synchronized void importGroup(String groupId, String name, String faceUrl) {
		TIMGroupDetailInfo info = new TIMGroupDetailInfo(groupId);
		info.setGroupName(name);
		info.setFaceUrl(faceUrl);
		groups.put(groupId, info);
		members.putIfAbsent(groupId, new ArrayList<>());
	}

	/** The group's info, or null when the group is not known here. */
	public synchronized TIMGroupDetailInfo queryGroupInfo(String groupId) {
		return groups.get(groupId);
	}

	private int indexOf(String groupId, String user) {
		List<TIMGroupMemberInfo> list = members.get(groupId);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getUser().equals(user)) {
					return i;
				}
			}
		}
		return -1;
	}
}
