package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shop tab: market group and its members, business circles, rules, guide, gifts and the group-chat goods panel. */
public final class ShopTabApi {
	/** A member counts as online for this long after their last action in the group. */
	static final long ONLINE_MS = 30 * 60000L;

	public static void register(Map<String, Endpoint> routes) {
		routes.put("/buyAndSellGood/list.json", ShopTabApi::market);
		routes.put("/buyAndSellGood/businessCircleList.json", ShopTabApi::circles);
		routes.put("/buyAndSellGood/rulesImgUrl.json", r -> AccountApi.one("imgUrl", r.db.url(AccountApi.str(r.db.refEl("rulesImgUrl")))));
		routes.put("/countFind/guideUrl.json", r -> AccountApi.one("guideUrl", r.db.url(AccountApi.str(r.db.refEl("guideUrl")))));
		routes.put("/gift/giftList.json", ShopTabApi::gifts);
		routes.put("/imGroup/groupGoodList.json", ShopTabApi::myGoods);
		routes.put("/imGroup/onlineMemberList.json", ShopTabApi::online);
		routes.put("/imGroup/sendGroupMsgByGood.json", ShopTabApi::sendGoods);
		routes.put("/groupGoodMsg/sellList.json", r -> records(r, false));
		routes.put("/groupGoodMsg/buyList.json", r -> records(r, true));
	}

	static String marketGroup(Db db) {
		JsonElement all = db.refEl("imGroups");
		if (all != null) for (JsonElement e : all.getAsJsonArray())
			if (e.getAsJsonObject().get("groupRolesId").getAsInt() == 0) return AccountApi.str(e.getAsJsonObject().get("groupId"));
		return "";
	}

	private static String group(Req r) throws ApiError {
		String id = r.str("groupId", "");
		JsonElement all = r.db.refEl("imGroups");
		if (all != null) for (JsonElement e : all.getAsJsonArray())
			if (id.equals(AccountApi.str(e.getAsJsonObject().get("groupId")))) return id;
		throw new ApiError("0", "群组不存在");
	}

	private static void seen(Db db, String groupId, String userId) {
		SocialStore.of(db).groupSeen.computeIfAbsent(groupId, k -> new LinkedHashMap<>()).put(userId, System.currentTimeMillis());
	}

	/** Logged-in members active in the group within ONLINE_MS, most recent first. */
	static List<Db.User> onlineMembers(Db db, String groupId) {
		Map<String, Long> seen = SocialStore.of(db).groupSeen.get(groupId);
		List<Db.User> out = new ArrayList<>();
		if (seen == null) return out;
		long now = System.currentTimeMillis();
		List<Map.Entry<String, Long>> es = new ArrayList<>(seen.entrySet());
		es.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		for (Map.Entry<String, Long> e : es) {
			Db.User u = db.users.get(e.getKey());
			if (u != null && !u.deleted && now - e.getValue() <= ONLINE_MS && db.tokens.containsValue(u.id)) out.add(u);
		}
		return out;
	}

	/** The market group and who is in it; the shop area adds the running stalls. */
	private static Object market(Req r) {
		String g = marketGroup(r.db);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("groupId", g);
		m.put("OnlineMemberNum", String.valueOf(onlineMembers(r.db, g).size()));
		m.put("count", 0);
		m.put("list", new ArrayList<>());
		return m;
	}

	private static Object circles(Req r) {
		List<Object> out = new ArrayList<>();
		JsonElement all = r.db.refEl("businessCircle");
		if (all != null) for (JsonElement e : all.getAsJsonArray()) {
			JsonObject c = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[]{"shopId", "businessName", "businessAddress", "telephone"}) m.put(k, AccountApi.str(c.get(k)));
			m.put("businessImg", r.db.url(AccountApi.str(c.get("businessImg"))));
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	private static Object gifts(Req r) throws ApiError {
		Db.User me = r.requireUser();
		List<Object> out = new ArrayList<>();
		JsonElement all = r.db.refEl("gifts");
		if (all != null) for (JsonElement e : all.getAsJsonArray()) {
			JsonObject g = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", AccountApi.str(g.get("id")));
			m.put("giftName", AccountApi.str(g.get("giftName")));
			m.put("listCoin", g.get("listCoin").getAsInt());
			m.put("giftImg", r.db.url(AccountApi.str(g.get("giftImg"))));
			out.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("userGold", me.gold);
		m.put("list", out);
		return m;
	}

	private static Map<String, Object> goodRow(Db db, ShopStore s, ShopStore.Good g) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", Integer.parseInt(g.id));
		m.put("goodName", AccountApi.nz(g.name));
		m.put("goodPrice", g.price);
		m.put("goodImg", g.imgs.isEmpty() ? "" : AccountApi.img(db, g.imgs.get(0)));
		m.put("goodDesc", AccountApi.nz(g.desc));
		m.put("goodStatus", g.status);
		m.put("userId", g.userId);
		m.put("openId", s.slotOf(g));
		m.put("isShow", 1);
		m.put("isMail", AccountApi.nz(g.isMail));
		m.put("goodsLocation", AccountApi.nz(g.location));
		m.put("zanCount", g.zans.size());
		m.put("shareCount", g.shareCount);
		int colls = 0, comms = 0;
		for (ShopStore.Collect c : s.collects.values()) if (g.id.equals(c.goodId)) colls++;
		for (ShopStore.Comment c : s.comments.values()) if (g.id.equals(c.goodId)) comms++;
		m.put("collectCount", colls);
		m.put("commentCount", comms);
		return m;
	}

	/** The goods I can mention in the group: my goods and purchase requests on the shelf. */
	private static Object myGoods(Req r) throws ApiError {
		Db.User me = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<Object> out = new ArrayList<>();
		for (ShopStore.Good g : s.goods.values()) if (g.userId.equals(me.id) && g.status == ShopStore.ON) out.add(0, goodRow(r.db, s, g));
		return Db.page(out, 1, Math.max(out.size(), 1));
	}

	private static Object online(Req r) throws ApiError {
		Db.User me = r.requireUser();
		String g = group(r);
		seen(r.db, g, me.id);
		List<Object> out = new ArrayList<>();
		for (Db.User u : onlineMembers(r.db, g)) {
			Map<String, Object> m = AccountApi.brief(r.db, u);
			long d = SocialApi.distanceFromHome(r.db, u);
			m.put("distance", (int) Math.max(d, 0));
			m.put("userBirthday", AccountApi.nz(u.userBirthday));
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}

	/** A group message naming some of my goods; kept for the goods and purchase records. */
	private static Object sendGoods(Req r) throws ApiError {
		Db.User me = r.requireUser();
		String g = group(r);
		String text = r.str("text", "").trim();
		if (text.isEmpty()) throw new ApiError("0", "消息不能为空");
		List<String> ids = r.jsonList("goodIds");
		if (ids.isEmpty()) throw new ApiError("0", "请选择商品");
		ShopStore s = ShopStore.of(r.db);
		SocialStore.GroupMsg msg = new SocialStore.GroupMsg();
		for (String id : ids) {
			ShopStore.Good good = s.goods.get(id);
			if (good == null || good.status != ShopStore.ON) throw new ApiError("0", "商品不存在或已下架");
			if (!good.userId.equals(me.id)) throw new ApiError("0", "只能发送自己的商品");
			msg.goodIds.add(id);
		}
		msg.groupId = g;
		msg.userId = me.id;
		msg.text = text;
		msg.createDate = Db.now();
		SocialStore.of(r.db).groupMsgs.add(msg);
		seen(r.db, g, me.id);
		pushGoodsMessage(r.db, me, msg);
		return null;
	}

	/** Milliseconds the chat screens show a goods message's panel. */
	static final int PLAY_MS = 3000;

	/**
	 * Sends the goods message into the group as the user, through the IM service, as the real
	 * server does: a custom element whose JSON carries the text, the goods and the sender. The IM
	 * service is the in-process stand-in; run by itself this server has none, and sends nothing.
	 */
	private static void pushGoodsMessage(Db db, Db.User me, SocialStore.GroupMsg msg) {
		ShopStore s = ShopStore.of(db);
		List<Object> goods = new ArrayList<>();
		boolean selling = false;
		for (String id : msg.goodIds) {
			ShopStore.Good good = s.goods.get(id);
			selling |= !good.buy;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("goodId", Integer.parseInt(good.id));
			m.put("goodName", AccountApi.nz(good.name));
			m.put("goodImg", good.imgs.isEmpty() ? "" : AccountApi.img(db, good.imgs.get(0)));
			m.put("goodPrice", good.price);
			goods.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("text", msg.text);
		data.put("goodList", goods);
		data.put("userId", me.id);
		data.put("userName", me.userName);
		data.put("icoImg", AccountApi.img(db, me.icoImg));
		// 4: the seller's panel; 5: the buyer's (a purchase request)
		data.put("userRoles", selling ? 4 : 5);
		long d = SocialApi.distanceFromHome(db, me);
		data.put("realAreaId", d < 0 ? "0" : SocialApi.isLocal(db, me) ? "1" : "2");
		data.put("isConfirm", me.realName != null && !me.realName.isEmpty() ? "1" : "0");
		data.put("playTime", String.valueOf(PLAY_MS));
		try {
			com.tencent.imsdk.TIMCustomElem elem = new com.tencent.imsdk.TIMCustomElem();
			elem.setData(new com.google.gson.Gson().toJson(data).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			com.tencent.imsdk.TIMMessage m = new com.tencent.imsdk.TIMMessage();
			m.addElement(elem);
			com.tencent.imsdk.TIMManager.getInstance().injectIncoming(com.tencent.imsdk.TIMConversationType.Group, msg.groupId, me.id, m);
		} catch (LinkageError | RuntimeException e) {
			// no IM service in this process
		}
	}

	/** Goods (buy=false) or purchase (buy=true) records of a group, newest first, by goods name. */
	private static Object records(Req r, boolean buy) throws ApiError {
		r.requireUser();
		String g = group(r);
		String q = r.str("goodName", "").trim();
		ShopStore s = ShopStore.of(r.db);
		List<SocialStore.GroupMsg> msgs = SocialStore.of(r.db).groupMsgs;
		List<Object> out = new ArrayList<>();
		for (int i = msgs.size() - 1; i >= 0; i--) {
			SocialStore.GroupMsg msg = msgs.get(i);
			if (!msg.groupId.equals(g)) continue;
			List<String> ids = new ArrayList<>();
			boolean match = q.isEmpty();
			for (String id : msg.goodIds) {
				ShopStore.Good good = s.goods.get(id);
				if (good == null || good.buy != buy) continue;
				ids.add(id);
				if (AccountApi.nz(good.name).contains(q)) match = true;
			}
			if (ids.isEmpty() || !match) continue;
			Db.User u = r.db.users.get(msg.userId);
			long d = SocialApi.distanceFromHome(r.db, u);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("userName", u == null ? "" : u.userName);
			m.put("msgContent", msg.text);
			m.put("goodArray", ids);
			m.put("realAreaId", d < 0 ? "0" : SocialApi.isLocal(r.db, u) ? "1" : "2");
			m.put("createDateStr", msg.createDate);
			out.add(m);
		}
		return Db.page(out, r.page(), r.count());
	}
}
