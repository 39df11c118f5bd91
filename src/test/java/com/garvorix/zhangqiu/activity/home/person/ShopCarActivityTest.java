/*
 * Drives the shopping-cart screen against a stub server. Each test seeds three goods from one
 * seller into the logged-in user's cart, one of them off sale, then opens the screen and waits for
 * the rows. It then taps row and bottom-bar controls and checks three things: the button label,
 * the intent handed to OrderActivity, and what is left in the store. The tests expect the
 * 20-priced good at row 0 and the expired row last.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.model.response.ShopCarListVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShopCarActivityTest extends ShopTest {

	/**
	 * Set by openCart so that store rows and intent extras can be matched by good id. gone is the
	 * off-sale good.
	 */
	private Db.User me;
	private ShopStore.Good a, b, gone;

	/**
	 * Seeds the store before starting the screen. Waiting for at least three adapter items keeps
	 * later taps from landing on an empty list.
	 */
	private ShopCarActivity openCart() {
		Db.User seller = db.newUser("13900000001");
		me = login("13800000001");
		gone = good(seller, "旧台灯", 5);
		// OFF makes this the expired row: select all skips it, and the row's clear button removes
		// it.
		gone.status = ShopStore.OFF;
		a = good(seller, "旧自行车", 10);
		b = good(seller, "旧书包", 20);
		for (ShopStore.Good g : new ShopStore.Good[]{gone, a, b}) {
			ShopStore.CartItem c = new ShopStore.CartItem();
			c.id = db.nextId();
			c.userId = me.id;
			c.goodId = g.id;
			shop().cart.put(c.id, c);
		}
		ShopCarActivity cart = start(ShopCarActivity.class);
		until("the cart rows", () -> ((RecyclerView) cart.findViewById(R.id.good_rv)).getAdapter().getItemCount() >= 3);
		return cart;
	}

	/** Pick a row, raise its quantity and check out; then delete a row in manage mode and clear the expired one. */
	@Test
	public void manageCartAndCheckOut() {
		ShopCarActivity cart = openCart();
		RecyclerView rv = cart.findViewById(R.id.good_rv);
		// Row 0 is b, priced 20. Selecting it and raising the quantity from 1 to 2 gives 2 × 20 =
		// 40.0, the money extra checked below.
		clickIn(row(rv, 0), R.id.good_sel_iv);
		clickIn(row(rv, 0), R.id.add_tv);
		assertEquals("结算(1)", text(cart, R.id.comit_btn));
		click(cart, R.id.comit_btn);
		Intent it = nextStarted(cart);
		assertEquals(OrderActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(40.0, it.getDoubleExtra("money", 0), 0.001);
		ShopCarListVo picked = (ShopCarListVo) it.getSerializableExtra("ShopCarListVo");
		assertEquals(1, picked.getList().size());
		assertEquals(b.id, picked.getList().get(0).getGoodId() + "");
		assertEquals(2, picked.getList().get(0).getGoodNum());

		// Manage mode turns the bottom button into delete. b is still selected from the checkout,
		// so the delete removes b.
		click(cart, R.id.mange_tv);
		assertEquals("删除", text(cart, R.id.comit_btn));
		click(cart, R.id.comit_btn);
		until("the row deleted", () -> shop().cart.values().stream().noneMatch(c -> c.goodId.equals(b.id)));
		// After the delete, the reload leaves a and the expired row, which is now row 1.
		until("the reload", () -> rv.getAdapter().getItemCount() == 2);
		clickIn(row(rv, 1), R.id.clear_tv);
		until("the expired row cleared", () -> shop().cart.values().stream().noneMatch(c -> c.goodId.equals(gone.id)));
		// Only a is left.
		assertEquals(1, shop().cart.size());
	}

	/** Select all skips the expired row; dropping one good then checks out the other alone. */
	@Test
	public void selectAllThenDropOne() {
		ShopCarActivity cart = openCart();
		RecyclerView rv = cart.findViewById(R.id.good_rv);
		// Select all counts 2 because the off-sale row is left out.
		click(cart, R.id.all_sel_iv);
		assertEquals("结算(2)", text(cart, R.id.comit_btn));
		clickIn(row(rv, 0), R.id.good_sel_iv);
		assertEquals("结算(1)", text(cart, R.id.comit_btn));
		click(cart, R.id.comit_btn);
		ShopCarListVo picked = (ShopCarListVo) nextStarted(cart).getSerializableExtra("ShopCarListVo");
		assertEquals(1, picked.getList().size());
		assertEquals(a.id, picked.getList().get(0).getGoodId() + "");
	}

	/** Quantity stays at least 1, and checkout with nothing picked opens nothing. */
	@Test
	public void quantityFloorAndEmptyCheckout() {
		ShopCarActivity cart = openCart();
		// Row 0 starts at quantity 1, so reducing it is refused with a toast.
		clickIn(row(cart.findViewById(R.id.good_rv), 0), R.id.reduce_tv);
		assertEquals("已经很少了，不能再减少了哦~", toast());
		click(cart, R.id.comit_btn);
		// With nothing selected, checkout starts no activity and the bottom bar stays shown.
		assertNull(nextStarted(cart));
		assertTrue(cart.findViewById(R.id.bom_cl).isShown());
	}
}
