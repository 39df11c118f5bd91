/*
 * Tests the bought-order detail screen. One order for a single good is seeded with a courier, a
 * waybill and one trace. The screen is opened with a BuyMangeVo holding the order's id and status.
 * The tests read the address, status label, buttons and latest trace; follow the trace row into
 * the tracking screen; and check the buttons when the server is unreachable or the order is in
 * refund.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.content.Intent;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class OrderDtlActivityTest extends ShopTest {

	private ShopStore.Order shipped;

	/**
	 * The status string picks the label and buttons: 2 gives 卖家已发货 with 确认收货, and 9 gives 联系卖家 on
	 * two_btn. Waiting for the order number to appear means the detail reply has been bound.
	 */
	private OrderDtlActivity open(String status) {
		Db.User seller = db.newUser("13900000001");
		seller.userName = "老王";
		shipped = order(login("13800000001"), good(seller, "旧自行车", 120), status);
		// Waybill and courier are what WuLiuActivity shows as its company and number lines.
		shipped.waybill = "SF1234567";
		shipped.shipperCode = "SF";
		shipped.shipperName = "顺丰速运";
		shipped.traces.add(new String[]{"顺丰速运已揽收", Db.now()});
		BuyMangeVo vo = new BuyMangeVo();
		vo.setOrderId(shipped.id);
		vo.setOrderStatus(status);
		OrderDtlActivity a = start(OrderDtlActivity.class, new Intent().putExtra("BuyMangeVo", vo));
		until("the detail", () -> shipped.id.equals(text(a, R.id.num_val_tv)));
		return a;
	}

	/** The detail shows the address, order number and status, with the status's buttons. */
	@Test
	public void orderDetail() {
		OrderDtlActivity a = open("2");
		assertEquals("张三", text(a, R.id.addr_name_tv));
		assertEquals("章丘区明水街道1号", text(a, R.id.addr_addr_tv));
		assertEquals("卖家已发货", text(a, R.id.good_stu_tv));
		assertEquals("确认收货", text(a, R.id.one_btn));
		assertEquals("顺丰速运已揽收", text(a, R.id.wuliu_addr_tv));
	}

	/** The latest trace row opens the shipment's tracking with its courier and waybill. */
	@Test
	public void trackShipment() {
		OrderDtlActivity a = open("2");
		click(a, R.id.wuliu_rl);
		Intent it = nextStarted(a);
		assertEquals(WuLiuActivity.class.getName(), it.getComponent().getClassName());
		// Starts the tracking screen with the intent the detail built. The screen then loads the
		// shipment and shows 运输中.
		WuLiuActivity w = start(WuLiuActivity.class, it);
		until("the tracking", () -> "快递公司：顺丰速运".equals(text(w, R.id.company_tv)));
		assertEquals("运单编号：SF1234567", text(w, R.id.order_tv));
		assertEquals("运输中", text(w, R.id.stu_val_tv));
	}

	/** When the detail cannot be had, the screen says so and 联系卖家 stays put. */
	@Test
	public void detailUnreachable() {
		login("13800000001");
		// An address with nothing listening makes every request fail.
		com.garvorix.zhangqiu.utils.Constants.SERVER = "http://127.0.0.1:1";
		BuyMangeVo vo = new BuyMangeVo();
		vo.setOrderId("1");
		vo.setOrderStatus("0");
		OrderDtlActivity a = start(OrderDtlActivity.class, new Intent().putExtra("BuyMangeVo", vo));
		until("the message", () -> "网络异常，请稍后重试".equals(toast()));
		// With no detail loaded, tapping two_btn starts nothing.
		click(a, R.id.two_btn);
		assertNull(nextStarted(a));
	}

	/** A refund-requested order's 联系卖家 opens the chat and leaves the order in place. */
	@Test
	public void refundOrderContactsSeller() {
		OrderDtlActivity a = open("9");
		assertEquals("联系卖家", text(a, R.id.two_btn));
		click(a, R.id.two_btn);
		assertEquals(ChatActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// Gives any request the tap sent time to reach the store before checking the order was not
		// deleted for the buyer.
		idle(300);
		assertFalse(shipped.buyerDeleted);
	}
}
