/*
 * Tests stalls in two parts. One is the set-up wizard, from ChuTSaleGoodListActivity through
 * SaleGoodListActviity, ChuTShouGoodListActivity, ChuTTilActivity and ChuTDtlActivity to payment
 * in ChuTanActivity, ending with a running stall in ShopStore. The other is TanweiDtlActivity
 * showing a stall to a visitor and to its owner. Robolectric does not open the next activity by
 * itself, so next() takes the Intent a screen launched and starts the target class from it. inSlot
 * and stall() seed the store directly, and the payment tests compare the user's money and coupon
 * before and after.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.model.response.ChuTanSerVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stalls (摆摊): the set-up wizard and a stall's page. */
public class StallTest extends ShopTest {

	/**
	 * Fills slot 0 of me with a new good priced 80 and keeps it open for 10 days, so the wizard's
	 * pick list offers one valid good.
	 */
	private ShopStore.Good inSlot(Db.User me, String name) {
		ShopStore.Good g = good(me, name, 80);
		ShopStore.Slot sl = shop().slotsOf(me.id)[0];
		sl.openUntil = System.currentTimeMillis() + 10 * ShopStore.DAY;
		sl.goodId = g.id;
		return g;
	}

	/**
	 * The condition holds only when the latest started Intent names cls; an Intent for another
	 * class does not end the wait.
	 */
	private <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent[] it = new Intent[1];
		until(cls.getSimpleName(), () -> {
			it[0] = nextStarted(from);
			return it[0] != null && it[0].getComponent() != null && cls.getName().equals(it[0].getComponent().getClassName());
		});
		return start(cls, it[0]);
	}

	/** The wizard up to its fourth step, with one good to sell (the empty slots show no 已失效) and the given title. */
	private ChuTDtlActivity toDetails(String title) {
		ChuTSaleGoodListActivity sale = start(ChuTSaleGoodListActivity.class);
		clickIn(row(sale.findViewById(R.id.sale_rv), 0), R.id.good_add_cl);
		SaleGoodListActviity pick = next(sale, SaleGoodListActviity.class);
		View head = row(pick.findViewById(R.id.good_rv), 0);
		// Position 1 of the inner good_head_rv is the slot after the filled slot 0.
		assertEquals(View.GONE, row(head.findViewById(R.id.good_head_rv), 1).findViewById(R.id.time_out_cl).getVisibility());
		clickIn(row(head.findViewById(R.id.good_head_rv), 0), R.id.good_good_cl);
		until("the pick", () -> pick.isFinishing());
		// This matches only when inSlot was called with 旧自行车, as every caller here does.
		until("the picked good", () -> "旧自行车".equals(((TextView) row(sale.findViewById(R.id.sale_rv), 0).findViewById(R.id.name_tv)).getText().toString()));
		click(sale, R.id.next_ib);
		ChuTShouGoodListActivity shou = next(sale, ChuTShouGoodListActivity.class);
		click(shou, R.id.next_ib);
		ChuTTilActivity til = next(shou, ChuTTilActivity.class);
		type(til, R.id.name_et, title);
		click(til, R.id.next_ib);
		ChuTDtlActivity dtl = next(til, ChuTDtlActivity.class);
		type(dtl, R.id.dtl_et, "便宜处理");
		return dtl;
	}

	/** Pick a good, name the stall, buy 2 hours from the balance; the stall runs. */
	@Test
	public void setUpStall() {
		Db.User me = login("13900000001");
		me.money = 10;
		ShopStore.Good g = inSlot(me, "旧自行车");
		ChuTDtlActivity dtl = toDetails("老王的旧货摊");
		click(dtl, R.id.next_ib);
		ChuTanActivity pay = next(dtl, ChuTanActivity.class);
		until("the balance", () -> "10.0".equals(text(pay, R.id.ye_tv)));
		// Row 0 of time_rv is the option bought; with 10 before and 8 after, it costs 2.
		clickIn(row(pay.findViewById(R.id.time_rv), 0), R.id.til_tv);
		click(pay, R.id.chu_chu_btn);
		until("the stall", () -> shop().runningStall(me.id) != null);
		ShopStore.Stall st = shop().runningStall(me.id);
		assertEquals("老王的旧货摊", st.title);
		assertEquals("便宜处理", st.details);
		// The stall holds just the slot's good.
		assertEquals(List.of(g.id), st.saleIds);
		assertEquals(8, me.money, 0.001);
		// After paying, the flow moves on to MainActivity.
		next(pay, MainActivity.class);
	}

	/** A second tap on 立即出摊 while the first payment is on its way pays nothing more. */
	@Test
	public void secondTapPaysOnce() {
		Db.User me = login("13900000001");
		me.money = 10;
		inSlot(me, "旧自行车");
		ChuTDtlActivity dtl = toDetails("老王的旧货摊");
		click(dtl, R.id.next_ib);
		ChuTanActivity pay = next(dtl, ChuTanActivity.class);
		until("the balance", () -> "10.0".equals(text(pay, R.id.ye_tv)));
		clickIn(row(pay.findViewById(R.id.time_rv), 0), R.id.til_tv);
		View btn = pay.findViewById(R.id.chu_chu_btn);
		// tap is used instead of performClick, because performClick runs the listener even on a
		// disabled view.
		tap(btn);
		tap(btn);
		until("the stall", () -> shop().runningStall(me.id) != null);
		// The extra idle gives a second payment time to land; the balance must still be 10 − 2 =
		// 8.
		idle(500);
		assertEquals(8, me.money, 0.001);
	}

	/** A finger's tap: it reaches the button's click only while the button is enabled. */
	private static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart; on a disabled View, onTouchEvent
		// consumes them without clicking.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		// On ACTION_UP the View posts its click, so the main looper must be idled for the listener
		// to run.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Checks: a blank title stops at a dialog; a stall coupon pays instead of the balance. */
	@Test
	public void blankTitleThenCouponStall() {
		Db.User me = login("13900000001");
		inSlot(me, "旧自行车");
		WalletStore.Coupon c = new WalletStore.Coupon();
		c.id = db.nextId();
		c.userId = me.id;
		c.tkName = "摆摊券";
		c.tkType = "2";
		c.value = 6;
		c.createDate = Db.now();
		// Valid for one more day from now.
		c.invalidTime = System.currentTimeMillis() + ShopStore.DAY;
		WalletStore.of(db).coupons.add(c);

		// ChuTTilActivity is started alone with an empty ChuTanSerVo and no title typed.
		ChuTTilActivity til = start(ChuTTilActivity.class, new Intent().putExtra("ChuTanSerVo", new ChuTanSerVo()));
		click(til, R.id.next_ib);
		assertEquals("请填写摊位标题", ((TextView) inPopup(R.id.til_tv)).getText().toString());
		// The blank title must not launch any next screen.
		assertNull(nextStarted(til));

		ChuTDtlActivity dtl = toDetails("周末摊");
		click(dtl, R.id.next_ib);
		// The popup's comit_long_ib pays with the coupon; money is left as login set it and must
		// read 0 afterwards.
		inPopup(R.id.comit_long_ib).performClick();
		until("the stall", () -> shop().runningStall(me.id) != null);
		assertTrue(c.used);
		assertEquals(0, me.money, 0.001);
	}

	/**
	 * A stall ending one day from now, holding one new good of the owner, written straight into
	 * the store.
	 */
	private ShopStore.Stall stall(Db.User owner) {
		ShopStore.Stall st = new ShopStore.Stall();
		st.id = db.nextId();
		st.userId = owner.id;
		st.title = "老王的旧货摊";
		st.details = "便宜处理";
		st.createDate = Db.now();
		st.end = System.currentTimeMillis() + ShopStore.DAY;
		st.saleIds.add(good(owner, "旧自行车", 80).id);
		shop().stalls.put(st.id, st);
		return st;
	}

	private TanweiDtlActivity open(ShopStore.Stall st) {
		ShopHeadVo vo = new ShopHeadVo();
		// The stall id is a String in the store and an int in the vo, hence the parse.
		vo.setId(Integer.parseInt(st.id));
		vo.setUserId(st.userId);
		TanweiDtlActivity a = start(TanweiDtlActivity.class, new Intent().putExtra("ShopHeadVo", vo));
		until("the stall", () -> "老王的旧货摊".equals(text(a, R.id.good_name_tv)));
		return a;
	}

	/** A visitor sees the stall and its goods, is counted, and can message the owner. */
	@Test
	public void visitStall() {
		Db.User wang = db.newUser("13900000001");
		ShopStore.Stall st = stall(wang);
		Db.User me = login("13800000001");
		TanweiDtlActivity a = open(st);
		// Opening the page counts the viewer once: the count shows 1 and the visitor set holds me.
		assertEquals("1人访问了该摊位", text(a, R.id.num_tv));
		assertTrue(st.visitors.contains(me.id));
		RecyclerView sale = a.findViewById(R.id.sale_rv);
		until("the goods", () -> sale.getAdapter().getItemCount() == 1);
		click(a, R.id.shou_tan_tv);
		assertEquals(ChatActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** The owner sees the time left and closes the stall. */
	@Test
	public void closeMyStall() {
		// The logged-in user is also the stall's owner, so the page shows the owner's controls.
		ShopStore.Stall st = stall(login("13900000001"));
		TanweiDtlActivity a = open(st);
		until("the countdown", () -> text(a, R.id.time_tv).startsWith("出摊剩余时间："));
		assertEquals("去收摊", text(a, R.id.shou_tan_tv));
		click(a, R.id.shou_tan_tv);
		until("the stall closed", () -> !st.running());
		until("the page closed", a::isFinishing);
		// The owner's own visit is never added to the visitors.
		assertFalse(st.visitors.contains(st.userId));
	}
}
