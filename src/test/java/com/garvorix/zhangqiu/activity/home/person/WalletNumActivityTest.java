/*
 * Tests the custom-amount top-up screen: typing an amount, picking the pay way in a popup, and
 * what submitting starts. Paying by WeChat leaves an unpaid recharge order on the stub server and
 * opens WxPayActivity. Alipay stays selected unless another way is confirmed, and it opens
 * AliPayActivity with the amount in fen in the url. The amount field is filtered as it is typed,
 * and a blank or zero amount is refused with a toast.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletNumActivityTest extends AppTest {

	/**
	 * Returns the popup the app showed most recently, through Robolectric's application shadow. It
	 * is null until a popup opens.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A typed amount paid by WeChat, chosen in the pay-way popup, opens an unpaid order of that amount. */
	@Test
	public void topUpCustomAmount() {
		Db.User u = login("13800000031");
		WalletNumActivity a = start(WalletNumActivity.class);
		type(a, R.id.qian_et, "2.10");
		click(a, R.id.payway_ib);
		popup().getContentView().findViewById(R.id.wx_sel_ib).performClick();
		// The pay way is taken only on que_btn; cancel_iv discards the pick, as the next test
		// shows.
		popup().getContentView().findViewById(R.id.que_btn).performClick();
		assertFalse(popup().isShowing());
		assertEquals("微信", text(a, R.id.zffs_tv));
		click(a, R.id.comit_tv);
		// The WeChat path waits for the server's order, so the intent exists only after this wait.
		until("the pay page", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = nextStarted(a);
		assertEquals(WxPayActivity.class.getName(), pay.getComponent().getClassName());
		WalletStore.Recharge order = WalletStore.of(db).recharges.values().iterator().next();
		// The order keeps the typed 2.10 and stays unpaid, so the balance is untouched.
		assertEquals(2.10, order.amount, 0);
		assertFalse(order.paid);
		assertEquals(0.0, u.money, 0);
	}

	/** A pay way picked but not confirmed is not taken: the amount goes to Alipay in fen. */
	@Test
	public void unconfirmedPayWayKeepsAlipay() {
		login("13800000032");
		WalletNumActivity a = start(WalletNumActivity.class);
		type(a, R.id.qian_et, "12.5");
		click(a, R.id.payway_ib);
		popup().getContentView().findViewById(R.id.wx_sel_ib).performClick();
		popup().getContentView().findViewById(R.id.cancel_iv).performClick();
		assertEquals("支付宝", text(a, R.id.zffs_tv));
		click(a, R.id.comit_tv);
		Intent pay = nextStarted(a);
		assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
		// 12.5 is sent as 1250 fen with payType 1.
		assertTrue(pay.getStringExtra("url").contains("amount=1250&payType=1"));
	}

	/** The amount field keeps two decimals, no leading zero; a blank or zero amount is refused. */
	@Test
	public void amountRulesAndRefusal() {
		login("13800000033");
		WalletNumActivity a = start(WalletNumActivity.class);
		// The filter drops a third decimal (1.234 becomes 1.23), prefixes a bare dot with 0, and
		// keeps only the 0 when a digit follows a leading 0 (05 becomes 0).
		type(a, R.id.qian_et, "1.234");
		assertEquals("1.23", text(a, R.id.qian_et));
		type(a, R.id.qian_et, ".");
		assertEquals("0.", text(a, R.id.qian_et));
		type(a, R.id.qian_et, "05");
		assertEquals("0", text(a, R.id.qian_et));
		// Each form of zero is refused like a blank field, and no page opens.
		for (String refused : new String[]{"", "0", "0.", "0.00"}) {
			type(a, R.id.qian_et, refused);
			click(a, R.id.comit_tv);
			assertEquals("余额不能为空", toast());
			assertNull(nextStarted(a));
		}
		assertTrue(WalletStore.of(db).recharges.isEmpty());
	}
}
