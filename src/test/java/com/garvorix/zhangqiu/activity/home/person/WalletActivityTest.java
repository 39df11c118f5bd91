/*
 * Tests the wallet screen against a stub server. It covers the balance shown, the links to the
 * bill and to withdrawal, the redirect to set a pay password, and top-up through the WeChat and
 * Alipay pay pages. The user helper writes a hashed pay password and a balance straight into the
 * store. The wallet is built through a Robolectric controller, so a test can pause and resume it
 * and make the screen read the balance again. A paid top-up is simulated by crediting the store
 * directly under the db lock.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.linling.mylibrary.utils.Md5Algorithm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends AppTest {

	/**
	 * Without a payPwd the wallet leaves for SetPayPwdActivity, as noPayPasswordAsksToSetOne
	 * shows, so tests that stay on the wallet must set one here.
	 */
	private Db.User user(double money) {
		Db.User u = login("13800000015");
		u.payPwd = Md5Algorithm.signMD5Cong("123456");
		u.money = money;
		return u;
	}

	/**
	 * Kept as a controller so tests can drive pause and resume. The balance text gains a decimal
	 * point only once the server reply is shown, which is what the wait checks.
	 */
	private ActivityController<WalletActivity> wallet() {
		ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
		until("the balance", () -> text(c.get(), R.id.ye_val_tv).contains("."));
		return c;
	}

	/**
	 * findViewHolderForAdapterPosition finds only tiles that are laid out, so the position must be
	 * on screen.
	 */
	private static void tapTile(WalletActivity w, int position) {
		RecyclerView rv = w.findViewById(R.id.wallet_rv);
		rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.til_tv).performClick();
	}

	/** The wallet shows the server's balance and links to the bill and the withdrawal. */
	@Test
	public void walletBalance() {
		user(88.5);
		WalletActivity w = wallet().get();
		// The 88.5 balance is shown with two decimals.
		assertEquals("88.50", text(w, R.id.ye_val_tv));
		click(w, R.id.account_tv);
		assertEquals(ZhangDanActivity.class.getName(), nextStarted(w).getComponent().getClassName());
		click(w, R.id.tixian_tv);
		assertEquals(TixianActivity.class.getName(), nextStarted(w).getComponent().getClassName());
	}

	/** Without a pay password the wallet sends the user to set one and closes. */
	@Test
	public void noPayPasswordAsksToSetOne() {
		login("13800000016");
		WalletActivity w = start(WalletActivity.class);
		until("the wallet closes", w::isFinishing);
		Intent next = nextStarted(w);
		assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("pwdType"));
	}

	/** 300元 by WeChat opens the gateway's page for an order of 300; unpaid, the balance stays. */
	@Test
	public void topUpPresetAmountUnpaid() {
		Db.User u = user(0);
		ActivityController<WalletActivity> c = wallet();
		WalletActivity w = c.get();
		// Tile 2 is the 300 amount checked below. Tile 4, used later, adds 500.
		tapTile(w, 2);
		click(w, R.id.wx_sel_ib);
		click(w, R.id.comit_btn);
		// WeChat asks the server for an order first, so the started intent appears only after the
		// reply.
		until("the pay page", () -> shadowOf(w).peekNextStartedActivity() != null);
		Intent pay = nextStarted(w);
		assertEquals(WxPayActivity.class.getName(), pay.getComponent().getClassName());
		WalletStore.Recharge order = WalletStore.of(db).recharges.values().iterator().next();
		assertEquals(300.0, order.amount, 0);
		assertFalse(order.paid);

		// Starts the pay page with the same intent; its web view must load the url extra
		// unchanged.
		WxPayActivity page = start(WxPayActivity.class, pay);
		assertEquals("微信支付", text(page, R.id.title));
		assertEquals(pay.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.finish();
		// Pausing and resuming makes the wallet read the balance again. The order is unpaid, so
		// the balance stays 0.00.
		c.pause().resume();
		idle(500);
		assertEquals("0.00", text(w, R.id.ye_val_tv));
		assertEquals(0.0, u.money, 0);
		assertTrue(WalletStore.of(db).bills.isEmpty());
	}

	/** The default Alipay way builds the gateway address from the token and the first tile, with no server call. */
	@Test
	public void alipayIsDefaultAndSendsFirstTileAmount() {
		user(0);
		WalletActivity w = wallet().get();
		click(w, R.id.comit_btn);
		Intent pay = nextStarted(w);
		assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("支付宝支付", pay.getStringExtra("title"));
		String url = pay.getStringExtra("url");
		// The amount parameter is in fen, as 12.5 becomes 1250 in WalletNumActivityTest. The token
		// is taken as the first one in the store.
		assertTrue(url, url.contains("accessToken=" + db.tokens.keySet().iterator().next()) && url.contains("amount=10000&payType=1"));
		// The Alipay path puts no recharge order into the store.
		assertTrue(WalletStore.of(db).recharges.isEmpty());
	}

	/** Back from a top-up the gateway reported paid, the wallet reads the grown balance again. */
	@Test
	public void balanceReadAgainOnReturn() {
		user(10);
		ActivityController<WalletActivity> c = wallet();
		WalletActivity w = c.get();
		// With a starting balance of 10, tile 4 leads to 10 + 500 = 510.00 once the order is
		// credited.
		tapTile(w, 4);
		click(w, R.id.wx_sel_ib);
		click(w, R.id.comit_btn);
		until("the pay page", () -> shadowOf(w).peekNextStartedActivity() != null);
		synchronized (db) { // the gateway's paid notice, which its stand-in never sends
			WalletStore s = WalletStore.of(db);
			WalletStore.Recharge o = s.recharges.values().iterator().next();
			o.paid = true;
			// Marks the order paid and adds its amount to the user's balance under the recharge
			// type.
			s.credit(db, db.users.get(o.userId), o.amount, WalletStore.RECHARGE, "微信充值", null);
		}
		c.pause().resume();
		until("the new balance", () -> text(w, R.id.ye_val_tv).equals("510.00"));
	}
}
