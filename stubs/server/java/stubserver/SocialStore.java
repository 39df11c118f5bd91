package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Account and social state of one server (kept in Db.areas under "social"): issued SMS codes,
 * third-party logins, locations, home towns, role protection, blocks, notice settings and read
 * marks, system notices, feedback and the market group's messages.
 */
public final class SocialStore {
	/** "mobile" -> the last code issued for it. */
	public final Map<String, String> smsCodes = new LinkedHashMap<>();
	/** "openType|openId" -> user id. */
	public final Map<String, String> openLogins = new LinkedHashMap<>();
	/** Every location a user has reported: {userId, lat, lng, millis}. */
	public final List<Object[]> locations = new ArrayList<>();
	/** userId -> chosen home town id. */
	public final Map<String, Integer> homeTown = new LinkedHashMap<>();
	/** protected userId -> {protector id, end millis}. */
	public final Map<String, Object[]> protections = new LinkedHashMap<>();
	/** userId -> day ("yyyy-MM-dd") of its last role replacement. */
	public final Map<String, String> replaced = new LinkedHashMap<>();
	/** userId -> ids it has blocked. */
	public final Map<String, Set<String>> blocks = new LinkedHashMap<>();
	/** userId -> notice switches (actionZan ... goodMsg, "1" on). */
	public final Map<String, Map<String, String>> noticeSet = new LinkedHashMap<>();
	/** userId -> private-letter push state as last sent. */
	public final Map<String, String> pushState = new LinkedHashMap<>();
	/** "userId|kind" -> FeedStore tick (or notice count) when the user last opened that list. */
	public final Map<String, Long> readMarks = new LinkedHashMap<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Map<String, Object>> feedbacks = new ArrayList<>();
	/** Goods messages sent in group chats, oldest first. */
	public final List<GroupMsg> groupMsgs = new ArrayList<>();
	/** groupId -> userId -> millis of the user's last action in the group. */
	public final Map<String, Map<String, Long>> groupSeen = new LinkedHashMap<>();

	public static final class Notice {
		public String userId, content, createDate;
	}

	public static final class GroupMsg {
		public String groupId, userId, text, createDate;
		public boolean buy;
		public final List<String> goodIds = new ArrayList<>();
	}

	public static SocialStore of(Db db) {
		Object s = db.areas.get("social");
		if (s == null) {
			s = new SocialStore();
			db.areas.put("social", s);
		}
		return (SocialStore) s;
	}

	public void notice(String userId, String content) {
		Notice n = new Notice();
		n.userId = userId;
		n.content = content;
		n.createDate = Db.now();
		notices.add(n);
	}

	public boolean blocked(String userId, String other) {
		Set<String> s = blocks.get(userId);
		return s != null && s.contains(other);
	}

	public Set<String> blocksOf(String userId) {
		Set<String> s = blocks.get(userId);
		if (s == null) {
			s = new LinkedHashSet<>();
			blocks.put(userId, s);
		}
		return s;
	}
}
