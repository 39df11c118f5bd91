/*
 * Tests the coupon screens over the stub wallet store. Seeded coupons carry an expiry time, which
 * decides whether they appear in MyCouponActivity's valid list or ExpiryActivity's expired list,
 * and the expired list can be cleared. The paging tests seed 12 valid coupons: page 1 holds 10,
 * and a pull-up gesture on the refresh layout loads the last 2. A load-more that fails on the
 * network must be asked again on the next pull, and a pull past the end must toast and add
 * nothing.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;

import org.junit.Test;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;

public class CouponTest extends AppTest {

	/**
	 * validForMs is added to the current time, so a negative value gives a coupon that is already
	 * expired.
	 */
	private WalletStore.Coupon coupon(Db.User u, String name, String type, long validForMs) {
		WalletStore.Coupon c = new WalletStore.Coupon();
		c.id = db.nextId();
		c.userId = u.id;
		c.tkId = "1";
		c.tkName = name;
		c.tkType = type;
		c.tkMoneyStr = "10";
		c.overDesc = "开通或续费商品位7天";
		c.value = 7;
		c.createDate = Db.now();
		c.invalidTime = System.currentTimeMillis() + validForMs;
		WalletStore.of(db).coupons.add(c);
		return c;
	}

	/**
	 * Counts the data items the adapter holds, not the rows laid out.
	 */
	private static int loaded(RecyclerView rv) {
		return ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size();
	}

	/**
	 * Scrolls first because a view holder exists only for a laid-out position; the idle lets that
	 * layout happen.
	 */
	private String row(RecyclerView rv, int pos, int id) {
		rv.scrollToPosition(pos);
		idle(100);
		return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a 300 px upward drag from the view's centre, in five 60 px steps over 120 ms, and
	 * sends it as one touch sequence.
	 */
	private static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
	}

	/** My slot coupons still valid are listed; the expired ones are listed apart and cleared for good. */
	@Test
	public void couponsAndClearingExpired() {
		Db.User u = login("13800000301");
		coupon(u, "商品位7天券", "1", 86400000L);
		coupon(u, "摊位2小时券", "2", 86400000L);
		coupon(u, "过期的商品位券", "1", -1000L);
		MyCouponActivity mine = start(MyCouponActivity.class);
		RecyclerView valid = mine.findViewById(R.id.rv_kaquan);
		// Exactly 1: of the two valid coupons, only the type 1 slot coupon appears here.
		until("my coupons", () -> loaded(valid) == 1);
		// tkMoneyStr 10 is shown with a ¥ prefix.
		assertEquals("¥10", row(valid, 0, R.id.tv_money));
		assertEquals("商品位7天券", row(valid, 0, R.id.tv_tk_name));
		assertEquals("开通或续费商品位7天", row(valid, 0, R.id.tv_overdesc));

		click(mine, R.id.tv_shixaio);
		Intent next = nextStarted(mine);
		assertEquals(ExpiryActivity.class.getName(), next.getComponent().getClassName());
		ExpiryActivity expired = start(ExpiryActivity.class, next);
		RecyclerView old = expired.findViewById(R.id.rv_shixiao);
		until("expired coupons", () -> loaded(old) == 1);
		assertEquals("过期的商品位券", row(old, 0, R.id.tv_tk_name));
		click(expired, R.id.tv_del_all);
		until("cleared", () -> loaded(old) == 0);
		// Clearing removes only the expired coupon from the store and leaves the two valid ones.
		assertEquals(2, WalletStore.of(db).coupons.size());
	}

	/** A load-more that fails on the network is asked again by the next pull, so no page is lost. */
	@Test
	public void failedPageAskedAgain() {
		MyCouponActivity mine = twelveValid("13800000303");
		RecyclerView valid = mine.findViewById(R.id.rv_kaquan);
		// Points the app at an address with nothing listening, so the next page request fails.
		com.garvorix.zhangqiu.utils.Constants.SERVER = "http://127.0.0.1:1";
		pullUp(mine.findViewById(R.id.smartRefresh));
		until("the failure", () -> "请求失败，请检查网络".equals(toast()));
		com.garvorix.zhangqiu.utils.Constants.SERVER = server.baseUrl();
		// Restores the stub server, and the idle lets the layout settle after the failed load
		// before the second pull.
		idle(1200);
		pullUp(mine.findViewById(R.id.smartRefresh));
		// 12 means page 2 was asked again after the failure, not skipped.
		until("page 2", () -> loaded(valid) == 12);
	}

	/** Pulling past the last page says there is no more and asks nothing. */
	@Test
	public void noMorePastLastPage() {
		MyCouponActivity mine = twelveValid("13800000302");
		RecyclerView valid = mine.findViewById(R.id.rv_kaquan);
		pullUp(mine.findViewById(R.id.smartRefresh));
		until("page 2", () -> loaded(valid) == 12);
		// Scrolls to the new end so the next pull starts from the list's bottom.
		valid.scrollToPosition(11);
		idle(1200);
		pullUp(mine.findViewById(R.id.smartRefresh));
		until("the end", () -> "没有更多数据了".equals(toast()));
		// Still 12: nothing was added past the last page.
		assertEquals(12, loaded(valid));
	}

	/** My coupons with 12 valid ones: page 1 loaded and scrolled to its end. */
	private MyCouponActivity twelveValid(String phone) {
		Db.User u = login(phone);
		for (int i = 0; i < 12; i++) coupon(u, "券" + i, "1", 86400000L);
		MyCouponActivity mine = start(MyCouponActivity.class);
		RecyclerView valid = mine.findViewById(R.id.rv_kaquan);
		// 10 rows make a page, which is why 12 coupons need a second pull.
		until("page 1", () -> loaded(valid) == 10);
		valid.scrollToPosition(9);
		idle(100);
		return mine;
	}
}
