package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;

import com.garvorix.zhangqiu.R;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OpenGoodsActivityTest extends ShopTest {

	private OpenGoodsActivity open(int index) {
		OpenGoodsActivity a = start(OpenGoodsActivity.class, new Intent().putExtra("index", index));
		until("the plans", () -> text(a, R.id.spbg_val_tv).length() > 0);
		return a;
	}

	/** Opening slot 1 is paid from the balance and leads on to publishing into it. */
	@Test
	public void openSlotFromWallet() {
		Db.User me = login("13900000001");
		me.money = 25;
		OpenGoodsActivity a = open(0);
		click(a, R.id.open_open_ib);
		inPopup(R.id.comit_ib).performClick();
		until("the slot opened", () -> ShopStore.daysLeft(shop().slotsOf(me.id)[0]) == 30);
		assertEquals(15, me.money, 0.001);
		until("the publish screen", () -> {
			Intent next = nextStarted(a);
			return next != null && GoodAddActivity.class.getName().equals(next.getComponent().getClassName())
					&& next.getIntExtra("openId", 0) == 1;
		});
	}

	/** Checks: a later slot stays closed until the earlier ones are open; too little balance offers a top-up. */
	@Test
	public void laterSlotLockedAndTooLittleBalance() {
		Db.User me = login("13900000001");
		me.money = 5;
		OpenGoodsActivity a = open(2);
		assertFalse(a.findViewById(R.id.open_open_ib).isEnabled());
		click(a, R.id.good_one_goods_cl);
		click(a, R.id.open_open_ib);
		inPopup(R.id.comit_ib).performClick();
		until("the top-up offer", () -> popup().isShowing() && "当前余额不足".equals(popupText(R.id.til_tv)));
		assertEquals(5, me.money, 0.001);
		assertEquals(0, ShopStore.daysLeft(shop().slotsOf(me.id)[0]));
	}

	private String popupText(int id) {
		return ((android.widget.TextView) popup().getContentView().findViewById(id)).getText().toString();
	}

	/** A tap on another plan while the payment is under way still publishes into the slot paid for. */
	@Test
	public void otherPlanTappedWhilePaying() {
		Db.User me = login("13900000001");
		me.money = 25;
		OpenGoodsActivity a = open(0);
		click(a, R.id.open_open_ib);
		inPopup(R.id.comit_ib).performClick();
		a.findViewById(R.id.good_two_goods_cl).performClick();
		Intent[] next = new Intent[1];
		until("the publish screen", () -> (next[0] = nextStarted(a)) != null);
		assertEquals(GoodAddActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, next[0].getIntExtra("openId", 0));
		assertEquals(30, ShopStore.daysLeft(shop().slotsOf(me.id)[0]));
	}
}
