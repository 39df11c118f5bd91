package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Locations, discovery (users, towns), notices, banners, IM groups and blocking. */
public final class SocialApi {
	public static void register(Map<String, Endpoint> routes) {
		routes.put("/locationUser/save.json", SocialApi::saveLocation);
		routes.put("/locationUser/shareContext.json", SocialApi::shareLocation);
		routes.put("/locationUser/equalList.json", SocialApi::sameTown);
		routes.put("/locationUser/weekRankList.json", SocialApi::weekRank);
		routes.put("/indexFind/userRecommendlist.json", SocialApi::recommend);
		routes.put("/townRecommend/topicList.json", r -> Db.page(townTopics(r.db), r.page(), r.count()));
		routes.put("/townRecommend/list.json", SocialApi::towns);
		routes.put("/townRecommend/saveTownFollow.json", SocialApi::chooseTown);
		routes.put("/townRecommend/talentList.json", SocialApi::talents);
		routes.put("/banner/bannerList.json", SocialApi::banners);
		routes.put("/banner/queryAllList.json", r -> Db.page(activities(r.db, null), r.page(), r.count()));
		routes.put("/countFind/list.json", SocialApi::overview);
		routes.put("/countFind/sysNoticelist.json", SocialApi::sysNotices);
		routes.put("/countFind/rechargelist.json", SocialApi::payNotices);
		routes.put("/countFind/isPushPrivateLetter.json", SocialApi::pushLetter);
		routes.put("/imGroup/list.json", SocialApi::groups);
		routes.put("/userPullBack/savePullback.json", SocialApi::pullBack);
	}

	/* ---------------------------------------------------------------- geography */

	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String km(long m) {
		return String.format(Locale.US, "%.2f", m / 1000.0);
	}

	static JsonObject town(Db db, String id) {
		JsonElement towns = db.refEl("towns");
		if (id == null || towns == null) return null;
		for (JsonElement e : towns.getAsJsonArray()) if (AccountApi.str(e.getAsJsonObject().get("id")).equals(id)) return e.getAsJsonObject();
		return null;
	}

	static List<JsonObject> allTowns(Db db) {
		List<JsonObject> out = new ArrayList<>();
		JsonElement towns = db.refEl("towns");
		if (towns != null) for (JsonElement e : towns.getAsJsonArray()) out.add(e.getAsJsonObject());
		return out;
	}

	/** The user's last reported {lat, lng}, or null. */
	static double[] lastLocation(Db db, String userId) {
		List<Object[]> locs = SocialStore.of(db).locations;
		for (int i = locs.size() - 1; i >= 0; i--) {
			Object[] l = locs.get(i);
			if (l[0].equals(userId)) return new double[]{(Double) l[1], (Double) l[2]};
		}
		return null;
	}

	/** Home of a user: the chosen home town, else the district centre. {lat, lng}. */
	static double[] home(Db db, String userId) {
		Integer t = SocialStore.of(db).homeTown.get(userId);
		JsonObject o = t == null ? null : town(db, String.valueOf(t));
		if (o == null) o = db.ref("home");
		return new double[]{o.get("lat").getAsDouble(), o.get("lng").getAsDouble()};
	}

	/** Metres from the user's last location to home; -1 when the user never reported one. */
	static long distanceFromHome(Db db, Db.User u) {
		if (u == null) return -1;
		double[] at = lastLocation(db, u.id);
		if (at == null) return -1;
		double[] h = home(db, u.id);
		return Math.round(meters(at[0], at[1], h[0], h[1]));
	}

	static boolean isLocal(Db db, Db.User u) {
		long d = distanceFromHome(db, u);
		return d >= 0 && d <= db.ref("home").get("radius").getAsLong();
	}

	/** The town whose centre is nearest to a point. */
	static JsonObject nearestTown(Db db, double[] at) {
		JsonObject best = null;
		double bd = Double.MAX_VALUE;
		for (JsonObject t : allTowns(db)) {
			double d = meters(at[0], at[1], t.get("lat").getAsDouble(), t.get("lng").getAsDouble());
			if (d < bd) {
				bd = d;
				best = t;
			}
		}
		return best;
	}

	static List<Db.User> liveUsers(Db db, Db.User except) {
		List<Db.User> out = new ArrayList<>();
		for (Db.User u : db.users.values()) if (!u.deleted && u != except) out.add(u);
		return out;
	}

	/* ---------------------------------------------------------------- location */

	private static Map<String, Object> locVo(Req r, Db.User u) throws ApiError {
		long d = distanceFromHome(r.db, u);
		if (d < 0) throw new ApiError("0", "未定位");
		JsonObject home = r.db.ref("home");
		Integer t = SocialStore.of(r.db).homeTown.get(u.id);
		JsonObject ht = t == null ? null : town(r.db, String.valueOf(t));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("areaName", ht != null ? AccountApi.str(ht.get("townTitle")) : AccountApi.str(home.get("areaName")));
		m.put("city", AccountApi.str(home.get("city")));
		m.put("code", AccountApi.str(home.get("code")));
		m.put("district", AccountApi.str(home.get("district")));
		m.put("distance", d);
		m.put("distDesc", "离家" + km(d) + "km");
		m.put("icoImg", AccountApi.img(r.db, u.icoImg));
		m.put("isHome", isLocal(r.db, u) ? "1" : "0");
		return m;
	}

	private static Object saveLocation(Req r) throws ApiError {
		Db.User u = r.requireUser();
		double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0);
		if (lat == 0 && lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError("0", "位置信息不正确");
		SocialStore.of(r.db).locations.add(new Object[]{u.id, lat, lng, System.currentTimeMillis()});
		return locVo(r, u);
	}

	private static Object shareLocation(Req r) throws ApiError {
		Db.User u = r.requireUser();
		Map<String, Object> loc = locVo(r, u);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("share_img_url", r.db.url("/files/share/location_" + u.id + ".png"));
		m.put("share_url", r.db.url("/files/share/location_" + u.id + ".html"));
		m.put("distDesc", loc.get("distDesc"));
		m.put("icoImg", loc.get("icoImg"));
		m.put("show_context", u.userName + "此刻" + loc.get("distDesc") + ("1".equals(loc.get("isHome")) ? "，就在家门口" : "，想家了"));
		r.db.htmlPage((String) m.get("share_url"), u.userName + "的位置", (String) m.get("show_context"));
		return m;
	}

	private static Map<String, Object> distRow(Db db, Db.User u, long distance) {
		Map<String, Object> m = AccountApi.brief(db, u);
		m.put("userRoles", u.userRoles);
		m.put("distance", distance);
		return m;
	}

	/** Users whose last location is in the same town as mine, nearest first. */
	private static Object sameTown(Req r) throws ApiError {
		Db.User me = r.requireUser();
		double[] at = lastLocation(r.db, me.id);
		if (at == null) throw new ApiError("0", "未定位");
		JsonObject mine = nearestTown(r.db, at);
		List<Object[]> found = new ArrayList<>();
		for (Db.User u : liveUsers(r.db, me)) {
			double[] o = lastLocation(r.db, u.id);
			if (o == null || SocialStore.of(r.db).blocked(me.id, u.id) || nearestTown(r.db, o) != mine) continue;
			found.add(new Object[]{u, Math.round(meters(at[0], at[1], o[0], o[1]))});
		}
		found.sort((a, b) -> Long.compare((Long) a[1], (Long) b[1]));
		List<Object> out = new ArrayList<>();
		for (Object[] f : found) out.add(distRow(r.db, (Db.User) f[0], (Long) f[1]));
		return Db.page(out, r.page(), r.count());
	}

	/** This week's ranking: the farthest each user has been from home in the last 7 days. */
	private static Object weekRank(Req r) throws ApiError {
		r.requireUser();
		long since = System.currentTimeMillis() - 7 * 86400000L;
		Map<String, Long> far = new LinkedHashMap<>();
		for (Object[] l : SocialStore.of(r.db).locations) {
			if ((Long) l[3] < since) continue;
			String id = (String) l[0];
			double[] h = home(r.db, id);
			long d = Math.round(meters((Double) l[1], (Double) l[2], h[0], h[1]));
			if (d > far.getOrDefault(id, -1L)) far.put(id, d);
		}
		List<Map.Entry<String, Long>> rank = new ArrayList<>(far.entrySet());
		rank.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, Long> e : rank) {
			Db.User u = r.db.users.get(e.getKey());
			if (u != null && !u.deleted) out.add(distRow(r.db, u, e.getValue()));
		}
		return Db.page(out, r.page(), r.count());
	}

	/* ---------------------------------------------------------------- discovery */

	/** Other users, those with the most fans first, without the ones I blocked. */
	private static Object recommend(Req r) throws ApiError {
		Db.User me = r.requireUser();
		FeedStore f = FeedStore.of(r.db);
		List<Db.User> users = liveUsers(r.db, me);
		users.removeIf(u -> SocialStore.of(r.db).blocked(me.id, u.id));
		users.sort((a, b) -> Integer.compare(f.fans(b.id).size(), f.fans(a.id).size()));
		List<Object> out = new ArrayList<>();
		for (Db.User u : users) {
			Map<String, Object> m = AccountApi.brief(r.db, u);
			m.put("userRoles", u.userRoles);
			m.put("isFollow", f.follows(me.id, u.id) ? 1 : 0);
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	private static List<Object> townTopics(Db db) {
		List<Object> out = new ArrayList<>();
		for (JsonObject t : allTowns(db)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", t.get("id").getAsInt());
			m.put("townTitle", AccountApi.str(t.get("townTitle")));
			out.add(m);
		}
		return out;
	}

	private static Object towns(Req r) {
		Db.User me = r.user();
		SocialStore s = SocialStore.of(r.db);
		FeedStore f = FeedStore.of(r.db);
		List<Object> out = new ArrayList<>();
		for (JsonObject t : allTowns(r.db)) {
			int id = t.get("id").getAsInt();
			int fans = 0, posts = 0;
			for (Integer h : s.homeTown.values()) if (h == id) fans++;
			List<String> authors = new ArrayList<>();
			for (FeedStore.Post p : f.live()) {
				if (!String.valueOf(id).equals(p.topicId)) continue;
				posts++;
				if (!authors.contains(p.userId)) authors.add(p.userId);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", id);
			m.put("townTitle", AccountApi.str(t.get("townTitle")));
			m.put("townImg", r.db.url(AccountApi.str(t.get("townImg"))));
			m.put("townContent", AccountApi.str(t.get("townContent")));
			m.put("areaId", t.get("areaId").getAsInt());
			m.put("countFans", fans);
			m.put("actionCount", posts);
			m.put("guanCount", authors.size());
			m.put("count", posts);
			m.put("followDesc", fans + "人选择了这里");
			m.put("isFollow", me != null && Integer.valueOf(id).equals(s.homeTown.get(me.id)) ? "1" : "0");
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	/** One home town a user: choosing it sets it (replacing another); choosing it again clears it. */
	private static Object chooseTown(Req r) throws ApiError {
		Db.User me = r.requireUser();
		String id = r.str("twonRecommId", "");
		if (town(r.db, id) == null) throw new ApiError("0", "乡镇不存在");
		Map<String, Integer> homes = SocialStore.of(r.db).homeTown;
		Integer t = Integer.valueOf(id);
		if (t.equals(homes.get(me.id))) homes.remove(me.id);
		else homes.put(me.id, t);
		return AccountApi.one("isFollow", homes.containsKey(me.id) ? "1" : "0");
	}

	/** A town's talents: authors ranked by the likes their posts in that town received. */
	private static Object talents(Req r) throws ApiError {
		String id = r.str("townId", "");
		if (town(r.db, id) == null) throw new ApiError("0", "乡镇不存在");
		Db.User me = r.user();
		FeedStore f = FeedStore.of(r.db);
		Map<String, Integer> zans = new LinkedHashMap<>();
		for (FeedStore.Post p : f.live()) if (id.equals(p.topicId)) zans.merge(p.userId, p.zans.size(), Integer::sum);
		List<Map.Entry<String, Integer>> rank = new ArrayList<>(zans.entrySet());
		rank.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, Integer> e : rank) {
			Db.User u = r.db.users.get(e.getKey());
			if (u == null || u.deleted) continue;
			Map<String, Object> m = AccountApi.brief(r.db, u);
			m.put("zanCount", e.getValue());
			m.put("isFollow", me != null && f.follows(me.id, u.id) ? 1 : 0);
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	/* ---------------------------------------------------------------- banners and activities */

	/** Banners of the reference data, running or not by today's date, optionally of one banType. */
	static List<Object> activities(Db db, String banType) {
		String today = Db.now().substring(0, 10);
		List<Object> out = new ArrayList<>();
		JsonElement all = db.refEl("banners");
		if (all == null) return out;
		for (JsonElement e : all.getAsJsonArray()) {
			JsonObject b = e.getAsJsonObject();
			if (banType != null && !banType.equals(AccountApi.str(b.get("banType")))) continue;
			String start = AccountApi.str(b.get("satartDateStr")), end = AccountApi.str(b.get("endDateStr"));
			boolean running = start.compareTo(today) <= 0 && end.compareTo(today) >= 0;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", b.get("id").getAsInt());
			for (String k : new String[]{"banTitle", "banContent", "banType", "isLogin", "satartDateStr", "endDateStr"}) m.put(k, AccountApi.str(b.get(k)));
			for (String k : new String[]{"appImgUrl", "webImgUrl", "htmlUrl", "shareUrl"}) m.put(k, db.url(AccountApi.str(b.get(k))));
			m.put("isRun", running ? "1" : "0");
			out.add(m);
		}
		return out;
	}

	/** The carousel: running banners of the type. */
	private static Object banners(Req r) {
		List<Object> out = new ArrayList<>();
		for (Object o : activities(r.db, r.str("banType", "1"))) if ("1".equals(((Map<?, ?>) o).get("isRun"))) out.add(o);
		return AccountApi.one("list", out);
	}

	/* ---------------------------------------------------------------- notices */

	static void markRead(Db db, String userId, String kind) {
		SocialStore.of(db).readMarks.put(userId + "|" + kind, FeedStore.of(db).tick);
	}

	private static long readMark(Db db, String userId, String kind) {
		return SocialStore.of(db).readMarks.getOrDefault(userId + "|" + kind, 0L);
	}

	private static List<SocialStore.Notice> noticesOf(Db db, String userId) {
		List<SocialStore.Notice> out = new ArrayList<>();
		for (SocialStore.Notice n : SocialStore.of(db).notices) if (n.userId.equals(userId)) out.add(0, n);
		return out;
	}

	private static List<WalletStore.Bill> billsOf(Db db, String userId) {
		List<WalletStore.Bill> out = new ArrayList<>();
		for (WalletStore.Bill b : WalletStore.of(db).bills) if (b.userId.equals(userId)) out.add(0, b);
		return out;
	}

	/** Counts of what happened since each list was last opened, and the newest notices. */
	private static Object overview(Req r) throws ApiError {
		Db.User me = r.requireUser();
		FeedStore f = FeedStore.of(r.db);
		int fans = 0, zans = 0, pings = 0;
		long fansMark = readMark(r.db, me.id, "fans"), zanMark = readMark(r.db, me.id, "zan"), pingMark = readMark(r.db, me.id, "ping");
		for (FeedStore.Mark m : f.fans(me.id)) if (m.at > fansMark) fans++;
		for (FeedStore.Post p : f.posts.values()) {
			if (p.deleted || !p.userId.equals(me.id)) continue;
			for (FeedStore.Mark m : p.zans.values()) if (m.at > zanMark && !m.userId.equals(me.id)) zans++;
		}
		for (FeedStore.Comment c : FeedApi.receivedBy(r.db, me.id)) if (c.at > pingMark) pings++;
		List<SocialStore.Notice> notices = noticesOf(r.db, me.id);
		List<WalletStore.Bill> bills = billsOf(r.db, me.id);
		int running = 0;
		for (Object o : activities(r.db, null)) if ("1".equals(((Map<?, ?>) o).get("isRun"))) running++;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("fansCount", fans);
		m.put("zanCount", zans);
		m.put("pingCount", pings);
		m.put("activityCount", running);
		m.put("sysNoticeCount", (int) Math.max(0, notices.size() - readMark(r.db, me.id, "sys")));
		m.put("sysNoticeTitle", notices.isEmpty() ? "暂无通知" : notices.get(0).content);
		m.put("sysNoticeDate", notices.isEmpty() ? "" : notices.get(0).createDate);
		m.put("rechargeCount", (int) Math.max(0, bills.size() - readMark(r.db, me.id, "pay")));
		m.put("rechargeTitle", bills.isEmpty() ? "暂无通知" : bills.get(0).desc);
		m.put("rechargeDate", bills.isEmpty() ? "" : bills.get(0).createDate);
		return AccountApi.one("countFind", m);
	}

	private static Object sysNotices(Req r) throws ApiError {
		Db.User me = r.requireUser();
		List<SocialStore.Notice> notices = noticesOf(r.db, me.id);
		SocialStore.of(r.db).readMarks.put(me.id + "|sys", (long) notices.size());
		List<Object> out = new ArrayList<>();
		for (SocialStore.Notice n : notices) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("noticeContent", n.content);
			m.put("createDateStr", n.createDate);
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	/** Payment notices: the user's bill lines, newest first. */
	private static Object payNotices(Req r) throws ApiError {
		Db.User me = r.requireUser();
		List<WalletStore.Bill> bills = billsOf(r.db, me.id);
		SocialStore.of(r.db).readMarks.put(me.id + "|pay", (long) bills.size());
		List<Object> out = new ArrayList<>();
		for (WalletStore.Bill b : bills) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", Integer.parseInt(b.id));
			m.put("detailedDesc", b.desc);
			m.put("createDateStr", b.createDate);
			m.put("money", ("1".equals(b.detailedState) ? "+" : "-") + WalletStore.money(b.money));
			m.put("moneyType", b.moneyType);
			m.put("detailedState", b.detailedState);
			m.put("icoImg", AccountApi.img(r.db, me.icoImg));
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	/** "0" while the chat screens are showing (no private-letter push), "1" otherwise. */
	private static Object pushLetter(Req r) throws ApiError {
		Db.User me = r.requireUser();
		String st = r.str("isPush", "");
		if (!"0".equals(st) && !"1".equals(st)) throw new ApiError("0", "状态不正确");
		SocialStore.of(r.db).pushState.put(me.id, st);
		return AccountApi.one("pushState", st);
	}

	/* ---------------------------------------------------------------- IM groups and blocking */

	private static Object groups(Req r) {
		List<Object> out = new ArrayList<>();
		JsonElement all = r.db.refEl("imGroups");
		if (all != null) for (JsonElement e : all.getAsJsonArray()) {
			JsonObject g = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[]{"groupId", "groupName", "groupIntroduction", "groupNotification", "applyJoinOption"}) m.put(k, AccountApi.str(g.get(k)));
			m.put("groupFaceurl", r.db.url(AccountApi.str(g.get("groupFaceurl"))));
			m.put("groupRolesId", g.get("groupRolesId").getAsInt());
			out.add(m);
		}
		return Db.page(out, 1, Math.max(out.size(), 1));
	}

	/** isPull "1" blocks the user, "0" lifts the block. A block also ends my following of them and our IM friendship. */
	private static Object pullBack(Req r) throws ApiError {
		Db.User me = r.requireUser();
		Db.User other = AccountApi.user(r.db, r.str("beiUserId"));
		if (other == me) throw new ApiError("0", "不能拉黑自己");
		SocialStore s = SocialStore.of(r.db);
		if ("0".equals(r.str("isPull"))) {
			if (!s.blocksOf(me.id).remove(other.id)) throw new ApiError("0", "未拉黑该用户");
			r.ok("已取消拉黑");
			return null;
		}
		if (!s.blocksOf(me.id).add(other.id)) throw new ApiError("0", "已经拉黑过该用户");
		Map<String, FeedStore.Mark> mine = FeedStore.of(r.db).follows.get(me.id);
		if (mine != null) mine.remove(other.id);
		AccountApi.inProcess(() -> com.tencent.imsdk.TIMFriendshipManager.getInstance().setFriends(me.id, other.id, false));
		r.ok("拉黑成功");
		return null;
	}
}
