package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Goods, slots, comments, cart, addresses, orders, logistics, purchase requests and stalls. */
public final class ShopApi {
	private static final Random RANDOM = new Random();

	private ShopApi() {
	}

	public static void register(Map<String, Endpoint> routes) {
		// goods and slots
		routes.put("/good/addGood.json", ShopApi::addGood);
		routes.put("/good/goodDetail.json", r -> goodDetail(r, false));
		routes.put("/good/operateGood.json", ShopApi::operateGood);
		routes.put("/good/upperShelfGoodList.json", ShopApi::upperShelf);
		routes.put("/good/shelvesGoodList.json", ShopApi::offShelf);
		routes.put("/good/upGood.json", ShopApi::upGood);
		routes.put("/good/moveUpGood.json", ShopApi::moveUpGood);
		routes.put("/good/queryByMyUserId.json", r -> userGoods(r, r.requireUser().id, true));
		routes.put("/good/queryByOthers.json", r -> userGoods(r, r.str("userId", ""), false));
		routes.put("/good/openSellList.json", ShopApi::openSellList);
		routes.put("/openGoodRecord/payMoney.json", r -> openSlot(r, false));
		routes.put("/openGoodRecord/payGold.json", r -> openSlot(r, true));
		routes.put("/openGoodRecord/tkList.json", ShopApi::slotCoupons);
		routes.put("/openGoodRecord/payTicket.json", ShopApi::slotByCoupon);
		// comments, likes, collections
		routes.put("/goodComment/list.json", ShopApi::comments);
		routes.put("/goodComment/saveText.json", ShopApi::saveComment);
		routes.put("/goodComment/saveZan.json", ShopApi::commentZan);
		routes.put("/godOperation/saveZan.json", ShopApi::goodZan);
		routes.put("/godOperation/saveCollect.json", ShopApi::collect);
		routes.put("/godOperation/collectGoodList.json", ShopApi::collectList);
		routes.put("/godOperation/delCollect.json", ShopApi::delCollect);
		// cart and checkout
		routes.put("/goodShopcar/queryShopCarList.json", ShopApi::cartList);
		routes.put("/goodShopcar/delByIds.json", ShopApi::cartDelete);
		routes.put("/goodShopcar/clearShopCar.json", ShopApi::cartClear);
		routes.put("/goodShopcar/addGoodShopcar.json", ShopApi::cartAdd);
		routes.put("/goodShopcar/confirmOrder.json", ShopApi::confirmOrder);
		routes.put("/goodShopcar/payMoney.json", ShopApi::payOrder);
		// addresses
		routes.put("/userReceiveAddress/queryDefaultAddress.json", ShopApi::defaultAddress);
		routes.put("/userReceiveAddress/addressList.json", ShopApi::addressList);
		routes.put("/userReceiveAddress/addReceiveAddress.json", r -> saveAddress(r, false));
		routes.put("/userReceiveAddress/updateReceiveAddress.json", r -> saveAddress(r, true));
		routes.put("/userReceiveAddress/delAddress.json", ShopApi::delAddress);
		// orders
		routes.put("/buyGood/buyGoodList.json", r -> orderList(r, true));
		routes.put("/sellGood/sellGoodList.json", r -> orderList(r, false));
		routes.put("/sellGood/money.json", ShopApi::sellMoney);
		routes.put("/sellGood/takeCode.json", ShopApi::takeCode);
		routes.put("/buyGood/orderDeatail.json", ShopApi::orderDetail);
		routes.put("/buyGood/getQrCode.json", ShopApi::qrCode);
		routes.put("/buyGood/remindShopUser.json", ShopApi::remindSeller);
		routes.put("/buyGood/confirmGood.json", ShopApi::confirmGood);
		routes.put("/buyGood/delGoodOrder.json", ShopApi::deleteOrder);
		routes.put("/buyGood/logisticsInformation.json", ShopApi::logistics);
		routes.put("/sellGood/saveOrderNumber.json", ShopApi::ship);
		routes.put("/sellGood/remindUserSign.json", ShopApi::remindBuyer);
		// purchase requests and stalls
		routes.put("/buyAndSellGood/buyGoodList.json", ShopApi::myBuyRequests);
		routes.put("/buyAndSellGood/buyGoodDetail.json", r -> goodDetail(r, true));
		routes.put("/buyAndSellGood/addBuyGood.json", ShopApi::addBuyRequest);
		routes.put("/buyAndSellGood/titleList.json", ShopApi::stallTitles);
		routes.put("/buyAndSellGood/priceList.json", ShopApi::stallPrices);
		routes.put("/buyAndSellGood/payMoney.json", ShopApi::buyStallPass);
		routes.put("/buyAndSellGood/addGood.json", r -> openStall(r, false));
		routes.put("/buyAndSellGood/ticket.json", r -> openStall(r, true));
		routes.put("/buyAndSellGood/details.json", ShopApi::stallDetail);
		routes.put("/buyAndSellGood/endRun.json", ShopApi::endStall);
		routes.put("/buyAndSellGood/shopFloorList.json", ShopApi::floors);
		// The publish gate and the stall state of the shop tab read this area's slots and stalls.
		routes.put("/good/myVerifyGoods.json", ShopApi::verifyGoods);
		routes.put("/buyAndSellGood/goRun.json", ShopApi::goRun);
		routes.put("/buyAndSellGood/myDetial.json", ShopApi::myStall);
		Endpoint market = routes.get("/buyAndSellGood/list.json");
		routes.put("/buyAndSellGood/list.json", r -> stalls(r, market));
		routes.put("/buyAndSellGood/selectShopList.json", ShopApi::shops);
	}

	/* ---------------------------------------------------------------- helpers */

	static int age(Db.User u) {
		if (u == null || u.userBirthday == null || u.userBirthday.length() < 4) return 0;
		try {
			int y = Integer.parseInt(u.userBirthday.substring(0, 4));
			return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - y);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Db.User user(Db db, String id) {
		Db.User u = id == null ? null : db.users.get(id);
		if (u != null) return u;
		Db.User none = new Db.User();
		none.id = id;
		none.userName = "";
		none.icoImg = "";
		none.userSex = "1";
		none.mobile = "";
		return none;
	}

	/** An uploaded OSS key as a URL this stand-in serves; full URLs stay as they are. */
	static String img(Db db, String key) {
		if (key == null || key.isEmpty() || key.startsWith("http")) return key;
		for (String p : db.files.keySet()) if (p.endsWith("/" + key)) return db.url(p);
		return db.url("/oss/" + key);
	}

	/** A goods picture on the goods bucket's public domain, which the goods editor keeps without uploading it again. */
	private static String picture(Db db, String key) {
		if (key != null && db.files.containsKey("/oss/example-bucket/" + key)) return "https://example-bucket.oss.example/" + key;
		return img(db, key);
	}

	private static String need(Req r, String k, String msg) throws ApiError {
		String v = r.str(k, "").trim();
		if (v.isEmpty()) throw new ApiError("0", msg);
		return v;
	}

	private static String date(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private static ShopStore.Good good(ShopStore s, String id) throws ApiError {
		ShopStore.Good g = id == null ? null : s.goods.get(id);
		if (g == null || g.status == ShopStore.DELETED) throw new ApiError("0", "商品不存在或已删除");
		return g;
	}

	private static ShopStore.Good ownGood(ShopStore s, Db.User u, String id) throws ApiError {
		ShopStore.Good g = good(s, id);
		if (!g.userId.equals(u.id)) throw new ApiError("0", "只能操作自己的商品");
		return g;
	}

	/** A good on shelf whose slot has run out counts as expired (5). */
	static int status(ShopStore s, ShopStore.Good g) {
		if (g.status != ShopStore.ON || g.buy) return g.status;
		int slot = s.slotOf(g);
		return slot > 0 && ShopStore.daysLeft(s.slotsOf(g.userId)[slot - 1]) == 0 ? ShopStore.EXPIRED : g.status;
	}

	private static int day(ShopStore s, ShopStore.Good g) {
		int slot = s.slotOf(g);
		return slot == 0 ? 0 : ShopStore.daysLeft(s.slotsOf(g.userId)[slot - 1]);
	}

	/** A good as the list rows read it (MyGoodsVo). */
	static Map<String, Object> goodRow(Db db, ShopStore s, ShopStore.Good g) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", g.id);
		m.put("goodId", g.id);
		m.put("userId", g.userId);
		m.put("goodName", g.name);
		m.put("goodDesc", g.desc);
		m.put("goodPrice", g.price);
		m.put("goodImg", g.imgs.isEmpty() ? "" : img(db, g.imgs.get(0)));
		m.put("goodStatus", status(s, g));
		m.put("isMail", g.isMail);
		m.put("day", day(s, g));
		m.put("openId", s.slotOf(g));
		m.put("showType", "2");
		return m;
	}

	private static JsonObject slotPlan(Db db, int slot) throws ApiError {
		JsonElement plans = db.refEl("goodSlots");
		if (plans != null) for (JsonElement e : plans.getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsInt() == slot) return e.getAsJsonObject();
		}
		throw new ApiError("0", "商品位不存在");
	}

	/** Slot i (0..2) as the slot tiles read it: id -1 not open, 0 open and empty, else its good. */
	private static Map<String, Object> slotRow(Db db, ShopStore s, String userId, int i) throws ApiError {
		ShopStore.Slot sl = s.slotsOf(userId)[i];
		int day = ShopStore.daysLeft(sl);
		ShopStore.Good g = sl.goodId == null ? null : s.goods.get(sl.goodId);
		Map<String, Object> m;
		if (g != null) {
			m = goodRow(db, s, g);
		} else {
			m = new LinkedHashMap<>();
			boolean open = day > 0;
			m.put("id", open ? 0 : -1);
			m.put("showType", open ? "1" : "0");
			m.put("goodStatus", -1);
			m.put("isMail", "1");
		}
		m.put("openId", i + 1);
		m.put("day", day);
		m.put("openPrice", slotPlan(db, i + 1).get("openPrice").getAsDouble());
		return m;
	}

	/** Cancels unpaid orders past the pay limit and confirms shipped ones past the receive time. */
	private static void sweep(Db db, ShopStore s) {
		long now = System.currentTimeMillis();
		for (ShopStore.Order o : s.orders.values()) {
			if ("0".equals(o.status) && now - o.created > ShopStore.PAY_LIMIT) {
				o.status = "6";
				o.finishDate = Db.now();
			} else if ("2".equals(o.status) && now - o.shipped > ShopStore.RECEIVE_DAYS * ShopStore.DAY) {
				complete(db, s, o);
			}
		}
	}

	/** The buyer has the goods: the seller is paid what was held for the order. */
	private static void complete(Db db, ShopStore s, ShopStore.Order o) {
		o.status = "4";
		o.confirmDate = Db.now();
		o.finishDate = o.confirmDate;
		if (o.shipperName != null) o.traces.add(new String[]{"快件已签收，感谢使用" + o.shipperName, o.confirmDate});
		if (!o.settled) {
			o.settled = true;
			WalletStore w = WalletStore.of(db);
			Db.User seller = db.users.get(o.sellerId);
			if (seller != null) w.credit(db, seller, o.total, WalletStore.INCOME, "出售商品-" + o.goodName, user(db, o.buyerId)).rows.put("订单号", o.id);
			w.event(o.buyerId, "trade");
			w.event(o.sellerId, "trade");
		}
	}

	/** Paid orders of a good that leaves the shop are refunded to the buyer and cancelled. */
	private static void cancelOrdersOf(Db db, ShopStore s, ShopStore.Good g) {
		for (ShopStore.Order o : s.orders.values()) {
			if (!o.goodId.equals(g.id)) continue;
			if ("0".equals(o.status)) {
				o.status = "6";
				o.finishDate = Db.now();
			} else if ("1".equals(o.status)) {
				o.status = "6";
				o.finishDate = Db.now();
				Db.User buyer = db.users.get(o.buyerId);
				if (buyer != null) WalletStore.of(db).credit(db, buyer, o.total, WalletStore.REFUND, "商品下架退款-" + o.goodName, user(db, o.sellerId)).rows.put("订单号", o.id);
				o.settled = true;
			}
		}
	}

	private static void freeSlot(ShopStore s, ShopStore.Good g) {
		for (ShopStore.Slot sl : s.slotsOf(g.userId)) if (g.id.equals(sl.goodId)) sl.goodId = null;
	}

	/* ---------------------------------------------------------------- goods */

	private static Object addGood(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		String name = need(r, "goodName", "宝贝标题不能为空");
		String desc = need(r, "goodDesc", "宝贝内容不能为空");
		String price = need(r, "goodPrice", "宝贝价格不能为空");
		List<String> imgs = r.jsonList("imgList");
		if (imgs.isEmpty()) throw new ApiError("0", "请上传宝贝图片");
		double p;
		try {
			p = Double.parseDouble(price);
		} catch (NumberFormatException e) {
			throw new ApiError("0", "宝贝价格不正确");
		}
		if (p < 0) throw new ApiError("0", "宝贝价格不正确");
		ShopStore.Good g;
		if (r.has("goodId")) {
			g = ownGood(s, u, r.str("goodId"));
		} else {
			g = new ShopStore.Good();
			g.id = r.db.nextId();
			g.userId = u.id;
			g.status = ShopStore.OFF;
			g.createDate = Db.now();
		}
		int slot = r.integer("openId", -1);
		if (slot >= 1 && slot <= 3 && s.slotOf(g) != slot) {
			ShopStore.Slot sl = s.slotsOf(u.id)[slot - 1];
			if (ShopStore.daysLeft(sl) == 0) throw new ApiError("0", "该商品位未开通或已到期");
			ShopStore.Good old = sl.goodId == null ? null : s.goods.get(sl.goodId);
			if (old != null) old.status = old.status == ShopStore.ON ? ShopStore.OFF : old.status;
			freeSlot(s, g);
			sl.goodId = g.id;
			g.status = ShopStore.ON;
		}
		g.name = name;
		g.desc = desc;
		g.price = WalletStore.round2(p);
		g.isMail = r.str("isMail", "1");
		g.lat = r.dbl("lat", 0);
		g.lng = r.dbl("lng", 0);
		g.location = r.str("goodsLocation", "");
		g.imgs.clear();
		g.imgs.addAll(imgs);
		s.goods.put(g.id, g);
		return WalletApi.one("id", g.id);
	}

	/** A good or purchase request; with buy, purchase requests only. */
	private static Object goodDetail(Req r, boolean buy) throws ApiError {
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = good(s, r.str("goodId"));
		if (buy && !g.buy) throw new ApiError("0", "商品不存在或已删除");
		Db.User me = r.user();
		Db.User owner = user(r.db, g.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", g.id);
		m.put("goodName", g.name);
		m.put("goodPrice", g.price);
		m.put("goodDesc", g.desc);
		m.put("goodsLocation", g.location);
		List<Object> pics = new ArrayList<>();
		for (String k : g.imgs) pics.add(WalletApi.one("orginalUrl", picture(r.db, k)));
		m.put("goodPictrueList", pics);
		m.put("userId", g.userId);
		m.put("userName", owner.userName);
		m.put("icoImg", AccountApi.img(r.db, owner.icoImg));
		m.put("icoImage", AccountApi.img(r.db, owner.icoImg));
		m.put("userRoles", String.valueOf(owner.userRoles));
		m.put("userMobile", owner.mobile);
		m.put("isMail", g.isMail);
		boolean real = owner.realName != null && !owner.realName.isEmpty();
		m.put("bankState", real ? 0 : 1);
		m.put("day", day(s, g));
		m.put("openId", s.slotOf(g));
		m.put("goodStatus", status(s, g));
		m.put("zanCount", g.zans.size());
		int collects = 0;
		boolean mine = false;
		for (ShopStore.Collect c : s.collects.values()) {
			if (!c.goodId.equals(g.id)) continue;
			collects++;
			if (me != null && c.userId.equals(me.id)) mine = true;
		}
		m.put("collectCount", collects);
		int comments = 0;
		for (ShopStore.Comment c : s.comments.values()) if (c.goodId.equals(g.id)) comments++;
		m.put("commentCount", comments);
		m.put("shareCount", g.shareCount);
		m.put("isZan", me != null && g.zans.contains(me.id) ? 1 : 0);
		m.put("isCollect", mine ? 1 : 0);
		m.put("earthLat", g.lat);
		m.put("earthLng", g.lng);
		return WalletApi.one("goodDetail", m);
	}

	/** type "1" takes the good down, "0" deletes it. */
	private static Object operateGood(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = ownGood(s, u, r.str("goodId"));
		String type = r.str("type", "");
		if ("1".equals(type)) {
			if (g.status != ShopStore.ON) throw new ApiError("0", "商品未上架");
			g.status = ShopStore.OFF;
		} else if ("0".equals(type)) {
			g.status = ShopStore.DELETED;
			for (Iterator<ShopStore.Collect> it = s.collects.values().iterator(); it.hasNext(); ) if (it.next().goodId.equals(g.id)) it.remove();
		} else {
			throw new ApiError("0", "操作类型不正确");
		}
		freeSlot(s, g);
		cancelOrdersOf(r.db, s, g);
		return null;
	}

	private static Object upperShelf(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) rows.add(slotRow(r.db, s, u.id, i));
		return Db.page(rows, r.page(), r.count());
	}

	/** The user's goods outside the slots (newest first). */
	private static List<Object> looseGoods(Db db, ShopStore s, String userId) {
		List<Object> rows = new ArrayList<>();
		List<ShopStore.Good> all = new ArrayList<>(s.goods.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Good g = all.get(i);
			if (g.userId.equals(userId) && !g.buy && g.status != ShopStore.DELETED && s.slotOf(g) == 0) rows.add(goodRow(db, s, g));
		}
		return rows;
	}

	private static Object offShelf(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		return Db.page(looseGoods(r.db, s, u.id), r.page(), r.count());
	}

	/** Puts an off-shelf good into the first open empty slot. */
	private static Object upGood(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = ownGood(s, u, r.str("goodId"));
		if (s.slotOf(g) > 0 && g.status == ShopStore.ON) throw new ApiError("0", "商品已上架");
		for (ShopStore.Slot sl : s.slotsOf(u.id)) {
			if (ShopStore.daysLeft(sl) > 0 && sl.goodId == null) {
				sl.goodId = g.id;
				g.status = ShopStore.ON;
				return null;
			}
		}
		throw new ApiError("0", "没有空闲的商品位，请先开通商品位");
	}

	/** Moves goodId into the slot of beGoodId; the good that was there leaves the slot. */
	private static Object moveUpGood(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good target = ownGood(s, u, r.str("beGoodId"));
		ShopStore.Good g = ownGood(s, u, r.str("goodId"));
		int slot = s.slotOf(target);
		if (slot == 0) throw new ApiError("0", "目标商品不在商品位中");
		ShopStore.Slot sl = s.slotsOf(u.id)[slot - 1];
		if (ShopStore.daysLeft(sl) == 0) throw new ApiError("0", "该商品位已到期");
		int from = s.slotOf(g);
		sl.goodId = g.id;
		if (from > 0) {
			s.slotsOf(u.id)[from - 1].goodId = target.id;
		} else if (target.status == ShopStore.ON) {
			target.status = ShopStore.OFF;
		}
		if (g.status == ShopStore.OFF) g.status = ShopStore.ON;
		return null;
	}

	/**
	 * The slot tiles (all three, or for others only the open or filled ones), then the other goods; the app puts the
	 * first three rows on top, so page 1 holds those three and a page more. count is the number of rows after them.
	 */
	private static Object userGoods(Req r, String userId, boolean allSlots) throws ApiError {
		if (!r.db.users.containsKey(userId)) throw new ApiError("0", "用户不存在");
		ShopStore s = ShopStore.of(r.db);
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			Map<String, Object> row = slotRow(r.db, s, userId, i);
			if (allSlots || !"0".equals(row.get("showType"))) rows.add(row);
		}
		rows.addAll(looseGoods(r.db, s, userId));
		int c = r.count();
		int p = r.page();
		List<Object> list = new ArrayList<>();
		for (int i = p == 1 ? 0 : 3 + (p - 1) * c; i < 3 + p * c && i < rows.size(); i++) list.add(rows.get(i));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("count", Math.max(0, rows.size() - 3));
		m.put("list", list);
		return m;
	}

	/** How far the user may open: the number of slots open in a row from the first, at most index 2. */
	private static int openable(ShopStore s, String userId) {
		int n = 0;
		for (ShopStore.Slot sl : s.slotsOf(userId)) {
			if (ShopStore.daysLeft(sl) == 0) break;
			n++;
		}
		return Math.min(n, 2);
	}

	private static Object openSellList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<Object> list = new ArrayList<>();
		JsonElement plans = r.db.refEl("goodSlots");
		boolean goldEnough = false;
		if (plans != null) for (JsonElement e : plans.getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			int id = p.get("id").getAsInt();
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : new String[]{"releaseGood", "goodPermission", "goodFree", "goodView", "specialPower", "dateType"}) m.put(k, p.get(k).getAsString());
			m.put("id", id);
			m.put("openPrice", p.get("openPrice").getAsDouble());
			m.put("goodCount", p.get("goodCount").getAsInt());
			m.put("isOpen", ShopStore.daysLeft(s.slotsOf(u.id)[id - 1]) > 0 ? "1" : "0");
			if (u.gold >= p.get("goldPrice").getAsInt()) goldEnough = true;
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("openId", String.valueOf(openable(s, u.id)));
		m.put("umpMoney", WalletStore.money(u.money));
		m.put("isGold", goldEnough ? "1" : "0");
		m.put("list", list);
		return m;
	}

	private static ShopStore.Slot slotToOpen(Req r, ShopStore s, Db.User u) throws ApiError {
		int id = r.integer("openId", 0);
		if (id < 1 || id > 3) throw new ApiError("0", "商品位不存在");
		if (id - 1 > openable(s, u.id)) throw new ApiError("0", "请先开通前面的商品位");
		return s.slotsOf(u.id)[id - 1];
	}

	private static void extend(ShopStore.Slot sl, int days) {
		long base = Math.max(System.currentTimeMillis(), sl.openUntil);
		sl.openUntil = base + days * ShopStore.DAY;
	}

	/** Opens or renews a slot for its monthly price, from the balance or (payGold) in gold. */
	private static Object openSlot(Req r, boolean gold) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Slot sl = slotToOpen(r, s, u);
		JsonObject plan = slotPlan(r.db, r.integer("openId", 0));
		if (gold) {
			int price = plan.get("goldPrice").getAsInt();
			if (u.gold < price) throw new ApiError("260", "金币不足");
			u.gold -= price;
		} else {
			WalletStore.of(r.db).debit(r.db, u, plan.get("openPrice").getAsDouble(), WalletStore.PAY, "开通商品位" + plan.get("id").getAsInt(), null);
		}
		extend(sl, plan.get("days").getAsInt());
		return WalletApi.one("day", ShopStore.daysLeft(sl));
	}

	private static Object slotCoupons(Req r) throws ApiError {
		Db.User u = r.requireUser();
		List<Object> rows = new ArrayList<>();
		for (WalletStore.Coupon c : WalletStore.of(r.db).couponsOf(u.id, "1", "1")) rows.add(WalletApi.couponRow(c));
		return Db.page(rows, r.page(), r.count());
	}

	private static Object slotByCoupon(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Slot sl = slotToOpen(r, s, u);
		WalletStore.Coupon c = WalletStore.of(r.db).usableCoupon(u.id, r.str("tbId"), "1");
		c.used = true;
		extend(sl, c.value);
		return WalletApi.one("day", ShopStore.daysLeft(sl));
	}

	/* ---------------------------------------------------------------- comments, likes, collections */

	private static Object comments(Req r) throws ApiError {
		ShopStore s = ShopStore.of(r.db);
		String goodId = r.str("goodId");
		Db.User me = r.user();
		List<ShopStore.Comment> all = new ArrayList<>(s.comments.values());
		List<Object> rows = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Comment c = all.get(i);
			if (!c.goodId.equals(goodId) || !"-1".equals(c.parentId)) continue;
			Db.User cu = user(r.db, c.userId);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", c.id);
			m.put("userId", c.userId);
			m.put("userName", cu.userName);
			m.put("icoImg", AccountApi.img(r.db, cu.icoImg));
			m.put("age", String.valueOf(age(cu)));
			m.put("userSex", cu.userSex);
			m.put("userRoles", String.valueOf(cu.userRoles));
			m.put("actionContent", c.content);
			m.put("createDateStr", c.createDate);
			m.put("isZan", me != null && c.zans.contains(me.id) ? 1 : 0);
			m.put("zanCount", c.zans.size());
			List<Object> replies = new ArrayList<>();
			for (ShopStore.Comment x : all) {
				if (!c.id.equals(x.parentId)) continue;
				Map<String, Object> rm = new LinkedHashMap<>();
				rm.put("actionContent", x.content);
				rm.put("userName", user(r.db, x.userId).userName);
				replies.add(rm);
			}
			m.put("commentList", replies);
			m.put("commentCount", replies.size());
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object saveComment(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = good(s, r.str("goodId"));
		String content = need(r, "content", "评论内容不能为空");
		String parent = r.str("parentCommId", "-1");
		if (!"-1".equals(parent)) {
			ShopStore.Comment p = s.comments.get(parent);
			if (p == null || !p.goodId.equals(g.id)) throw new ApiError("0", "评论不存在");
			while (!"-1".equals(p.parentId)) p = s.comments.get(p.parentId);
			parent = p.id;
		}
		ShopStore.Comment c = new ShopStore.Comment();
		c.id = r.db.nextId();
		c.goodId = g.id;
		c.userId = u.id;
		c.content = content;
		c.parentId = parent;
		c.createDate = Db.now();
		s.comments.put(c.id, c);
		// A buyer's message on goods received moves the finished order to "left a message".
		for (ShopStore.Order o : s.orders.values()) {
			if (o.goodId.equals(g.id) && o.buyerId.equals(u.id) && "4".equals(o.status)) o.status = "5";
		}
		return WalletApi.one("id", c.id);
	}

	private static Object commentZan(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Comment c = ShopStore.of(r.db).comments.get(r.str("commentId", ""));
		if (c == null) throw new ApiError("0", "评论不存在");
		if ("1".equals(r.str("zanType"))) c.zans.remove(u.id);
		else c.zans.add(u.id);
		return WalletApi.one("zanCount", c.zans.size());
	}

	private static Object goodZan(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Good g = good(ShopStore.of(r.db), r.str("goodId"));
		if ("1".equals(r.str("zanType"))) g.zans.remove(u.id);
		else g.zans.add(u.id);
		return WalletApi.one("zanCount", g.zans.size());
	}

	private static Object collect(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = good(s, r.str("goodId"));
		for (ShopStore.Collect c : s.collects.values()) if (c.goodId.equals(g.id) && c.userId.equals(u.id)) throw new ApiError("0", "已收藏");
		ShopStore.Collect c = new ShopStore.Collect();
		c.id = r.db.nextId();
		c.userId = u.id;
		c.goodId = g.id;
		c.createDate = Db.now();
		s.collects.put(c.id, c);
		return null;
	}

	/** Collected goods; a row's id is the good's id, as the rows open the good by it. */
	private static Object collectList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<ShopStore.Collect> all = new ArrayList<>(s.collects.values());
		List<Object> rows = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Collect c = all.get(i);
			ShopStore.Good g = s.goods.get(c.goodId);
			if (!c.userId.equals(u.id) || g == null) continue;
			Map<String, Object> m = goodRow(r.db, s, g);
			m.put("collectId", c.id);
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object delCollect(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		String goodId = r.str("goodId", r.str("id", ""));
		for (Iterator<ShopStore.Collect> it = s.collects.values().iterator(); it.hasNext(); ) {
			ShopStore.Collect c = it.next();
			if (c.userId.equals(u.id) && (c.goodId.equals(goodId) || c.id.equals(r.str("id")))) {
				it.remove();
				return null;
			}
		}
		throw new ApiError("0", "未收藏该商品");
	}

	/* ---------------------------------------------------------------- cart and checkout */

	private static Object cartList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<ShopStore.CartItem> all = new ArrayList<>(s.cart.values());
		List<Object> rows = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.CartItem c = all.get(i);
			ShopStore.Good g = s.goods.get(c.goodId);
			if (!c.userId.equals(u.id) || g == null) continue;
			Db.User seller = user(r.db, g.userId);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", c.id);
			m.put("goodId", g.id);
			m.put("userId", g.userId);
			m.put("userName", seller.userName);
			m.put("icoImg", AccountApi.img(r.db, seller.icoImg));
			m.put("goodName", g.name);
			m.put("goodPrice", g.price);
			m.put("icoImage", g.imgs.isEmpty() ? "" : img(r.db, g.imgs.get(0)));
			m.put("goodDesc", g.desc);
			m.put("isStataus", status(s, g) == ShopStore.ON ? "1" : "2");
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object cartDelete(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<String> ids = r.jsonList("idList");
		if (ids.isEmpty()) throw new ApiError("0", "请选择要删除的商品");
		int n = 0;
		for (String id : ids) {
			ShopStore.CartItem c = s.cart.get(id);
			if (c != null && c.userId.equals(u.id)) {
				s.cart.remove(id);
				n++;
			}
		}
		return WalletApi.one("count", n);
	}

	/** Removes the cart rows whose goods can no longer be bought. */
	private static Object cartClear(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		int n = 0;
		for (Iterator<ShopStore.CartItem> it = s.cart.values().iterator(); it.hasNext(); ) {
			ShopStore.CartItem c = it.next();
			ShopStore.Good g = s.goods.get(c.goodId);
			if (c.userId.equals(u.id) && (g == null || status(s, g) != ShopStore.ON)) {
				it.remove();
				n++;
			}
		}
		return WalletApi.one("count", n);
	}

	private static Object cartAdd(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Good g = good(s, r.str("goodId"));
		if (g.userId.equals(u.id)) throw new ApiError("0", "不能购买自己的商品");
		if (g.buy || status(s, g) != ShopStore.ON) throw new ApiError("0", "商品已下架");
		for (ShopStore.CartItem c : s.cart.values()) if (c.userId.equals(u.id) && c.goodId.equals(g.id)) throw new ApiError("0", "商品已在购物车中");
		ShopStore.CartItem c = new ShopStore.CartItem();
		c.id = r.db.nextId();
		c.userId = u.id;
		c.goodId = g.id;
		c.createDate = Db.now();
		s.cart.put(c.id, c);
		return WalletApi.one("id", c.id);
	}

	/** One order per item, unpaid; res_bd.reOrders holds their ids joined by commas. */
	private static Object confirmOrder(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Address a = s.addresses.get(r.str("receiveAddressId", ""));
		if (a == null || !a.userId.equals(u.id)) throw new ApiError("0", "请选择地址");
		List<JsonObject> items = new ArrayList<>();
		for (String it : r.jsonList("list")) {
			try {
				items.add(JsonParser.parseString(it).getAsJsonObject());
			} catch (Exception e) {
				throw new ApiError("0", "订单商品不正确");
			}
		}
		if (items.isEmpty()) throw new ApiError("0", "请选择商品");
		List<ShopStore.Good> goods = new ArrayList<>();
		for (JsonObject it : items) {
			ShopStore.Good g = good(s, str(it, "goodId"));
			if (g.userId.equals(u.id)) throw new ApiError("0", "不能购买自己的商品");
			if (g.buy || status(s, g) != ShopStore.ON) throw new ApiError("0", "商品“" + g.name + "”已下架");
			goods.add(g);
		}
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			JsonObject it = items.get(i);
			ShopStore.Good g = goods.get(i);
			int num = 1;
			try {
				num = Math.max(1, (int) Double.parseDouble(str(it, "goodNum")));
			} catch (Exception ignored) {
			}
			ShopStore.Order o = new ShopStore.Order();
			o.id = r.db.nextId();
			o.buyerId = u.id;
			o.sellerId = g.userId;
			o.goodId = g.id;
			o.goodName = g.name;
			o.goodImg = g.imgs.isEmpty() ? "" : img(r.db, g.imgs.get(0));
			o.price = g.price;
			o.num = num;
			o.total = WalletStore.round2(g.price * num);
			o.desc = str(it, "orederDesc");
			o.receiveName = a.name;
			o.receiveMobile = a.mobile;
			o.receiveAddress = a.address;
			o.status = "0";
			o.created = System.currentTimeMillis();
			o.createDate = Db.now();
			s.orders.put(o.id, o);
			ShopStore.CartItem c = s.cart.get(str(it, "id"));
			if (c != null && c.userId.equals(u.id)) s.cart.remove(c.id);
			if (ids.length() > 0) ids.append(',');
			ids.append(o.id);
		}
		return WalletApi.one("reOrders", ids.toString());
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		if (e == null || e.isJsonNull()) return "";
		String v = e.getAsString();
		return v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
	}

	/** Pays unpaid orders from the balance (pay password checked); the money is held for the sellers. */
	private static Object payOrder(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		WalletApi.checkPayPwd(u, r.str("payPwd"));
		List<ShopStore.Order> list = new ArrayList<>();
		double total = 0;
		for (String id : r.str("orderId", "").split(",")) {
			ShopStore.Order o = s.orders.get(id.trim());
			if (o == null || !o.buyerId.equals(u.id)) throw new ApiError("0", "订单不存在");
			if (!"0".equals(o.status)) throw new ApiError("0", "6".equals(o.status) ? "订单已取消" : "订单已支付");
			list.add(o);
			total += o.total;
		}
		if (u.money + 1e-9 < WalletStore.round2(total)) throw new ApiError("260", "余额不足");
		WalletStore w = WalletStore.of(r.db);
		for (ShopStore.Order o : list) {
			Db.User seller = user(r.db, o.sellerId);
			w.debit(r.db, u, o.total, WalletStore.PAY, "购买商品-" + o.goodName, seller).rows.put("订单号", o.id);
			if (r.db.users.containsKey(o.sellerId)) w.bill(r.db, seller, WalletStore.FROZEN, true, o.total, "订单待确认收货-" + o.goodName, u).rows.put("订单号", o.id);
			o.status = "1";
			o.payDate = Db.now();
			Push.send(u, o.sellerId, Push.SALE, "新订单", u.userName + "已付款：" + o.goodName);
		}
		return null;
	}

	/* ---------------------------------------------------------------- addresses */

	private static Map<String, Object> addressRow(ShopStore.Address a) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", a.id);
		m.put("receiveName", a.name);
		m.put("receiveMobile", a.mobile);
		m.put("realAddress", a.address);
		m.put("isDefault", a.isDefault ? "0" : "1");
		m.put("addressStatus", "1");
		m.put("create_date_str", a.createDate);
		m.put("userId", a.userId);
		return m;
	}

	private static List<ShopStore.Address> addressesOf(ShopStore s, String userId) {
		List<ShopStore.Address> out = new ArrayList<>();
		for (ShopStore.Address a : s.addresses.values()) if (a.userId.equals(userId)) out.add(a.isDefault ? 0 : out.size(), a);
		return out;
	}

	private static Object defaultAddress(Req r) throws ApiError {
		Db.User u = r.requireUser();
		for (ShopStore.Address a : addressesOf(ShopStore.of(r.db), u.id)) if (a.isDefault) return WalletApi.one("userReceiveAddress", addressRow(a));
		throw new ApiError("0", "暂无默认收货地址");
	}

	private static Object addressList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		List<Object> rows = new ArrayList<>();
		for (ShopStore.Address a : addressesOf(ShopStore.of(r.db), u.id)) rows.add(addressRow(a));
		return Db.page(rows, r.page(), r.count());
	}

	/** isDefault "0" makes it the default; a user's first address is the default anyway. */
	private static Object saveAddress(Req r, boolean update) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Address a;
		if (update) {
			a = s.addresses.get(r.str("id", ""));
			if (a == null || !a.userId.equals(u.id)) throw new ApiError("0", "地址不存在");
		} else {
			a = new ShopStore.Address();
			a.id = r.db.nextId();
			a.userId = u.id;
			a.createDate = Db.now();
		}
		String name = need(r, "receiveName", "收货人不能为空");
		String mobile = need(r, "receiveMobile", "手机号不能为空");
		String address = need(r, "realAddress", "详细地址不能为空");
		a.name = name;
		a.mobile = mobile;
		a.address = address;
		List<ShopStore.Address> mine = addressesOf(s, u.id);
		boolean makeDefault = "0".equals(r.str("isDefault")) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a;
		if (makeDefault) for (ShopStore.Address x : mine) x.isDefault = false;
		a.isDefault = makeDefault || a.isDefault && !"1".equals(r.str("isDefault"));
		s.addresses.put(a.id, a);
		if (!a.isDefault) {
			boolean any = false;
			for (ShopStore.Address x : addressesOf(s, u.id)) any |= x.isDefault;
			if (!any) addressesOf(s, u.id).get(0).isDefault = true;
		}
		return WalletApi.one("id", a.id);
	}

	private static Object delAddress(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Address a = s.addresses.get(r.str("id", ""));
		if (a == null || !a.userId.equals(u.id)) throw new ApiError("0", "地址不存在");
		s.addresses.remove(a.id);
		List<ShopStore.Address> rest = addressesOf(s, u.id);
		if (a.isDefault && !rest.isEmpty()) rest.get(0).isDefault = true;
		return null;
	}

	/* ---------------------------------------------------------------- orders */

	private static Map<String, Object> orderRow(Db db, ShopStore.Order o, boolean asBuyer) {
		Db.User other = user(db, asBuyer ? o.sellerId : o.buyerId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("orderId", o.id);
		m.put("orderStatus", o.status);
		m.put("goodId", o.goodId);
		m.put("goodName", o.goodName);
		m.put("goodPrice", WalletStore.money(o.price));
		m.put("goodNumber", o.num);
		m.put("goodImg", o.goodImg);
		m.put("icoImg", AccountApi.img(db, other.icoImg));
		m.put("userName", other.userName);
		m.put("shopUserId", other.id);
		m.put("userId", o.buyerId);
		if (o.takeCode != null) m.put("takeCode", o.takeCode);
		if (o.takeCodeUrl != null) m.put("takeCodeUrl", o.takeCodeUrl);
		m.put("orderTimeStr", o.createDate);
		m.put("receiveUserMobile", o.receiveMobile);
		m.put("totalPrice", o.total);
		return m;
	}

	/** The tab filter: "1" to ship, "3" to receive (shipped or waiting for pickup), "5" finished, "9" refund. */
	private static boolean inTab(String tab, String status) {
		if (tab == null || tab.isEmpty()) return true;
		switch (tab) {
			case "3": return "2".equals(status) || "3".equals(status) || "10".equals(status);
			case "5": return "4".equals(status) || "5".equals(status);
			default: return tab.equals(status);
		}
	}

	private static Object orderList(Req r, boolean asBuyer) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		String tab = r.str("orderStatus");
		List<ShopStore.Order> all = new ArrayList<>(s.orders.values());
		List<Object> rows = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Order o = all.get(i);
			boolean mine = asBuyer ? o.buyerId.equals(u.id) && !o.buyerDeleted : o.sellerId.equals(u.id) && !o.sellerDeleted;
			if (mine && inTab(tab, o.status)) rows.add(orderRow(r.db, o, asBuyer));
		}
		return Db.page(rows, r.page(), r.count());
	}

	/** This month's sales summary of the seller. */
	private static Object sellMoney(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		int orders = 0;
		double earned = 0;
		double frozen = 0;
		for (ShopStore.Order o : s.orders.values()) {
			if (!o.sellerId.equals(u.id) || o.payDate == null) continue;
			if (o.payDate.startsWith(month)) orders++;
			if (o.settled && o.confirmDate != null && o.confirmDate.startsWith(month)) earned += o.total;
			if (!o.settled && !"6".equals(o.status)) frozen += o.total;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("orderNumber", String.valueOf(orders));
		m.put("earnMoney", WalletStore.money(earned));
		m.put("withdrawalMoney", WalletStore.money(u.money));
		m.put("freezeMoney", WalletStore.money(frozen));
		return m;
	}

	private static ShopStore.Order order(ShopStore s, String id, Db.User u) throws ApiError {
		ShopStore.Order o = id == null ? null : s.orders.get(id);
		if (o == null || !o.buyerId.equals(u.id) && !o.sellerId.equals(u.id)) throw new ApiError("0", "订单不存在");
		return o;
	}

	/** The seller scans the buyer's pickup code: that order is handed over and finished. */
	private static Object takeCode(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		String code = need(r, "takeCode", "取件码不能为空");
		for (ShopStore.Order o : s.orders.values()) {
			if (code.equals(o.takeCode) && o.sellerId.equals(u.id)) {
				if (!"10".equals(o.status)) throw new ApiError("0", "该订单已取货");
				complete(r.db, s, o);
				return WalletApi.one("orderId", o.id);
			}
		}
		throw new ApiError("0", "取件码无效");
	}

	private static Object orderDetail(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		ShopStore.Order o = order(s, r.str("id"), u);
		boolean asBuyer = o.buyerId.equals(u.id);
		Map<String, Object> go = orderRow(r.db, o, asBuyer);
		go.put("orederDesc", o.desc);
		go.put("createDateStr", o.createDate);
		if (o.payDate != null) go.put("orderTimeStr", o.payDate);
		if (o.confirmDate != null) go.put("confirmTimeStr", o.confirmDate);
		if (o.finishDate != null) go.put("finishDateStr", o.finishDate);
		go.put("userMobile", user(r.db, asBuyer ? o.sellerId : o.buyerId).mobile);
		if (o.waybill != null) go.put("orderNumber", o.waybill);
		if (o.shipperCode != null) go.put("shipperCode", o.shipperCode);
		Map<String, Object> addr = new LinkedHashMap<>();
		addr.put("receiveName", o.receiveName);
		addr.put("receiveMobile", o.receiveMobile);
		addr.put("realAddress", o.receiveAddress);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("goodOrder", go);
		m.put("userReceiveAddress", addr);
		int rest = 0;
		if ("2".equals(o.status)) rest = (int) Math.max(0, ShopStore.RECEIVE_DAYS - (System.currentTimeMillis() - o.shipped) / ShopStore.DAY);
		m.put("restTime", rest);
		if (!o.traces.isEmpty()) {
			String[] t = o.traces.get(o.traces.size() - 1);
			Map<String, Object> tr = new LinkedHashMap<>();
			tr.put("AcceptStation", t[0]);
			tr.put("AcceptTime", t[1]);
			m.put("traces", tr);
		}
		return m;
	}

	/** In-store pickup: the paid order gets a pickup code and its QR image, and waits for the buyer. */
	private static Object qrCode(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Order o = order(s, r.str("id"), u);
		if (!o.buyerId.equals(u.id)) throw new ApiError("0", "订单不存在");
		if ("1".equals(o.status)) {
			String code;
			do {
				code = String.format("%06d", RANDOM.nextInt(1000000));
			} while (codeUsed(s, code));
			o.takeCode = code;
			String path = "/files/qr/" + code + ".png";
			r.db.files.put(path, qrPng(code));
			o.takeCodeUrl = r.db.url(path);
			o.status = "10";
		} else if (!"10".equals(o.status)) {
			throw new ApiError("0", "该订单不能到店自取");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("takeCodeUrl", o.takeCodeUrl);
		m.put("takeCode", o.takeCode);
		m.put("orderStatus", o.status);
		return m;
	}

	private static boolean codeUsed(ShopStore s, String code) {
		for (ShopStore.Order o : s.orders.values()) if (code.equals(o.takeCode)) return true;
		return false;
	}

	private static byte[] qrPng(String text) {
		try {
			BitMatrix bm = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(bm.getWidth(), bm.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < bm.getHeight(); y++) for (int x = 0; x < bm.getWidth(); x++) img.setRGB(x, y, bm.get(x, y) ? 0 : 0xFFFFFF);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "png", bo);
			return bo.toByteArray();
		} catch (Exception e) {
			return new byte[0];
		}
	}

	private static Object remindSeller(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Order o = order(ShopStore.of(r.db), r.str("id"), u);
		if (!o.buyerId.equals(u.id) || !"1".equals(o.status)) throw new ApiError("0", "当前订单不能提醒发货");
		if (WalletStore.day().equals(o.remindSellerDay)) throw new ApiError("0", "今天已经提醒过卖家了");
		o.remindSellerDay = WalletStore.day();
		Push.send(u, o.sellerId, Push.SALE, "提醒发货", u.userName + "提醒您尽快发货：" + o.goodName);
		return null;
	}

	private static Object remindBuyer(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Order o = order(ShopStore.of(r.db), r.str("orderId"), u);
		if (!o.sellerId.equals(u.id) || !("2".equals(o.status) || "3".equals(o.status))) throw new ApiError("0", "当前订单不能提醒收货");
		if (WalletStore.day().equals(o.remindBuyerDay)) throw new ApiError("0", "今天已经提醒过买家了");
		o.remindBuyerDay = WalletStore.day();
		Push.send(u, o.buyerId, Push.PURCHASE, "提醒收货", u.userName + "提醒您确认收货：" + o.goodName);
		return null;
	}

	private static Object confirmGood(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Order o = order(s, r.str("id"), u);
		if (!o.buyerId.equals(u.id)) throw new ApiError("0", "订单不存在");
		if (!("2".equals(o.status) || "3".equals(o.status) || "10".equals(o.status))) throw new ApiError("0", "当前订单不能确认收货");
		complete(r.db, s, o);
		return null;
	}

	/** Only a cancelled order can be deleted, and only from the list of the one who deletes it. */
	private static Object deleteOrder(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		ShopStore.Order o = order(s, r.str("orderId"), u);
		if (!"6".equals(o.status)) throw new ApiError("0", "只能删除已取消的订单");
		if (o.buyerId.equals(u.id)) o.buyerDeleted = true;
		if (o.sellerId.equals(u.id)) o.sellerDeleted = true;
		return null;
	}

	/** The courier whose waybill prefix matches (reference data "shippers"; the last one takes any number). */
	private static JsonObject shipper(Db db, String waybill) {
		JsonElement list = db.refEl("shippers");
		JsonObject last = new JsonObject();
		if (list != null) for (JsonElement e : list.getAsJsonArray()) {
			last = e.getAsJsonObject();
			if (waybill.toUpperCase().startsWith(last.get("prefix").getAsString())) return last;
		}
		return last;
	}

	private static Object ship(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Order o = order(s, r.str("id"), u);
		if (!o.sellerId.equals(u.id)) throw new ApiError("0", "订单不存在");
		if (!"1".equals(o.status)) throw new ApiError("0", "当前订单不能发货");
		String waybill = need(r, "orderNumber", "运单号不能为空");
		JsonObject sh = shipper(r.db, waybill);
		o.waybill = waybill;
		o.shipperCode = sh.get("code").getAsString();
		o.shipperName = sh.get("name").getAsString();
		o.status = "2";
		o.shipped = System.currentTimeMillis();
		o.shipDate = Db.now();
		o.traces.add(new String[]{"卖家已发货，" + o.shipperName + "已揽收，运单号" + waybill, o.shipDate});
		Push.send(u, o.buyerId, Push.PURCHASE, "卖家已发货", o.goodName + "：" + o.shipperName + " " + waybill);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ShipperName", o.shipperName);
		m.put("ShipperCode", o.shipperCode);
		return m;
	}

	private static Object logistics(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		sweep(r.db, s);
		String waybill = r.str("orderNumber", "");
		for (ShopStore.Order o : s.orders.values()) {
			if (!waybill.equals(o.waybill) || !o.buyerId.equals(u.id) && !o.sellerId.equals(u.id)) continue;
			JsonObject sh = shipper(r.db, waybill);
			Map<String, Object> w = new LinkedHashMap<>();
			w.put("state", "4".equals(o.status) || "5".equals(o.status) ? "3" : "2");
			w.put("expressName", o.shipperName);
			w.put("logisticCode", o.waybill);
			w.put("shipperCode", o.shipperCode);
			w.put("expressCode", sh.get("tel").getAsString());
			w.put("expressIco", r.db.url(sh.get("ico").getAsString()));
			List<Object> traces = new ArrayList<>();
			for (int i = o.traces.size() - 1; i >= 0; i--) {
				Map<String, Object> t = new LinkedHashMap<>();
				t.put("AcceptStation", o.traces.get(i)[0]);
				t.put("AcceptTime", o.traces.get(i)[1]);
				traces.add(t);
			}
			w.put("traces", traces);
			return WalletApi.one("list", w);
		}
		throw new ApiError("0", "暂无物流信息");
	}

	/* ---------------------------------------------------------------- purchase requests and stalls */

	private static Object myBuyRequests(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		List<ShopStore.Good> all = new ArrayList<>(s.goods.values());
		List<Object> rows = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Good g = all.get(i);
			if (g.buy && g.userId.equals(u.id) && g.status != ShopStore.DELETED) rows.add(goodRow(r.db, s, g));
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object addBuyRequest(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		String name = need(r, "goodName", "宝贝标题不能为空");
		String desc = need(r, "goodDesc", "宝贝内容不能为空");
		String price = need(r, "goodPrice", "宝贝价格不能为空");
		String img = need(r, "goodImg", "请上传宝贝图片");
		ShopStore.Good g;
		if (r.has("goodId")) {
			g = ownGood(s, u, r.str("goodId"));
			if (!g.buy) throw new ApiError("0", "商品不存在或已删除");
		} else {
			g = new ShopStore.Good();
			g.id = r.db.nextId();
			g.userId = u.id;
			g.buy = true;
			g.status = ShopStore.ON;
			g.isMail = "1";
			g.createDate = Db.now();
		}
		try {
			g.price = WalletStore.round2(Double.parseDouble(price));
		} catch (NumberFormatException e) {
			throw new ApiError("0", "宝贝价格不正确");
		}
		g.name = name;
		g.desc = desc;
		g.location = r.str("goodsLocation", "");
		// The app sends no place: the request takes its owner's last reported one, else the owner's home.
		double[] at = SocialApi.lastLocation(r.db, u.id);
		if (at == null) at = SocialApi.home(r.db, u.id);
		g.lat = r.dbl("lat", at[0]);
		g.lng = r.dbl("lng", at[1]);
		g.imgs.clear();
		g.imgs.add(img);
		// Its photo, uploaded to upload-bucket, is served from the goods bucket too, whose address the goods editor reuses.
		byte[] photo = r.db.files.get("/oss/upload-bucket/" + img);
		if (photo != null) r.db.files.put("/oss/example-bucket/" + img, photo);
		s.goods.put(g.id, g);
		return WalletApi.one("id", g.id);
	}

	/** Title suggestions: the reference titles, then the titles stalls have used, most used first. */
	private static Object stallTitles(Req r) {
		Map<String, Integer> used = new LinkedHashMap<>();
		for (ShopStore.Stall st : ShopStore.of(r.db).stalls.values()) used.merge(st.title, 1, Integer::sum);
		Set<String> titles = new LinkedHashSet<>();
		JsonElement ref = r.db.refEl("stallTitles");
		if (ref != null) for (JsonElement e : ref.getAsJsonArray()) titles.add(e.getAsString());
		List<Map.Entry<String, Integer>> byUse = new ArrayList<>(used.entrySet());
		byUse.sort((a, b) -> b.getValue() - a.getValue());
		for (Map.Entry<String, Integer> e : byUse) titles.add(e.getKey());
		List<Object> list = new ArrayList<>();
		for (String t : titles) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shareTitle", t);
			m.put("num", used.getOrDefault(t, 0));
			list.add(m);
		}
		return WalletApi.one("list", list);
	}

	private static JsonArray stallPlans(Db db) {
		JsonElement e = db.refEl("stallPrices");
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	private static Object stallPrices(Req r) throws ApiError {
		Db.User u = r.requireUser();
		List<Object> list = new ArrayList<>();
		for (JsonElement e : stallPlans(r.db)) {
			JsonObject p = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", p.get("id").getAsInt());
			m.put("desc", p.get("desc").getAsString());
			list.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("umpMoney", WalletStore.round2(u.money));
		m.put("list", list);
		return m;
	}

	/** Buys a stall pass of the chosen duration from the balance; opening the stall uses it. */
	private static Object buyStallPass(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String id = r.str("powerId", "");
		for (JsonElement e : stallPlans(r.db)) {
			JsonObject p = e.getAsJsonObject();
			if (!p.get("id").getAsString().equals(id)) continue;
			WalletStore.of(r.db).debit(r.db, u, p.get("price").getAsDouble(), WalletStore.PAY, "购买摊位-" + p.get("desc").getAsString(), null);
			ShopStore.of(r.db).passes.computeIfAbsent(u.id, k -> new ArrayList<>()).add(p.get("hours").getAsInt());
			return null;
		}
		throw new ApiError("0", "摊位时长不存在");
	}

	private static List<String> stallGoods(Req r, ShopStore s, Db.User u, String key, boolean buy) throws ApiError {
		List<String> out = new ArrayList<>();
		for (String id : r.jsonList(key)) {
			if ("-1".equals(id) || id.isEmpty()) continue;
			ShopStore.Good g = ownGood(s, u, id);
			if (g.buy != buy || status(s, g) != ShopStore.ON) throw new ApiError("0", "商品“" + g.name + "”不能摆摊");
			if (!out.contains(id)) out.add(id);
		}
		return out;
	}

	/** Opens the user's stall with a bought pass (addGood) or a stall coupon (ticket, tbId = coupon id). */
	private static Object openStall(Req r, boolean coupon) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		if (s.runningStall(u.id) != null) throw new ApiError("0", "您正在摆摊中");
		String title = need(r, "title", "请填写摊位标题");
		List<String> sale = stallGoods(r, s, u, "saleIds", false);
		List<String> buy = stallGoods(r, s, u, "buyIds", true);
		if (sale.isEmpty() && buy.isEmpty()) throw new ApiError("0", "请添加摆摊商品");
		int hours;
		if (coupon) {
			WalletStore.Coupon c = WalletStore.of(r.db).usableCoupon(u.id, r.str("tbId"), "2");
			c.used = true;
			hours = c.value;
		} else {
			List<Integer> mine = s.passes.get(u.id);
			if (mine == null || mine.isEmpty()) throw new ApiError("0", "请先购买摊位");
			hours = mine.remove(0);
		}
		ShopStore.Stall st = new ShopStore.Stall();
		st.id = r.db.nextId();
		st.userId = u.id;
		st.title = title;
		st.details = r.str("sellDetails", "");
		st.location = r.str("location", "");
		st.lat = r.dbl("lat", 0);
		st.lng = r.dbl("lng", 0);
		st.createDate = Db.now();
		st.end = System.currentTimeMillis() + hours * 3600000L;
		st.saleIds.addAll(sale);
		st.buyIds.addAll(buy);
		s.stalls.put(st.id, st);
		WalletStore.of(r.db).event(u.id, "stall");
		return WalletApi.one("id", st.id);
	}

	private static Object stallDetail(Req r) throws ApiError {
		ShopStore s = ShopStore.of(r.db);
		ShopStore.Stall st = s.stalls.get(r.str("id", ""));
		if (st == null) throw new ApiError("0", "摊位不存在");
		Db.User me = r.user();
		if (me != null && !me.id.equals(st.userId)) st.visitors.add(me.id);
		Db.User owner = user(r.db, st.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", st.id);
		m.put("userId", st.userId);
		m.put("userName", owner.userName);
		m.put("icoImg", AccountApi.img(r.db, owner.icoImg));
		m.put("shareTitle", st.title);
		m.put("watchCount", st.visitors.size());
		m.put("sellDetails", st.details);
		m.put("positLocation", st.location);
		m.put("endTimeStr", date(st.ended ? System.currentTimeMillis() : st.end));
		m.put("earthLat", st.lat);
		m.put("earthLng", st.lng);
		List<Object> sale = new ArrayList<>();
		for (String id : st.saleIds) {
			ShopStore.Good g = s.goods.get(id);
			if (g != null && g.status != ShopStore.DELETED) sale.add(goodRow(r.db, s, g));
		}
		List<Object> buy = new ArrayList<>();
		for (String id : st.buyIds) {
			ShopStore.Good g = s.goods.get(id);
			if (g != null && g.status != ShopStore.DELETED) buy.add(goodRow(r.db, s, g));
		}
		m.put("saleGoodList", sale);
		m.put("buyGoodlist", buy);
		return WalletApi.one("buyAndSellGood", m);
	}

	private static Object endStall(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Stall st = ShopStore.of(r.db).stalls.get(r.str("id", ""));
		if (st == null || !st.userId.equals(u.id)) throw new ApiError("0", "摊位不存在");
		if (!st.running()) throw new ApiError("0", "摊位已收摊");
		st.ended = true;
		return null;
	}

	/** code "1": an open empty slot (openId) to publish into; "2": open slots all full; "3": no open slot. */
	private static Object verifyGoods(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Slot[] slots = ShopStore.of(r.db).slotsOf(u.id);
		int lastOpen = 0;
		for (int i = 0; i < 3; i++) {
			if (ShopStore.daysLeft(slots[i]) == 0) continue;
			lastOpen = i + 1;
			if (slots[i].goodId == null) return verify("1", "您有空闲的商品位" + (i + 1) + "，是否发布商品？", i + 1);
		}
		if (lastOpen > 0) return verify("2", "商品位已满，请先下架商品或开通新的商品位", lastOpen);
		return verify("3", "暂无可用的商品位，请先开通商品位", 1);
	}

	private static Map<String, Object> verify(String code, String msg, int openId) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("openId", openId);
		return m;
	}

	/** code 2: a stall closed before its time is running again; code 1: a stall has to be bought first. */
	private static Object goRun(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore s = ShopStore.of(r.db);
		if (s.runningStall(u.id) != null) return verify("3", "您正在摆摊中", 0);
		for (ShopStore.Stall st : s.stalls.values()) {
			if (st.userId.equals(u.id) && st.ended && st.end > System.currentTimeMillis()) {
				st.ended = false;
				r.ok("摊位已恢复");
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("code", 2);
				m.put("msg", "摊位已恢复");
				return m;
			}
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", 1);
		m.put("msg", "参与摆摊需先购买摊位");
		return m;
	}

	private static int stallMax(Db db) {
		JsonElement e = db.refEl("stallMax");
		return e == null ? 20 : e.getAsInt();
	}

	private static Object myStall(Req r) throws ApiError {
		Db.User u = r.requireUser();
		ShopStore.Stall st = ShopStore.of(r.db).runningStall(u.id);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", st == null ? "0" : st.id);
		m.put("isOnline", st == null ? "0" : "1");
		m.put("maxCount", String.valueOf(stallMax(r.db)));
		return m;
	}

	/** The market: the shop tab's answer with its stall list replaced by the running stalls, newest first. */
	@SuppressWarnings("unchecked")
	private static Object stalls(Req r, Endpoint market) throws ApiError {
		Object base = market == null ? null : market.handle(r);
		Map<String, Object> m = base instanceof Map ? new LinkedHashMap<>((Map<String, Object>) base) : new LinkedHashMap<>();
		ShopStore s = ShopStore.of(r.db);
		List<ShopStore.Stall> all = new ArrayList<>(s.stalls.values());
		List<Object> list = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			ShopStore.Stall st = all.get(i);
			if (!st.running()) continue;
			Db.User owner = user(r.db, st.userId);
			String img = AccountApi.img(r.db, owner.icoImg);
			for (String id : st.saleIds) {
				ShopStore.Good g = s.goods.get(id);
				if (g != null && !g.imgs.isEmpty()) {
					img = img(r.db, g.imgs.get(0));
					break;
				}
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", st.id);
			row.put("userId", st.userId);
			row.put("shareTitle", st.title);
			row.put("userSex", owner.userSex == null ? "1" : owner.userSex);
			row.put("isBuy", st.buyIds.isEmpty() ? "0" : "1");
			row.put("img", img);
			list.add(row);
		}
		m.put("count", list.size());
		m.put("list", list);
		return m;
	}

	private static JsonObject circle(Req r) throws ApiError {
		JsonObject c = r.db.ref("circleFloors");
		JsonElement e = c.get(r.str("businessCircleId", ""));
		if (e == null) throw new ApiError("0", "商圈不存在");
		return e.getAsJsonObject();
	}

	private static Object floors(Req r) throws ApiError {
		JsonObject c = circle(r);
		List<Object> joined = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("shops")) joined.add(r.db.url(e.getAsJsonObject().get("shopImg").getAsString()));
		List<Object> floors = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("floors")) floors.add(e.getAsString());
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("businessCircleDsc", c.get("desc").getAsString());
		m.put("joinUser", joined);
		m.put("list", floors);
		return m;
	}

	private static Object shops(Req r) throws ApiError {
		JsonObject c = circle(r);
		String floor = r.str("shopFloor", "");
		List<Object> rows = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("shops")) {
			JsonObject sh = e.getAsJsonObject();
			if (!floor.isEmpty() && !floor.equals(sh.get("shopFloor").getAsString())) continue;
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("shopId", sh.get("shopId").getAsString());
			m.put("shopFloor", sh.get("shopFloor").getAsString());
			m.put("shopName", sh.get("shopName").getAsString());
			m.put("telephone", sh.get("telephone").getAsString());
			m.put("shopImg", r.db.url(sh.get("shopImg").getAsString()));
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}
}
