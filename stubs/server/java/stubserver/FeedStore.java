package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed area state of one server (kept in Db.areas under "feed"): posts, their comments and
 * likes, follows between users, collections and reports.
 */
public final class FeedStore {
	public final Map<Integer, Post> posts = new LinkedHashMap<>();
	public final Map<Integer, Comment> comments = new LinkedHashMap<>();
	/** follower id -> (followed id -> when). */
	public final Map<String, Map<String, Mark>> follows = new LinkedHashMap<>();
	public final List<Collect> collects = new ArrayList<>();
	public final List<Report> reports = new ArrayList<>();
	/** "viewer|actionType" -> newest post id seen on page 1. */
	public final Map<String, Integer> seen = new LinkedHashMap<>();
	/** Increases with every like, comment and follow, so "since I last looked" can be counted. */
	public long tick;

	/** Who did something, when, and its place in the order of events. */
	public static final class Mark {
		public String userId, date;
		public long at;
	}

	public static final class Post {
		public int id, views, shares, videoWidth, videoHeight;
		public String userId, contentType, content, videoUrl, coverUrl, fileId, topicId, hmc, createDate, isShow = "0";
		public double lat, lng;
		public final List<String> imgs = new ArrayList<>();
		public final Map<String, Mark> zans = new LinkedHashMap<>();
		public boolean deleted;
	}

	public static final class Comment {
		public int id, actionId, parentId;
		public String userId, content, createDate;
		public double lat, lng;
		public long at;
		public final Map<String, Mark> zans = new LinkedHashMap<>();
	}

	public static final class Collect {
		public String userId, collectType, tbId, createDate;
	}

	public static final class Report {
		public String userId, reportType, tbId, reportText, createDate;
	}

	public static FeedStore of(Db db) {
		Object s = db.areas.get("feed");
		if (s == null) {
			s = new FeedStore();
			db.areas.put("feed", s);
		}
		return (FeedStore) s;
	}

	public Mark mark(String userId) {
		Mark m = new Mark();
		m.userId = userId;
		m.date = Db.now();
		m.at = ++tick;
		return m;
	}

	public boolean follows(String follower, String followed) {
		Map<String, Mark> m = follower == null ? null : follows.get(follower);
		return m != null && m.containsKey(followed);
	}

	/** Ids the user follows, oldest first. */
	public List<String> following(String userId) {
		Map<String, Mark> m = follows.get(userId);
		return m == null ? new ArrayList<>() : new ArrayList<>(m.keySet());
	}

	/** Follow marks of the user's fans, oldest first. */
	public List<Mark> fans(String userId) {
		List<Mark> out = new ArrayList<>();
		for (Map.Entry<String, Map<String, Mark>> e : follows.entrySet()) {
			Mark m = e.getValue().get(userId);
			if (m != null) {
				Mark f = new Mark();
				f.userId = e.getKey();
				f.date = m.date;
				f.at = m.at;
				out.add(f);
			}
		}
		out.sort((a, b) -> Long.compare(a.at, b.at));
		return out;
	}

	/** Live posts, newest first. */
	public List<Post> live() {
		List<Post> out = new ArrayList<>();
		for (Post p : posts.values()) if (!p.deleted) out.add(0, p);
		return out;
	}

	/** Likes the user's posts have received. */
	public int zansOf(String userId) {
		int n = 0;
		for (Post p : posts.values()) if (!p.deleted && p.userId.equals(userId)) n += p.zans.size();
		return n;
	}

	/** Direct replies to a comment, newest first. */
	public List<Comment> replies(int commentId) {
		List<Comment> out = new ArrayList<>();
		for (Comment c : comments.values()) if (c.parentId == commentId) out.add(0, c);
		return out;
	}

	public int commentCount(int postId) {
		int n = 0;
		for (Comment c : comments.values()) if (c.actionId == postId) n++;
		return n;
	}
}
