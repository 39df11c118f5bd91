/*
 * Tests the seller's sales screen against the stub server's shop store: the monthly summary, the
 * paid-order tab, shipping with a waybill, reminding the buyer, scanning a pickup code and the row
 * total. Each test first calls sold(), which logs in the seller and stores one order in a chosen
 * status. The test then opens SaleMangeActivity or a screen it starts, and checks the order object
 * held in the store. Most checks wait through until(), because the screens reach the server
 * asynchronously.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.fragment.my.sale.SaleAllFragment;
import com.garvorix.zhangqiu.fragment.my.sale.SaleFaHuoFragment;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SaleMangeActivityTest extends ShopTest {

	/**
	 * The logged-in seller, set by sold(), so that tests can read its balance afterwards.
	 */
	private Db.User me;

	/**
	 * Logs in as the seller and stores an order from a new buyer for a 120 good that the seller
	 * owns, in the given status; the same order object is returned so tests can watch its fields
	 * change.
	 */
	private ShopStore.Order sold(String status) {
		me = login("13900000001");
		return order(db.newUser("13800000001"), good(me, "旧自行车", 120), status);
	}

	/**
	 * Opens the sales screen with no extras and returns the first row of its SaleAllFragment list.
	 */
	private View onlyRow() {
		SaleMangeActivity a = start(SaleMangeActivity.class);
		return row(listOf(a, SaleAllFragment.class, R.id.good_rv, 1), 0);
	}

	/** This month's summary, and the 待发货 tab lists the paid order. */
	@Test
	public void salesByStatusAndMonth() {
		sold("1");
		// A second order in status "0" from another buyer; the summary must still read one order
		// and ¥120.00, so this order must not be counted.
		order(db.newUser("13700000001"), good(me, "旧书包", 20), "0");
		// nowPage 1 is passed so that the SaleFaHuoFragment tab is the one this test reads its
		// list from.
		SaleMangeActivity a = start(SaleMangeActivity.class, new Intent().putExtra("nowPage", 1));
		until("the summary", () -> "当月订单1笔".equals(text(a, R.id.order_til_tv)));
		assertEquals("¥120.00", text(a, R.id.dongjie_val_tv));
		View row = row(listOf(a, SaleFaHuoFragment.class, R.id.good_rv, 1), 0);
		assertEquals("买家已付款", ((TextView) row.findViewById(R.id.top_right_tv)).getText().toString());
	}

	/** 发货 with a waybill number ships the order and names the courier. */
	@Test
	public void shipWithWaybill() {
		ShopStore.Order o = sold("1");
		View row = onlyRow();
		clickIn(row, R.id.bom_one_tv);
		// The shipping screen is started with the intent that the row's activity sent, so it
		// carries that order's data.
		SerWuliuNumActivity ship = start(SerWuliuNumActivity.class, nextStarted((Activity) row.getContext()));
		type(ship, R.id.num_et, "SF1234567");
		click(ship, R.id.comit_tv);
		until("the shipping", () -> "2".equals(o.status));
		// Only the waybill number is typed, so the courier name has to be filled in from that
		// number alone.
		assertEquals("顺丰速运", o.shipperName);
		assertEquals("SF1234567", o.waybill);
	}

	/** 提醒收货 reminds the buyer of a shipped order, by a push to the buyer's account. */
	@Test
	public void remindBuyer() {
		ShopStore.Order o = sold("2");
		// Binds the push service to the buyer's id so that the push aimed at the buyer's account
		// is received and pushed() can return it.
		PushServiceFactory.getCloudPushService().bindAccount(o.buyerId, null);
		clickIn(onlyRow(), R.id.bom_one_tv);
		assertEquals("提醒收货", pushed());
		// The reminder is recorded against the current day as WalletStore.day() gives it.
		assertEquals(WalletStore.day(), o.remindBuyerDay);
	}

	/** Scanning the buyer's pickup code hands the goods over and pays me. */
	@Test
	public void scanPickupCode() {
		ShopStore.Order o = sold("10");
		// The pickup code stored on the order must match the text the scan returns.
		o.takeCode = "246810";
		SaleMangeActivity a = start(SaleMangeActivity.class);
		click(a, R.id.sao_tv);
		ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The stub.scan.result extra supplies the scanned text that CaptureActivity gives back as
		// its result.
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent.putExtra("stub.scan.result", "246810")).setup().get();
		// Hands the capture result back to the sales screen, as the system would after the scan
		// closes.
		shadowOf(a).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		until("the handover", () -> "4".equals(o.status));
		// The full price of 120 lands in the seller's balance once the handover is done.
		assertEquals(120, me.money, 0.001);
	}

	/** The row total is unit price times quantity as an amount: 19.90 × 3 shows 59.7. */
	@Test
	public void rowTotalIsAnAmount() {
		ShopStore.Order o = sold("1");
		// 19.9 × 3 as a double is 59.699999999999996, so plain string concatenation would not show
		// 59.7; the row must format the product as an amount.
		o.price = 19.9;
		o.num = 3;
		assertEquals("¥59.7", ((TextView) onlyRow().findViewById(R.id.price_tv)).getText().toString());
	}
}
