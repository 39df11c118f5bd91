package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Wallet area state of one server (kept in Db.areas under "wallet"): the bill of every user,
 * top-up orders, withdrawal payees, coupons, gold exchanges, check-in days and the actions
 * that tasks count. Other areas move money through debit/credit so every payment leaves a bill.
 */
public final class WalletStore {
	/** Bill types as the bill tabs filter them. */
	public static final String RECHARGE = "1", WITHDRAW = "2", PAY = "3", REFUND = "5", INCOME = "6", FROZEN = "7";

	public final List<Bill> bills = new ArrayList<>();
	public final Map<String, Recharge> recharges = new LinkedHashMap<>();
	/** userId -> {payeeAccount, payeeRealName} of the last withdrawal. */
	public final Map<String, String[]> payees = new HashMap<>();
	public final List<Coupon> coupons = new ArrayList<>();
	public final List<Exchange> exchanges = new ArrayList<>();
	/** userId -> check-in days "yyyy-MM-dd". */
	public final Map<String, Set<String>> signDays = new HashMap<>();
	/** Actions tasks count ("post", "comment", "stall", "trade", "sign"), each with its day. */
	public final List<String[]> events = new ArrayList<>();
	/** userId -> claimed rewards "taskId@periodStart". */
	public final Map<String, Set<String>> claimed = new HashMap<>();

	public static final class Bill {
		public String id, userId, moneyType, detailedState, desc, createDate, otherId;
		public double money;
		public final Map<String, String> rows = new LinkedHashMap<>();
	}

	public static final class Recharge {
		public String id, userId, payType, createDate;
		public double amount;
		public boolean paid;
	}

	public static final class Coupon {
		public String id, userId, tkId, tkName, tkType, tkMoneyStr, overDesc, createDate;
		/** Slot days (tkType "1") or stall hours (tkType "2") it grants. */
		public int value;
		public long invalidTime;
		public boolean used;
	}

	public static final class Exchange {
		public String userId, tkImg, tkName, tkGoldDesc, createDate;
	}

	public static WalletStore of(Db db) {
		Object s = db.areas.get("wallet");
		if (s == null) {
			s = new WalletStore();
			db.areas.put("wallet", s);
		}
		return (WalletStore) s;
	}

	public static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	public static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	public static String day() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** Writes a bill line and returns it; it does not move money. */
	public Bill bill(Db db, Db.User u, String moneyType, boolean income, double amount, String desc, Db.User other) {
		Bill b = new Bill();
		b.id = db.nextId();
		b.userId = u.id;
		b.moneyType = moneyType;
		b.detailedState = income ? "1" : "2";
		b.money = round2(amount);
		b.desc = desc;
		b.createDate = Db.now();
		b.otherId = other == null ? null : other.id;
		b.rows.put("类型", typeName(moneyType));
		b.rows.put("时间", b.createDate);
		b.rows.put("说明", desc);
		bills.add(b);
		return b;
	}

	/** Takes amount from the user's balance (res_code "260" when it is too low) and bills it. */
	public Bill debit(Db db, Db.User u, double amount, String moneyType, String desc, Db.User other) throws ApiError {
		amount = round2(amount);
		if (amount <= 0) throw new ApiError("0", "金额不正确");
		if (u.money + 1e-9 < amount) throw new ApiError("260", "余额不足");
		u.money = round2(u.money - amount);
		Bill b = bill(db, u, moneyType, false, amount, desc, other);
		b.rows.put("余额", money(u.money));
		return b;
	}

	/** Adds amount to the user's balance and bills it. */
	public Bill credit(Db db, Db.User u, double amount, String moneyType, String desc, Db.User other) {
		amount = round2(amount);
		u.money = round2(u.money + amount);
		Bill b = bill(db, u, moneyType, true, amount, desc, other);
		b.rows.put("余额", money(u.money));
		return b;
	}

	public static String typeName(String t) {
		switch (t) {
			case RECHARGE: return "充值";
			case WITHDRAW: return "提现";
			case PAY: return "支付";
			case REFUND: return "退款";
			case INCOME: return "收款";
			case FROZEN: return "冻结";
			default: return "其他";
		}
	}

	public void event(String userId, String action) {
		events.add(new String[]{userId, action, day()});
	}

	/** How many times the user did action on or after the day fromDay ("yyyy-MM-dd"). */
	public int countSince(String userId, String action, String fromDay) {
		int n = 0;
		for (String[] e : events) if (e[0].equals(userId) && e[1].equals(action) && e[2].compareTo(fromDay) >= 0) n++;
		return n;
	}

	public static String weekStart() {
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		if (c.getTime().after(new Date())) c.add(Calendar.DAY_OF_MONTH, -7);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Records today's check-in; true when it is the first one today. */
	public boolean signIn(String userId) {
		Set<String> days = signDays.get(userId);
		if (days == null) {
			days = new TreeSet<>();
			signDays.put(userId, days);
		}
		if (!days.add(day())) return false;
		event(userId, "sign");
		return true;
	}

	/** "1" valid, "2" used, "3" expired. */
	public static String state(Coupon c) {
		if (c.used) return "2";
		return c.invalidTime <= System.currentTimeMillis() ? "3" : "1";
	}

	/** The user's valid coupon of type tkType with this id, or an error. */
	public Coupon usableCoupon(String userId, String id, String tkType) throws ApiError {
		for (Coupon c : coupons) {
			if (c.id.equals(id) && c.userId.equals(userId)) {
				if (!tkType.equals(c.tkType)) throw new ApiError("0", "该优惠券不能用于此处");
				if (!"1".equals(state(c))) throw new ApiError("0", "优惠券已使用或已过期");
				return c;
			}
		}
		throw new ApiError("0", "优惠券不存在");
	}

	public List<Coupon> couponsOf(String userId, String tkType, String tkState) {
		List<Coupon> out = new ArrayList<>();
		for (int i = coupons.size() - 1; i >= 0; i--) {
			Coupon c = coupons.get(i);
			if (!c.userId.equals(userId)) continue;
			if (tkType != null && !tkType.equals(c.tkType)) continue;
			if (tkState != null && !tkState.equals(state(c))) continue;
			out.add(c);
		}
		return out;
	}

	public Set<String> claimedOf(String userId) {
		Set<String> s = claimed.get(userId);
		if (s == null) {
			s = new HashSet<>();
			claimed.put(userId, s);
		}
		return s;
	}
}
