/*
 * Drives the order screen from a cart built in the test: picking an address, refusals before
 * payment, the password and wallet checks, a paid two-good order and a row total. checkout stores
 * a seller's good and packs a matching cart line into the Intent extras the screen reads. user
 * logs in, funds the wallet and sets the pay password. address reads me, so user or login has to
 * run first.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.zhangqiu.activity.home.shop.AddrListActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.fragment.my.buy.BuyAllFragment;
import com.garvorix.zhangqiu.model.response.ShopCarListVo;
import com.garvorix.zhangqiu.model.response.ShopCarVo;

import org.junit.Test;

import java.util.ArrayList;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderActivityTest extends ShopTest {

	private Db.User me;
	private ShopStore.Good g;

	/**
	 * Each call makes a seller with one good priced 120, reassigns g and returns count 1, money
	 * 120.0 and a ShopCarListVo with one line for that good.
	 */
	private Intent checkout() {
		g = good(db.newUser("13900000001"), "旧自行车", 120);
		ShopCarVo vo = new ShopCarVo();
		vo.setId(0);
		// The cart line takes the good's id as an int, so the store's string id has to parse as a
		// number.
		vo.setGoodId(Integer.parseInt(g.id));
		vo.setGoodNum(1);
		vo.setGoodPrice(120);
		ShopCarListVo list = new ShopCarListVo();
		list.setList(new ArrayList<>());
		list.getList().add(vo);
		return new Intent().putExtra("count", 1).putExtra("money", 120.0).putExtra("ShopCarListVo", list);
	}

	/**
	 * Saves an address owned by me; it isn't the default unless the caller sets isDefault.
	 */
	private ShopStore.Address address(String name) {
		ShopStore.Address a = new ShopStore.Address();
		a.id = db.nextId();
		a.userId = me.id;
		a.name = name;
		a.mobile = "13800000001";
		a.address = "章丘区明水街道1号";
		shop().addresses.put(a.id, a);
		return a;
	}

	/**
	 * The password 123456 set here is what the payment tests type later.
	 */
	private void user(double money) {
		me = login("13800000001");
		me.money = money;
		payPwd(me, "123456");
	}

	/** Pick: with no default address the header asks for one; picking one in the list fills it in. */
	@Test
	public void pickAddressForOrder() {
		user(300);
		OrderActivity order = start(OrderActivity.class, checkout());
		// The address is added after the screen has started, so the header still shows the
		// add-address prompt, while the list screen can find it.
		address("李四");
		RecyclerView rv = order.findViewById(R.id.good_rv);
		assertTrue(row(rv, 0).findViewById(R.id.add_addr_tv).isShown());
		clickIn(row(rv, 0), R.id.loc_cl);
		Intent it = nextStarted(order);
		assertEquals(AddrListActivity.class.getName(), it.getComponent().getClassName());
		// Starts the list screen with the exact Intent the order screen sent, so the extras it
		// passed along arrive too.
		AddrListActivity list = start(AddrListActivity.class, it);
		clickIn(row(list.findViewById(R.id.fan_rv), 0), R.id.loc_cl);
		assertTrue(list.isFinishing());
		assertEquals("李四", ((TextView) row(rv, 0).findViewById(R.id.name_tv)).getText().toString());
	}

	/** Submitting without an address is refused before any order is made. */
	@Test
	public void noAddressRefused() {
		user(300);
		OrderActivity order = start(OrderActivity.class, checkout());
		// Waiting for this toast means loading is done before the submit tap.
		until("no default address", () -> "暂无默认收货地址".equals(toast()));
		click(order, R.id.comit_btn);
		assertEquals("请选择地址", toast());
		// The refusal happens on the device, so the store holds no order.
		assertTrue(shop().orders.isEmpty());
	}

	/** Without a pay password checkout sends the user to set one and closes. */
	@Test
	public void noPayPasswordGoesToSetIt() {
		// No payPwd call here, so this user has no pay password.
		me = login("13800000001");
		OrderActivity order = start(OrderActivity.class, checkout());
		until("the password screen", () -> order.isFinishing());
		Intent it = nextStarted(order);
		assertEquals(SetPayPwdActivity.class.getName(), it.getComponent().getClassName());
		// pwdType "1" is what the order screen passes to the password screen.
		assertEquals("1", it.getStringExtra("pwdType"));
	}

	/** An empty wallet leads to the wallet instead of the password; a wrong password leaves the order unpaid. */
	@Test
	public void emptyWalletAndWrongPassword() {
		user(0);
		address("张三").isDefault = true;
		OrderActivity order = start(OrderActivity.class, checkout());
		// Gives the default address time to load before submitting.
		idle(300);
		click(order, R.id.comit_btn);
		// Confirming the popup with a zero balance leads to the wallet instead of the password
		// entry.
		inPopup(R.id.que_btn).performClick();
		assertEquals(WalletActivity.class.getName(), nextStarted(order).getComponent().getClassName());

		// After the balance is raised to 300, a fresh screen gets as far as the password popup.
		me.money = 300;
		OrderActivity again = start(OrderActivity.class, checkout());
		idle(300);
		click(again, R.id.comit_btn);
		inPopup(R.id.que_btn).performClick();
		((TextView) inPopup(R.id.pwd_et)).setText("654321");
		// Typing six digits sends the payment, and the server's refusal comes back as a toast.
		until("the refusal", () -> "支付密码错误".equals(toast()));
		// Orders may exist, but each one keeps status "0" and the balance stays 300.
		assertTrue(shop().orders.values().stream().allMatch(o -> "0".equals(o.status)));
		assertEquals(300, me.money, 0.001);
	}

	/** Several goods: one payment for two goods makes two orders; 查看订单 shows both in my purchases. */
	@Test
	public void severalGoodsShowPurchases() {
		user(300);
		address("张三").isDefault = true;
		Intent it = checkout();
		ShopCarListVo list = (ShopCarListVo) it.getSerializableExtra("ShopCarListVo");
		ShopCarVo two = new ShopCarVo();
		// A second seller's good at 5 makes the total 125, within the 300 balance.
		two.setGoodId(Integer.parseInt(good(db.newUser("13700000001"), "旧台灯", 5).id));
		two.setGoodNum(1);
		two.setGoodPrice(5);
		list.getList().add(two);
		OrderActivity order = start(OrderActivity.class, it.putExtra("ShopCarListVo", list));
		until("the default address", () -> "张三".equals(((TextView) row(order.findViewById(R.id.good_rv), 0).findViewById(R.id.name_tv)).getText().toString()));
		click(order, R.id.comit_btn);
		inPopup(R.id.que_btn).performClick();
		((TextView) inPopup(R.id.pwd_et)).setText("123456");
		Intent[] next = new Intent[1];
		// The lambda can't assign a local variable, so the started Intent is kept in a one-element
		// array.
		until("the success screen", () -> (next[0] = nextStarted(order)) != null);
		OrderSuccActivity succ = start(OrderSuccActivity.class, next[0]);
		click(succ, R.id.look_order_btn);
		Intent look = nextStarted(succ);
		assertEquals(BuyMangeActivity.class.getName(), look.getComponent().getClassName());
		BuyMangeActivity a = start(BuyMangeActivity.class, look);
		// One order per good, so the purchases list holds two rows.
		assertEquals(2, listOf(a, BuyAllFragment.class, R.id.good_rv, 2).getAdapter().getItemCount());
	}

	/** A goods row's total is unit price times quantity as an amount: 19.9 × 3 shows 59.7. */
	@Test
	public void rowTotalIsAnAmount() {
		user(300);
		Intent it = checkout();
		ShopCarVo vo = ((ShopCarListVo) it.getSerializableExtra("ShopCarListVo")).getList().get(0);
		vo.setGoodPrice(19.9);
		vo.setGoodNum(3);
		OrderActivity order = start(OrderActivity.class, it);
		// Row 0 is the address header, so row 1 is the good. In double arithmetic 19.9 × 3 gives
		// 59.699999999999996, so the screen has to round it to show 59.7.
		assertEquals("¥59.7", ((TextView) row(order.findViewById(R.id.good_rv), 1).findViewById(R.id.price_tv)).getText().toString());
	}
}
