package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Posts, comments, likes, follows, collections, reports, shares, user search and towns' posts. */
public final class FeedApi {
	public static void register(Map<String, Endpoint> routes) {
		routes.put("/userAction/actionList.json", FeedApi::actionList);
		routes.put("/userAction/myList.json", FeedApi::myList);
		routes.put("/userAction/actionId.json", r -> AccountApi.one("data", row(r.db, post(r, "actionId"), r.user())));
		routes.put("/userAction/saveZan.json", FeedApi::saveZan);
		routes.put("/userAction/saveText.json", r -> save(r, "3"));
		routes.put("/userAction/saveImg.json", r -> save(r, "2"));
		routes.put("/userAction/saveVideo.json", r -> save(r, "1"));
		routes.put("/userAction/delMyAction.json", FeedApi::delete);
		routes.put("/userAction/saveWatch.json", r -> {
			post(r, "actionId").views++;
			return null;
		});
		routes.put("/userAction/beiZanList.json", FeedApi::beiZanList);
		routes.put("/ten/signature.json", FeedApi::signature);
		routes.put("/userActionComment/list.json", FeedApi::commentList);
		routes.put("/userActionComment/commentList.json", FeedApi::thread);
		routes.put("/userActionComment/saveText.json", FeedApi::saveComment);
		routes.put("/userActionComment/saveZan.json", FeedApi::commentZan);
		routes.put("/userActionComment/mylist.json", FeedApi::received);
		routes.put("/userFollow/saveFollow.json", FeedApi::saveFollow);
		routes.put("/userFollow/followList.json", FeedApi::followList);
		routes.put("/userFollow/myFansList.json", FeedApi::fansList);
		routes.put("/user/queryByUserNameOne.json", FeedApi::search);
		routes.put("/system/shareContext.json", FeedApi::share);
		routes.put("/userCollect/saveCollect.json", FeedApi::saveCollect);
		routes.put("/userCollect/delCollect.json", FeedApi::delCollect);
		routes.put("/userCollect/collectList.json", FeedApi::collectList);
		routes.put("/userReport/reportList.json", FeedApi::reportList);
		routes.put("/userReport/saveReport.json", FeedApi::saveReport);
		routes.put("/townRecommend/actionList.json", FeedApi::townPosts);
	}

	/* ---------------------------------------------------------------- helpers */

	private static FeedStore.Post post(Req r, String key) throws ApiError {
		FeedStore.Post p = FeedStore.of(r.db).posts.get(r.integer(key, -1));
		if (p == null || p.deleted) throw new ApiError("0", "动态不存在或已删除");
		return p;
	}

	private static FeedStore.Comment comment(Req r, String key) throws ApiError {
		FeedStore.Comment c = FeedStore.of(r.db).comments.get(r.integer(key, -1));
		if (c == null) throw new ApiError("0", "评论不存在");
		return c;
	}

	private static String cover(Db db, FeedStore.Post p) {
		if ("1".equals(p.contentType)) return AccountApi.nz(p.coverUrl);
		return p.imgs.isEmpty() ? "" : AccountApi.img(db, p.imgs.get(0));
	}

	static String townName(Db db, String topicId) {
		com.google.gson.JsonObject t = SocialApi.town(db, topicId);
		return t == null ? "" : AccountApi.str(t.get("townTitle"));
	}

	/** The author's distance from home as the rows show it. */
	private static String userFrom(Db db, Db.User u) {
		long d = SocialApi.distanceFromHome(db, u);
		return d < 0 ? "" : SocialApi.km(d) + "km";
	}

	/** DymicVo of a post as the viewer sees it. */
	static Map<String, Object> row(Db db, FeedStore.Post p, Db.User viewer) {
		FeedStore f = FeedStore.of(db);
		Db.User a = db.users.get(p.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", p.id);
		m.putAll(AccountApi.brief(db, a));
		m.put("userFrom", userFrom(db, a));
		m.put("createDateStr", p.createDate);
		m.put("actionContent", AccountApi.nz(p.content));
		m.put("winCount", p.views);
		m.put("zhuanCount", p.shares);
		m.put("commCount", f.commentCount(p.id));
		m.put("zanCount", p.zans.size());
		m.put("isZan", viewer != null && p.zans.containsKey(viewer.id) ? 1 : 0);
		m.put("isFollow", viewer != null && f.follows(viewer.id, p.userId) ? "1" : "0");
		m.put("isCollect", viewer != null && collected(f, viewer.id, String.valueOf(p.id)) ? 1 : 0);
		m.put("isShow", p.isShow);
		m.put("townName", townName(db, p.topicId));
		m.put("contentType", p.contentType);
		m.put("videoUrl", AccountApi.nz(p.videoUrl));
		m.put("coverUrl", cover(db, p));
		m.put("videoWidth", p.videoWidth);
		m.put("videoHeight", p.videoHeight);
		List<String> imgs = new ArrayList<>();
		for (String k : p.imgs) imgs.add(AccountApi.img(db, k));
		m.put("imgList", imgs);
		m.put("aliyunVideoId", AccountApi.nz(p.fileId));
		return m;
	}

	private static List<Object> rows(Db db, List<FeedStore.Post> posts, Db.User viewer) {
		List<Object> out = new ArrayList<>();
		for (FeedStore.Post p : posts) out.add(row(db, p, viewer));
		return out;
	}

	/** Posts the viewer may see: approved ones, their own, none by users they blocked. */
	private static List<FeedStore.Post> visible(Db db, Db.User viewer) {
		SocialStore s = SocialStore.of(db);
		List<FeedStore.Post> out = new ArrayList<>();
		for (FeedStore.Post p : FeedStore.of(db).live()) {
			Db.User a = db.users.get(p.userId);
			if (a == null || a.deleted) continue;
			boolean mine = viewer != null && viewer.id.equals(p.userId);
			if (!mine && !"0".equals(p.isShow)) continue;
			if (viewer != null && s.blocked(viewer.id, p.userId)) continue;
			out.add(p);
		}
		return out;
	}

	private static Map<String, Object> paged(Req r, List<FeedStore.Post> posts) {
		Map<String, Object> m = Db.page(posts, r.page(), r.count());
		List<FeedStore.Post> pg = new ArrayList<>();
		for (Object o : (List<?>) m.get("list")) pg.add((FeedStore.Post) o);
		m.put("list", rows(r.db, pg, r.user()));
		return m;
	}

	/* ---------------------------------------------------------------- posts */

	private static Object actionList(Req r) {
		Db.User viewer = r.user();
		FeedStore f = FeedStore.of(r.db);
		int type = r.integer("actionType", 0);
		List<FeedStore.Post> all = new ArrayList<>();
		List<String> followed = viewer == null ? new ArrayList<>() : f.following(viewer.id);
		for (FeedStore.Post p : visible(r.db, viewer)) {
			if (type >= 1 && type <= 3 && !p.contentType.equals(String.valueOf(type))) continue;
			if (type == 9 && !followed.contains(p.userId)) continue;
			all.add(p);
		}
		Map<String, Object> m = paged(r, all);
		String key = (viewer == null ? "" : viewer.id) + "|" + type;
		int seen = f.seen.getOrDefault(key, 0);
		int unread = 0;
		for (FeedStore.Post p : all) if (p.id > seen) unread++;
		if (r.page() == 1 && !all.isEmpty()) f.seen.put(key, all.get(0).id);
		m.put("actionType", type);
		m.put("unreadCount", unread);
		return m;
	}

	private static Object myList(Req r) throws ApiError {
		Db.User viewer = r.user();
		String id = r.str("userId", viewer == null ? "" : viewer.id);
		Db.User u = AccountApi.user(r.db, id);
		List<FeedStore.Post> mine = new ArrayList<>();
		for (FeedStore.Post p : visible(r.db, viewer)) if (p.userId.equals(u.id)) mine.add(p);
		return paged(r, mine);
	}

	private static Object townPosts(Req r) throws ApiError {
		String town = r.str("topicId", "");
		if (SocialApi.town(r.db, town) == null) throw new ApiError("0", "乡镇不存在");
		List<FeedStore.Post> in = new ArrayList<>();
		for (FeedStore.Post p : visible(r.db, r.user())) if (town.equals(p.topicId)) in.add(p);
		return paged(r, in);
	}

	private static Object save(Req r, String contentType) throws ApiError {
		Db.User u = r.requireUser();
		String content = r.str("content", "").trim();
		if (content.isEmpty()) throw new ApiError("0", "请输入动态内容");
		if (content.length() > 200) throw new ApiError("0", "动态内容不能超过200字");
		FeedStore.Post p = new FeedStore.Post();
		if ("2".equals(contentType)) {
			p.imgs.addAll(r.jsonList("imgList"));
			if (p.imgs.isEmpty()) throw new ApiError("0", "请添加图片");
			if (p.imgs.size() > 9) throw new ApiError("0", "最多上传9张图片");
		} else if ("1".equals(contentType)) {
			p.videoUrl = r.str("videoUrl", "");
			p.fileId = r.str("fileId", "");
			if (p.videoUrl.isEmpty()) throw new ApiError("0", "请添加动态视频");
			p.coverUrl = r.str("coverUrl", p.videoUrl);
			p.videoWidth = r.integer("videoWidth", 720);
			p.videoHeight = r.integer("videoHeight", 1280);
		}
		String topic = r.str("topicId");
		if (topic != null && !topic.isEmpty()) {
			if (SocialApi.town(r.db, topic) == null) throw new ApiError("0", "乡镇不存在");
			p.topicId = topic;
		}
		p.id = Integer.parseInt(r.db.nextId());
		p.userId = u.id;
		p.contentType = contentType;
		p.content = content;
		p.hmc = r.str("hmc", "");
		p.lat = r.dbl("lat", 0);
		p.lng = r.dbl("lng", 0);
		p.createDate = Db.now();
		FeedStore.of(r.db).posts.put(p.id, p);
		return AccountApi.one("id", String.valueOf(p.id));
	}

	private static Object delete(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore.Post p = post(r, "actionId");
		if (!p.userId.equals(u.id)) throw new ApiError("0", "只能删除自己的动态");
		p.deleted = true;
		FeedStore.of(r.db).collects.removeIf(c -> c.tbId.equals(String.valueOf(p.id)) && c.collectType.matches("[123]"));
		r.ok("删除成功");
		return null;
	}

	private static Object saveZan(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore.Post p = post(r, "actionId");
		FeedStore f = FeedStore.of(r.db);
		if (r.integer("zanType", 0) == 0) {
			if (p.zans.containsKey(u.id)) throw new ApiError("0", "已经点过赞了");
			p.zans.put(u.id, f.mark(u.id));
			Push.send(u, p.userId, Push.LIKE, "收到点赞", u.userName + "赞了你的动态");
		} else {
			if (p.zans.remove(u.id) == null) throw new ApiError("0", "还没有点赞");
		}
		return AccountApi.one("zanCount", p.zans.size());
	}

	private static Object beiZanList(Req r) throws ApiError {
		Db.User viewer = r.requireUser();
		Db.User u = AccountApi.user(r.db, r.str("userId", viewer.id));
		List<Object[]> zans = new ArrayList<>();
		for (FeedStore.Post p : FeedStore.of(r.db).posts.values()) {
			if (p.deleted || !p.userId.equals(u.id)) continue;
			for (FeedStore.Mark m : p.zans.values()) if (!m.userId.equals(u.id)) zans.add(new Object[]{m, p});
		}
		zans.sort((a, b) -> Long.compare(((FeedStore.Mark) b[0]).at, ((FeedStore.Mark) a[0]).at));
		if (u == viewer) SocialApi.markRead(r.db, u.id, "zan");
		List<Object> out = new ArrayList<>();
		for (Object[] z : zans) {
			FeedStore.Mark m = (FeedStore.Mark) z[0];
			FeedStore.Post p = (FeedStore.Post) z[1];
			Db.User liker = r.db.users.get(m.userId);
			if (liker == null || liker.deleted) continue;
			Map<String, Object> row = AccountApi.brief(r.db, liker);
			row.put("createDateStr", m.date);
			row.put("contentType", p.contentType);
			row.put("coverUrl", cover(r.db, p));
			row.put("actionContent", p.content);
			row.put("actionId", p.id);
			out.add(row);
		}
		return Db.page(out, r.page(), r.count());
	}

	/** Upload signature for the video service stand-in: names the user and the time it was issued. */
	private static Object signature(Req r) throws ApiError {
		Db.User u = r.requireUser();
		return AccountApi.one("signature", AccountApi.userSig(u.id + "@" + System.currentTimeMillis()));
	}

	/* ---------------------------------------------------------------- comments */

	private static Map<String, Object> commentRow(Db db, FeedStore.Comment c, Db.User viewer) {
		Db.User a = db.users.get(c.userId);
		Map<String, Object> m = AccountApi.brief(db, a);
		m.put("id", c.id);
		m.put("actionId", c.actionId);
		m.put("actionContent", c.content);
		m.put("createDateStr", c.createDate);
		m.put("isZan", viewer != null && c.zans.containsKey(viewer.id) ? 1 : 0);
		m.put("zanCount", c.zans.size());
		m.put("commentCount", FeedStore.of(db).replies(c.id).size());
		m.put("winCount", 0);
		m.put("zhuanCount", 0);
		m.put("userFrom", userFrom(db, a));
		return m;
	}

	private static Object commentList(Req r) throws ApiError {
		FeedStore.Post p = post(r, "actionId");
		if ("1".equals(r.str("isWatch"))) p.views++;
		Db.User viewer = r.user();
		List<Object> top = new ArrayList<>();
		for (FeedStore.Comment c : FeedStore.of(r.db).replies(-1))
			if (c.actionId == p.id && !(viewer != null && SocialStore.of(r.db).blocked(viewer.id, c.userId))) top.add(commentRow(r.db, c, viewer));
		Map<String, Object> m = Db.page(top, r.page(), r.count());
		m.put("data", row(r.db, p, viewer));
		return m;
	}

	private static Object thread(Req r) throws ApiError {
		FeedStore.Comment top = comment(r, "parentCommId");
		Db.User viewer = r.user();
		FeedStore f = FeedStore.of(r.db);
		List<Object> out = new ArrayList<>();
		for (FeedStore.Comment c : f.replies(top.id)) {
			Map<String, Object> m = commentRow(r.db, c, viewer);
			List<Object> nested = new ArrayList<>();
			for (FeedStore.Comment n : f.replies(c.id)) nested.add(commentRow(r.db, n, viewer));
			m.put("commentList", nested);
			out.add(m);
		}
		Map<String, Object> m = Db.page(out, r.page(), r.count());
		m.put("isFollow", viewer != null && f.follows(viewer.id, top.userId) ? 1 : 0);
		return m;
	}

	private static Object saveComment(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String content = r.str("content", "").trim();
		if (content.isEmpty()) throw new ApiError("0", "还没有填写任何内容哦！");
		FeedStore.Post p = post(r, "actionId");
		FeedStore f = FeedStore.of(r.db);
		int parent = r.integer("parentCommId", -1);
		if (parent != -1) {
			FeedStore.Comment pc = f.comments.get(parent);
			if (pc == null || pc.actionId != p.id) throw new ApiError("0", "评论不存在");
		}
		FeedStore.Comment c = new FeedStore.Comment();
		c.id = Integer.parseInt(r.db.nextId());
		c.actionId = p.id;
		c.parentId = parent;
		c.userId = u.id;
		c.content = content;
		c.createDate = Db.now();
		c.lat = r.dbl("lat", 0);
		c.lng = r.dbl("lng", 0);
		c.at = ++f.tick;
		f.comments.put(c.id, c);
		Push.send(u, parent != -1 ? f.comments.get(parent).userId : p.userId, Push.COMMENT, "收到评论", u.userName + "：" + content);
		return AccountApi.one("id", String.valueOf(c.id));
	}

	private static Object commentZan(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore.Comment c = comment(r, "commentId");
		if (r.integer("zanType", 0) == 0) {
			if (c.zans.containsKey(u.id)) throw new ApiError("0", "已经点过赞了");
			c.zans.put(u.id, FeedStore.of(r.db).mark(u.id));
		} else {
			if (c.zans.remove(u.id) == null) throw new ApiError("0", "还没有点赞");
		}
		return AccountApi.one("zanCount", c.zans.size());
	}

	/** Comments others made on my posts or in reply to my comments, newest first. */
	static List<FeedStore.Comment> receivedBy(Db db, String userId) {
		FeedStore f = FeedStore.of(db);
		List<FeedStore.Comment> out = new ArrayList<>();
		for (FeedStore.Comment c : f.comments.values()) {
			if (c.userId.equals(userId)) continue;
			FeedStore.Post p = f.posts.get(c.actionId);
			if (p == null || p.deleted) continue;
			FeedStore.Comment parent = f.comments.get(c.parentId);
			boolean toMe = parent != null ? parent.userId.equals(userId) : p.userId.equals(userId);
			if (toMe) out.add(0, c);
		}
		return out;
	}

	private static Object received(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore f = FeedStore.of(r.db);
		List<Object> out = new ArrayList<>();
		for (FeedStore.Comment c : receivedBy(r.db, u.id)) {
			FeedStore.Post p = f.posts.get(c.actionId);
			Map<String, Object> m = commentRow(r.db, c, u);
			m.put("replyContentType", p.contentType);
			FeedStore.Comment parent = f.comments.get(c.parentId);
			m.put("replyContent", parent != null ? parent.content : p.content);
			m.put("replyImgUrl", cover(r.db, p));
			m.put("coverUrl", cover(r.db, p));
			out.add(m);
		}
		SocialApi.markRead(r.db, u.id, "ping");
		return Db.page(out, r.page(), r.count());
	}

	/* ---------------------------------------------------------------- follows and search */

	private static Object saveFollow(Req r) throws ApiError {
		Db.User me = r.requireUser();
		Db.User other = AccountApi.user(r.db, r.str("beiUserId"));
		if (other == me) throw new ApiError("0", "不能关注自己");
		FeedStore f = FeedStore.of(r.db);
		Map<String, FeedStore.Mark> mine = f.follows.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
		if ("1".equals(r.str("isStatus"))) {
			if (mine.remove(other.id) == null) throw new ApiError("0", "尚未关注该用户");
		} else {
			if (mine.containsKey(other.id)) throw new ApiError("0", "已关注该用户");
			if (SocialStore.of(r.db).blocked(other.id, me.id)) throw new ApiError("0", "对方已将你拉黑，无法关注");
			mine.put(other.id, f.mark(me.id));
			Push.send(me, other.id, Push.FOLLOW, "新粉丝", me.userName + "关注了你");
		}
		boolean mutual = f.follows(me.id, other.id) && f.follows(other.id, me.id);
		AccountApi.inProcess(() -> com.tencent.imsdk.TIMFriendshipManager.getInstance().setFriends(me.id, other.id, mutual));
		return AccountApi.one("isFollow", mine.containsKey(other.id) ? 1 : 0);
	}

	/** FollowVo of u as the viewer sees it; isHu = u follows the list owner back. */
	private static Map<String, Object> followRow(Db db, Db.User u, Db.User viewer, String owner) {
		FeedStore f = FeedStore.of(db);
		Map<String, Object> m = AccountApi.brief(db, u);
		m.put("beiUserId", u.id);
		m.put("isFollow", viewer != null && f.follows(viewer.id, u.id) ? 1 : 0);
		m.put("isHu", owner != null && f.follows(u.id, owner) && f.follows(owner, u.id) ? "1" : "0");
		return m;
	}

	private static Object followList(Req r) throws ApiError {
		Db.User viewer = r.requireUser();
		Db.User owner = AccountApi.user(r.db, r.str("userId", viewer.id));
		String q = r.str("userName", "").trim();
		List<String> ids = FeedStore.of(r.db).following(owner.id);
		List<Object> out = new ArrayList<>();
		for (int i = ids.size() - 1; i >= 0; i--) {
			Db.User u = r.db.users.get(ids.get(i));
			if (u == null || u.deleted || !q.isEmpty() && !AccountApi.nz(u.userName).contains(q)) continue;
			out.add(followRow(r.db, u, viewer, owner.id));
		}
		return Db.page(out, r.page(), r.count());
	}

	private static Object fansList(Req r) throws ApiError {
		Db.User viewer = r.requireUser();
		Db.User owner = AccountApi.user(r.db, r.str("userId", viewer.id));
		FeedStore f = FeedStore.of(r.db);
		List<FeedStore.Mark> fans = f.fans(owner.id);
		List<Object> out = new ArrayList<>();
		for (int i = fans.size() - 1; i >= 0; i--) {
			Db.User u = r.db.users.get(fans.get(i).userId);
			if (u == null || u.deleted) continue;
			Map<String, Object> m = AccountApi.brief(r.db, u);
			m.put("myUserId", u.id);
			m.put("create_date_str", fans.get(i).date);
			m.put("isHu", f.follows(owner.id, u.id) ? "1" : "0");
			m.put("isFollow", f.follows(viewer.id, u.id) ? 1 : 0);
			out.add(m);
		}
		if (owner == viewer) SocialApi.markRead(r.db, owner.id, "fans");
		return Db.page(out, r.page(), r.count());
	}

	private static Object search(Req r) {
		Db.User viewer = r.user();
		String q = r.str("userName", "").trim();
		List<Object> out = new ArrayList<>();
		for (Db.User u : r.db.users.values()) {
			if (u.deleted || u == viewer || !q.isEmpty() && !AccountApi.nz(u.userName).contains(q)) continue;
			out.add(followRow(r.db, u, viewer, viewer == null ? null : viewer.id));
		}
		return Db.page(out, r.page(), r.count());
	}

	/* ---------------------------------------------------------------- share, collect, report */

	/** The share card of a post ("100"), an activity ("101", a banner) or the guide page ("102"). */
	private static Object share(Req r) throws ApiError {
		String type = r.str("shareType", "100");
		String id = r.str("dataId", "");
		Map<String, Object> m = new LinkedHashMap<>();
		if ("100".equals(type)) {
			FeedStore.Post p = post(r, "dataId");
			Db.User a = r.db.users.get(p.userId);
			p.shares++;
			String img = cover(r.db, p);
			m.put("share_url", r.db.url("/files/share/action_" + p.id + ".html"));
			m.put("title", (a == null ? "" : a.userName) + "的动态");
			m.put("share_img_url", img.isEmpty() ? AccountApi.img(r.db, a == null ? null : a.icoImg) : img);
			m.put("text", p.content);
		} else if ("101".equals(type)) {
			Map<?, ?> b = null;
			for (Object o : SocialApi.activities(r.db, null)) if (id.equals(String.valueOf(((Map<?, ?>) o).get("id")))) b = (Map<?, ?>) o;
			if (b == null) throw new ApiError("0", "活动不存在");
			m.put("share_url", r.db.url("/files/share/" + type + "_" + id + ".html"));
			m.put("title", b.get("banTitle"));
			m.put("share_img_url", b.get("appImgUrl"));
			m.put("text", b.get("banContent"));
		} else {
			m.put("share_url", r.db.url("/files/share/" + type + "_" + id + ".html"));
			m.put("title", "新手引导");
			m.put("share_img_url", r.db.url(AccountApi.str(r.db.refEl("startPage"))));
			m.put("text", "一起来摆摊吧");
		}
		r.db.htmlPage((String) m.get("share_url"), (String) m.get("title"), AccountApi.nz((String) m.get("text")));
		return m;
	}

	static boolean collected(FeedStore f, String userId, String tbId) {
		for (FeedStore.Collect c : f.collects) if (c.userId.equals(userId) && c.tbId.equals(tbId) && c.collectType.matches("[123]")) return true;
		return false;
	}

	private static Object saveCollect(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore.Post p = post(r, "tbId");
		FeedStore f = FeedStore.of(r.db);
		if (collected(f, u.id, String.valueOf(p.id))) throw new ApiError("0", "已经收藏过了");
		FeedStore.Collect c = new FeedStore.Collect();
		c.userId = u.id;
		c.collectType = p.contentType;
		c.tbId = String.valueOf(p.id);
		c.createDate = Db.now();
		f.collects.add(c);
		return null;
	}

	private static Object delCollect(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String tb = r.str("tbId", "");
		if (!FeedStore.of(r.db).collects.removeIf(c -> c.userId.equals(u.id) && c.tbId.equals(tb) && c.collectType.matches("[123]")))
			throw new ApiError("0", "未收藏该动态");
		return null;
	}

	private static Object collectList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		FeedStore f = FeedStore.of(r.db);
		List<FeedStore.Post> out = new ArrayList<>();
		for (int i = f.collects.size() - 1; i >= 0; i--) {
			FeedStore.Collect c = f.collects.get(i);
			if (!c.userId.equals(u.id) || !c.collectType.matches("[123]")) continue;
			FeedStore.Post p = f.posts.get(Integer.valueOf(c.tbId));
			if (p != null && !p.deleted) out.add(p);
		}
		return paged(r, out);
	}

	private static Object reportList(Req r) {
		List<Object> list = new ArrayList<>();
		com.google.gson.JsonElement reasons = r.db.refEl("reportReasons");
		if (reasons != null) for (com.google.gson.JsonElement e : reasons.getAsJsonArray()) list.add(AccountApi.one("name", e.getAsString()));
		return AccountApi.one("list", list);
	}

	/** Type "1" reports a post; "2" a comment or a user (the id says which). */
	private static Object saveReport(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String type = r.str("reportType", "");
		String tb = r.str("tbId", "");
		String text = r.str("reportText", "").trim();
		if (text.isEmpty()) throw new ApiError("0", "请选择举报原因");
		FeedStore f = FeedStore.of(r.db);
		if ("1".equals(type)) {
			post(r, "tbId");
		} else if ("2".equals(type)) {
			int id = r.integer("tbId", -1);
			Db.User target = r.db.users.get(tb);
			if (!f.comments.containsKey(id) && (target == null || target.deleted)) throw new ApiError("0", "举报对象不存在");
		} else {
			throw new ApiError("0", "举报类型不正确");
		}
		for (FeedStore.Report x : f.reports)
			if (x.userId.equals(u.id) && x.reportType.equals(type) && x.tbId.equals(tb)) throw new ApiError("0", "您已经举报过了");
		FeedStore.Report rep = new FeedStore.Report();
		rep.userId = u.id;
		rep.reportType = type;
		rep.tbId = tb;
		rep.reportText = text;
		rep.createDate = Db.now();
		f.reports.add(rep);
		SocialStore.of(r.db).notice(u.id, "您的举报已受理，我们会尽快核实处理");
		r.ok("举报成功");
		return null;
	}
}
