/*
 * Serves the wallet endpoints of this stub server from the in-memory WalletStore: balance, top-up,
 * withdrawal, bills, daily and weekly tasks, gold check-in and coupon exchange. Balance changes go
 * through WalletStore.debit and credit, so each one leaves a bill. register wraps the post and
 * comment routes so that their use counts toward tasks, and it must run after those routes are
 * registered, because track skips any path it cannot find.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Wallet and money, top-up, withdrawal, bills, tasks, gold and coupons. */
public final class WalletApi {
	private WalletApi() {
	}

	public static void register(Map<String, Endpoint> routes) {
		routes.put("/userAccount/accJewel.json", WalletApi::accJewel);
		routes.put("/weixinPay/tradeh5api.json", WalletApi::wxPay);
		routes.put("/userWithdrawal/withdrawalDetial.json", WalletApi::withdrawalDetail);
		routes.put("/aliPay/gatewayapi.json", WalletApi::withdraw);
		routes.put("/userAccountDetailed/list.json", WalletApi::bills);
		routes.put("/userAccountDetailed/detials.json", WalletApi::billDetail);
		routes.put("/task/dailyList.json", r -> tasks(r, "daily"));
		routes.put("/task/weekList.json", r -> tasks(r, "week"));
		routes.put("/task/receivePrize.json", WalletApi::receivePrize);
		routes.put("/task/imgUrl.json", r -> one("imgUrl", r.db.url(refStr(r.db, "taskRuleImg"))));
		routes.put("/userGold/umpGold.json", WalletApi::gold);
		routes.put("/userSign/receiveGoldDetail.json", WalletApi::signDays);
		routes.put("/ticket/exchangeList.json", WalletApi::exchangeList);
		routes.put("/ticket/exchange.json", WalletApi::exchange);
		routes.put("/ticket/mylist.json", WalletApi::coupons);
		routes.put("/ticket/del.json", WalletApi::delExpired);
		// Tasks count what the user does in the other areas.
		track(routes, "/userAction/saveText.json", "post");
		track(routes, "/userAction/saveImg.json", "post");
		track(routes, "/userAction/saveVideo.json", "post");
		track(routes, "/userActionComment/saveText.json", "comment");
	}

	private static void track(Map<String, Endpoint> routes, String path, String action) {
		Endpoint inner = routes.get(path);
		if (inner == null) return;
		routes.put(path, r -> {
			Object out = inner.handle(r);
			Db.User u = r.user();
			if (u != null) WalletStore.of(r.db).event(u.id, action);
			return out;
		});
	}

	static Map<String, Object> one(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(k, v);
		return m;
	}

	static String refStr(Db db, String key) {
		JsonElement e = db.refEl(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The user's pay password, checked against the hash the app sends. */
	static void checkPayPwd(Db.User u, String pwd) throws ApiError {
		if (u.payPwd == null || u.payPwd.isEmpty()) throw new ApiError("0", "请先设置支付密码");
		if (pwd == null || !pwd.equalsIgnoreCase(u.payPwd)) throw new ApiError("0", "支付密码错误");
	}

	private static Object accJewel(Req r) throws ApiError {
		Db.User u = r.requireUser();
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("jewel", WalletStore.money(u.money));
		m.put("isPayPwd", u.payPwd != null && !u.payPwd.isEmpty() ? "1" : "0");
		return m;
	}

	/** WeChat H5 top-up: a top-up order and the gateway page; the balance grows only when the gateway reports paid. */
	private static Object wxPay(Req r) throws ApiError {
		Db.User u = r.requireUser();
		int fen = r.integer("amount", 0);
		if (fen <= 0) throw new ApiError("0", "充值金额不正确");
		WalletStore s = WalletStore.of(r.db);
		WalletStore.Recharge o = new WalletStore.Recharge();
		o.id = r.db.nextId();
		o.userId = u.id;
		o.payType = "2";
		o.amount = fen / 100.0;
		o.createDate = Db.now();
		s.recharges.put(o.id, o);
		// Unlike WeChat H5 pay, whose mweb_url opens WeChat's own payment page, this URL points to
		// a page the stub writes itself, which only shows the order id, the amount and the paid
		// flag. Nothing in this handler marks the order paid or adds to the balance.
		String page = "/files/pay/wx-" + o.id + ".html";
		r.db.files.put(page, payPage(o).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return one("mwebUrl", r.db.url(page));
	}

	static String payPage(WalletStore.Recharge o) {
		return "<html><head><meta charset=\"utf-8\"></head><body><p>订单号 " + o.id + "</p><p>金额 ¥" + WalletStore.money(o.amount)
				+ "</p><p>" + (o.paid ? "支付成功" : "订单未支付") + "</p></body></html>";
	}

	private static Object withdrawalDetail(Req r) throws ApiError {
		Db.User u = r.requireUser();
		WalletStore s = WalletStore.of(r.db);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("umpMoney", WalletStore.round2(u.money));
		m.put("remark", refStr(r.db, "withdrawRemark"));
		int n = 0;
		for (WalletStore.Bill b : s.bills) if (b.userId.equals(u.id) && WalletStore.WITHDRAW.equals(b.moneyType)) n++;
		m.put("row", n);
		String[] p = s.payees.get(u.id);
		Map<String, Object> w = new LinkedHashMap<>();
		if (p != null) {
			w.put("payeeAccount", p[0]);
			w.put("payeeRealName", p[1]);
		}
		m.put("userWithdrawal", w);
		return m;
	}

	private static Object withdraw(Req r) throws ApiError {
		Db.User u = r.requireUser();
		checkPayPwd(u, r.str("payPwd"));
		String account = r.str("payeeAccount", "").trim();
		String name = r.str("realName", "").trim();
		if (account.isEmpty()) throw new ApiError("0", "账号不能为空");
		if (name.isEmpty()) throw new ApiError("0", "名字不能为空");
		double amount = r.dbl("amount", 0);
		if (amount <= 0) throw new ApiError("0", "余额不能为空");
		WalletStore s = WalletStore.of(r.db);
		WalletStore.Bill b = s.debit(r.db, u, amount, WalletStore.WITHDRAW, "提现到支付宝", null);
		b.rows.put("支付宝账号", account);
		b.rows.put("收款人", name);
		s.payees.put(u.id, new String[]{account, name});
		return null;
	}

	private static Object bills(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String type = r.str("type");
		String month = monthPrefix(r);
		List<Object> rows = new ArrayList<>();
		List<WalletStore.Bill> all = WalletStore.of(r.db).bills;
		for (int i = all.size() - 1; i >= 0; i--) {
			WalletStore.Bill b = all.get(i);
			if (!b.userId.equals(u.id) || type != null && !type.isEmpty() && !type.equals(b.moneyType) || !b.createDate.startsWith(month)) continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", b.id);
			m.put("moneyType", b.moneyType);
			m.put("detailedState", b.detailedState);
			m.put("money", WalletStore.money(b.money));
			m.put("detailedDesc", b.desc);
			m.put("createDateStr", b.createDate);
			Db.User o = b.otherId == null ? null : r.db.users.get(b.otherId);
			m.put("icoImg", AccountApi.img(r.db, (o != null ? o : u).icoImg));
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object billDetail(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String id = r.str("id");
		for (WalletStore.Bill b : WalletStore.of(r.db).bills) {
			if (!b.id.equals(id) || !b.userId.equals(u.id)) continue;
			Db.User o = b.otherId == null ? null : r.db.users.get(b.otherId);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("icoImg", AccountApi.img(r.db, (o != null ? o : u).icoImg));
			m.put("userName", (o != null ? o : u).userName);
			m.put("money", ("1".equals(b.detailedState) ? "+" : "-") + WalletStore.money(b.money));
			List<Object> list = new ArrayList<>();
			for (Map.Entry<String, String> e : b.rows.entrySet()) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("name", e.getKey());
				row.put("value", e.getValue());
				list.add(row);
			}
			m.put("list", list);
			return m;
		}
		throw new ApiError("0", "账单不存在");
	}

	private static JsonArray taskDefs(Db db, String kind) {
		JsonElement e = db.ref("tasks").get(kind);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static String period(String kind) {
		return "week".equals(kind) ? WalletStore.weekStart() : WalletStore.day();
	}

	/** "0" done and claimable, "1" still to do, "2" claimed in this period. */
	private static String taskStatus(WalletStore s, Db.User u, JsonObject t, String kind) {
		String from = period(kind);
		if (s.claimedOf(u.id).contains(t.get("taskId").getAsString() + "@" + from)) return "2";
		int done = s.countSince(u.id, t.get("action").getAsString(), from);
		return done >= t.get("need").getAsInt() ? "0" : "1";
	}

	private static Object tasks(Req r, String kind) throws ApiError {
		Db.User u = r.requireUser();
		WalletStore s = WalletStore.of(r.db);
		List<Object> list = new ArrayList<>();
		for (JsonElement e : taskDefs(r.db, kind)) {
			JsonObject t = e.getAsJsonObject();
			int need = t.get("need").getAsInt();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("taskId", t.get("taskId").getAsInt());
			m.put("id", t.get("taskId").getAsInt());
			m.put("taskName", t.get("taskName").getAsString());
			m.put("taskImg", r.db.url(t.get("taskImg").getAsString()));
			m.put("taskMoney", t.get("taskMoney").getAsInt());
			m.put("taskValue", t.get("taskValue").getAsInt());
			m.put("taskType", "week".equals(kind) ? "2" : "1");
			m.put("taskCount", need);
			m.put("completeCount", Math.min(need, s.countSince(u.id, t.get("action").getAsString(), period(kind))));
			m.put("taskStatus", taskStatus(s, u, t, kind));
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("count", list.size());
		m.put("list", list);
		return m;
	}

	/** Claims a finished task: its cash (taskMoney) goes into the wallet with a bill, once per day (daily) or week (weekly). */
	private static Object receivePrize(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String id = r.str("taskId");
		WalletStore s = WalletStore.of(r.db);
		for (String kind : new String[]{"daily", "week"}) {
			for (JsonElement e : taskDefs(r.db, kind)) {
				JsonObject t = e.getAsJsonObject();
				if (!t.get("taskId").getAsString().equals(id)) continue;
				String st = taskStatus(s, u, t, kind);
				if ("2".equals(st)) throw new ApiError("0", "奖励已领取");
				if ("1".equals(st)) throw new ApiError("0", "任务还未完成");
				s.claimedOf(u.id).add(id + "@" + period(kind));
				s.credit(r.db, u, t.get("taskMoney").getAsInt(), WalletStore.INCOME, "任务奖励-" + t.get("taskName").getAsString(), null);
				r.ok("领取成功");
				return one("jewel", WalletStore.money(u.money));
			}
		}
		throw new ApiError("0", "任务不存在");
	}

	/** Opening my gold checks the user in for today; the day's first check-in earns the gold of "signGold". */
	private static Object gold(Req r) throws ApiError {
		Db.User u = r.requireUser();
		if (WalletStore.of(r.db).signIn(u.id)) u.gold += r.db.refEl("signGold").getAsInt();
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", String.valueOf(u.gold));
		String page = refStr(r.db, "goldUrl").replace(".html", "-" + u.id + ".html");
		r.db.files.put(page, goldPage(r.db, u, r.token()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		m.put("url", r.db.url(page));
		return m;
	}

	/** The user's gold shop page: each coupon kind with its price, exchanged by a form posting to /ticket/exchange.json. */
	static String goldPage(Db db, Db.User u, String token) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><p>我的金币 ")
				.append(u.gold).append("</p>");
		JsonElement kinds = db.refEl("ticketKinds");
		if (kinds != null) for (JsonElement e : kinds.getAsJsonArray()) {
			JsonObject k = e.getAsJsonObject();
			sb.append("<form method=\"post\" action=\"/ticket/exchange.json\"><p>").append(k.get("tkName").getAsString())
					.append(" ").append(k.get("gold").getAsInt()).append("金币</p><input type=\"hidden\" name=\"tkId\" value=\"")
					.append(k.get("tkId").getAsString()).append("\"><input type=\"hidden\" name=\"access_token\" value=\"")
					.append(token).append("\"><button>兑换</button></form>");
		}
		return sb.append("</body></html>").toString();
	}

	private static String monthPrefix(Req r) {
		Calendar c = Calendar.getInstance();
		int y = r.integer("year", c.get(Calendar.YEAR));
		int mo = r.integer("mouth", c.get(Calendar.MONTH) + 1);
		return String.format("%04d-%02d", y, mo);
	}

	private static Object signDays(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String month = monthPrefix(r);
		List<Object> list = new ArrayList<>();
		Set<String> days = WalletStore.of(r.db).signDays.get(u.id);
		if (days != null) for (String d : days) if (d.startsWith(month)) list.add(one("create_date_str", d));
		return one("list", list);
	}

	private static Object exchangeList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String month = monthPrefix(r);
		List<Object> rows = new ArrayList<>();
		List<WalletStore.Exchange> all = WalletStore.of(r.db).exchanges;
		for (int i = all.size() - 1; i >= 0; i--) {
			WalletStore.Exchange x = all.get(i);
			if (!x.userId.equals(u.id) || !x.createDate.startsWith(month)) continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("tkImg", r.db.url(x.tkImg));
			m.put("tkName", x.tkName);
			m.put("tkGoldDesc", x.tkGoldDesc);
			m.put("createDateStr", x.createDate);
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	/** The gold shop page's call: gold for a coupon of the kind tkId (reference data "ticketKinds"). */
	private static Object exchange(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String tkId = r.str("tkId");
		JsonElement kinds = r.db.refEl("ticketKinds");
		if (kinds != null) for (JsonElement e : kinds.getAsJsonArray()) {
			JsonObject k = e.getAsJsonObject();
			if (!k.get("tkId").getAsString().equals(tkId)) continue;
			int price = k.get("gold").getAsInt();
			if (u.gold < price) throw new ApiError("0", "金币不足");
			u.gold -= price;
			WalletStore s = WalletStore.of(r.db);
			WalletStore.Coupon c = new WalletStore.Coupon();
			c.id = r.db.nextId();
			c.userId = u.id;
			c.tkId = tkId;
			c.tkName = k.get("tkName").getAsString();
			c.tkType = k.get("tkType").getAsString();
			c.tkMoneyStr = k.get("tkMoney").getAsString();
			c.overDesc = k.get("overDesc").getAsString();
			c.value = k.get("value").getAsInt();
			c.createDate = Db.now();
			c.invalidTime = System.currentTimeMillis() + k.get("validDays").getAsLong() * 86400000L;
			s.coupons.add(c);
			WalletStore.Exchange x = new WalletStore.Exchange();
			x.userId = u.id;
			x.tkImg = k.get("tkImg").getAsString();
			x.tkName = c.tkName;
			x.tkGoldDesc = "-" + price + "金币";
			x.createDate = c.createDate;
			s.exchanges.add(x);
			return one("id", c.id);
		}
		throw new ApiError("0", "优惠券不存在");
	}

	static Map<String, Object> couponRow(WalletStore.Coupon c) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("tkId", c.tkId);
		m.put("tkName", c.tkName);
		m.put("tkMoneyStr", c.tkMoneyStr);
		m.put("overDesc", c.overDesc);
		m.put("tkInvalidTime", c.invalidTime);
		m.put("tkInvalidTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.invalidTime)));
		m.put("userId", c.userId);
		return m;
	}

	private static Object coupons(Req r) throws ApiError {
		Db.User u = r.requireUser();
		List<Object> rows = new ArrayList<>();
		for (WalletStore.Coupon c : WalletStore.of(r.db).couponsOf(u.id, r.str("tkType"), r.str("tkState"))) rows.add(couponRow(c));
		return Db.page(rows, r.page(), r.count());
	}

	private static Object delExpired(Req r) throws ApiError {
		Db.User u = r.requireUser();
		int n = 0;
		for (Iterator<WalletStore.Coupon> it = WalletStore.of(r.db).coupons.iterator(); it.hasNext(); ) {
			WalletStore.Coupon c = it.next();
			if (c.userId.equals(u.id) && "3".equals(WalletStore.state(c))) {
				it.remove();
				n++;
			}
		}
		return one("count", n);
	}
}
