package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.buy.BuyCodeActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.fragment.my.buy.BuyAllFragment;
import com.garvorix.zhangqiu.fragment.my.buy.BuyFaHuoFragment;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BuyMangeActivityTest extends ShopTest {

	private Db.User seller, me;

	private ShopStore.Order mine(String status) {
		seller = db.newUser("13900000001");
		me = login("13800000001");
		return order(me, good(seller, "旧自行车", 120), status);
	}

	/** The one row of the all-orders tab. */
	private View onlyRow() {
		BuyMangeActivity a = start(BuyMangeActivity.class, new Intent().putExtra("nowPage", 0));
		return row(listOf(a, BuyAllFragment.class, R.id.good_rv, 1), 0);
	}

	private static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** All my purchases, and the 待发货 tab holds only the paid ones. */
	@Test
	public void purchasesByStatus() {
		mine("1");
		order(me, good(seller, "旧书包", 20), "6");
		order(db.newUser("13700000001"), good(seller, "旧台灯", 5), "1");
		BuyMangeActivity a = start(BuyMangeActivity.class, new Intent().putExtra("nowPage", 1));
		RecyclerView paid = listOf(a, BuyFaHuoFragment.class, R.id.good_rv, 1);
		assertEquals(1, paid.getAdapter().getItemCount());
		assertEquals("等待卖家发货", label(row(paid, 0), R.id.top_right_tv));
		assertEquals(2, listOf(a, BuyAllFragment.class, R.id.good_rv, 2).getAdapter().getItemCount());
	}

	/** 去支付 pays the pending order from the wallet with the pay password. */
	@Test
	public void payPendingOrder() {
		ShopStore.Order o = mine("0");
		me.money = 200;
		payPwd(me, "123456");
		View row = onlyRow();
		assertEquals("去支付", label(row, R.id.bom_one_tv));
		clickIn(row, R.id.bom_one_tv);
		inPopup(R.id.que_btn).performClick();
		((TextView) inPopup(R.id.pwd_et)).setText("123456");
		until("the payment", () -> "1".equals(o.status));
		assertEquals(80, me.money, 0.001);
	}

	/** 提醒发货 reminds the seller once a day, by a push to the seller's account. */
	@Test
	public void remindSeller() {
		ShopStore.Order o = mine("1");
		PushServiceFactory.getCloudPushService().bindAccount(seller.id, null);
		View row = onlyRow();
		clickIn(row, R.id.bom_two_tv);
		assertEquals("提醒发货", pushed());
		assertEquals(WalletStore.day(), o.remindSellerDay);
		clickIn(row, R.id.bom_two_tv);
		until("the second refused", () -> "今天已经提醒过卖家了".equals(toast()));
	}

	/** 确认收货 completes a shipped order and pays the seller. */
	@Test
	public void confirmReceipt() {
		ShopStore.Order o = mine("2");
		clickIn(onlyRow(), R.id.bom_one_tv);
		until("the receipt", () -> "4".equals(o.status));
		assertEquals(120, seller.money, 0.001);
	}

	/** 到店自取, after the warning, shows my pickup code. */
	@Test
	public void pickupCode() {
		ShopStore.Order o = mine("1");
		View row = onlyRow();
		clickIn(row, R.id.bom_one_tv);
		inPopup(R.id.comit_ib).performClick();
		Intent it = nextStarted((android.app.Activity) row.getContext());
		assertNotNull(it);
		assertEquals(BuyCodeActivity.class.getName(), it.getComponent().getClassName());
		BuyCodeActivity code = start(BuyCodeActivity.class, it);
		until("the code", () -> o.takeCode != null && o.takeCode.equals(text(code, R.id.code_val_tv)));
		assertEquals("10", o.status);
	}

	/** A cancelled order can be deleted from my list. */
	@Test
	public void deleteCancelledOrder() {
		ShopStore.Order o = mine("6");
		View row = onlyRow();
		assertEquals("删除订单", label(row, R.id.bom_one_tv));
		clickIn(row, R.id.bom_one_tv);
		until("the delete", () -> o.buyerDeleted);
		assertTrue(!o.sellerDeleted);
	}

	/** The row total is unit price times quantity as an amount: 19.90 × 3 shows 59.7. */
	@Test
	public void rowTotalIsAnAmount() {
		ShopStore.Order o = mine("1");
		o.price = 19.9;
		o.num = 3;
		assertEquals("¥59.7", label(onlyRow(), R.id.price_tv));
	}
}
