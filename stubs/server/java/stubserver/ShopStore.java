package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shop area state of one server (kept in Db.areas under "shop"): goods and purchase requests,
 * goods slots, comments, likes, collections, carts, addresses, orders, stalls and paid stall passes.
 */
public final class ShopStore {
	/** Goods status: 0 under review, 1 on shelf, 2 off shelf, 3 deleted, 4 forced off, 5 expired. */
	public static final int REVIEW = 0, ON = 1, OFF = 2, DELETED = 3, EXPIRED = 5;
	public static final long DAY = 86400000L;
	/** An unpaid order is cancelled after this long; a shipped one is confirmed after RECEIVE_DAYS. */
	public static final long PAY_LIMIT = 30 * 60000L;
	public static final int RECEIVE_DAYS = 10;

	public final Map<String, Good> goods = new LinkedHashMap<>();
	/** userId -> its three goods slots. */
	public final Map<String, Slot[]> slots = new HashMap<>();
	public final Map<String, Comment> comments = new LinkedHashMap<>();
	public final Map<String, Collect> collects = new LinkedHashMap<>();
	public final Map<String, CartItem> cart = new LinkedHashMap<>();
	public final Map<String, Address> addresses = new LinkedHashMap<>();
	public final Map<String, Order> orders = new LinkedHashMap<>();
	public final Map<String, Stall> stalls = new LinkedHashMap<>();
	/** userId -> stall passes bought and not used yet (their hours). */
	public final Map<String, List<Integer>> passes = new HashMap<>();

	public static final class Good {
		public String id, userId, name, desc, isMail, location, createDate;
		public double price, lat, lng;
		public boolean buy;
		public int status;
		public final List<String> imgs = new ArrayList<>();
		public final Set<String> zans = new LinkedHashSet<>();
		public int shareCount;
	}

	public static final class Slot {
		public long openUntil;
		public String goodId;
	}

	public static final class Comment {
		public String id, goodId, userId, content, parentId, createDate;
		public final Set<String> zans = new LinkedHashSet<>();
	}

	public static final class Collect {
		public String id, userId, goodId, createDate;
	}

	public static final class CartItem {
		public String id, userId, goodId, createDate;
	}

	public static final class Address {
		public String id, userId, name, mobile, address, createDate;
		public boolean isDefault;
	}

	public static final class Order {
		public String id, buyerId, sellerId, goodId, goodName, goodImg, desc, status;
		public String receiveName, receiveMobile, receiveAddress;
		public String createDate, payDate, shipDate, confirmDate, finishDate;
		public String waybill, shipperCode, shipperName, takeCode, takeCodeUrl, remindSellerDay, remindBuyerDay;
		public long created, shipped;
		public double price, total;
		public int num;
		public boolean buyerDeleted, sellerDeleted, settled;
		public final List<String[]> traces = new ArrayList<>();
	}

	public static final class Stall {
		public String id, userId, title, details, location, createDate;
		public double lat, lng;
		public long end;
		public boolean ended;
		public final List<String> saleIds = new ArrayList<>();
		public final List<String> buyIds = new ArrayList<>();
		public final Set<String> visitors = new LinkedHashSet<>();

		public boolean running() {
			return !ended && end > System.currentTimeMillis();
		}
	}

	public static ShopStore of(Db db) {
		Object s = db.areas.get("shop");
		if (s == null) {
			s = new ShopStore();
			db.areas.put("shop", s);
		}
		return (ShopStore) s;
	}

	public Slot[] slotsOf(String userId) {
		Slot[] s = slots.get(userId);
		if (s == null) {
			s = new Slot[]{new Slot(), new Slot(), new Slot()};
			slots.put(userId, s);
		}
		return s;
	}

	/** Whole days left on a slot (0 when closed or expired). */
	public static int daysLeft(Slot s) {
		long left = s.openUntil - System.currentTimeMillis();
		return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
	}

	/** The slot (1..3) holding the good, or 0. */
	public int slotOf(Good g) {
		Slot[] s = slotsOf(g.userId);
		for (int i = 0; i < 3; i++) if (g.id.equals(s[i].goodId)) return i + 1;
		return 0;
	}

	/** The user's running stall, or null. */
	public Stall runningStall(String userId) {
		for (Stall s : stalls.values()) if (s.userId.equals(userId) && s.running()) return s;
		return null;
	}
}
