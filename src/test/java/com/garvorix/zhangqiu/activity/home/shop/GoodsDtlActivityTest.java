/*
 * Tests the good detail page against the shop store: a buyer liking, collecting and commenting,
 * the cart, buying two and paying from the wallet, the seller taking the listing down, and a
 * listing that has been deleted. open() starts the page from a MyGoodsVo that carries only the id,
 * and returns once the first row shows the good's name. The server data is then loaded, and each
 * test checks both the store and the counters shown on the page.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OrderActivity;
import com.garvorix.zhangqiu.activity.home.person.buy.OrderDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsDtlActivityTest extends ShopTest {

	/**
	 * Only the id is set on the MyGoodsVo; everything else is loaded by the page.
	 */
	private GoodsDtlActivity open(ShopStore.Good g) {
		MyGoodsVo vo = new MyGoodsVo();
		vo.setId(Integer.parseInt(g.id));
		GoodsDtlActivity a = start(GoodsDtlActivity.class, new Intent().putExtra("MyGoodsVo", vo));
		RecyclerView rv = a.findViewById(R.id.good_dtl_rv);
		until("the listing", () -> g.name.equals(((TextView) row(rv, 0).findViewById(R.id.goods_til_tv)).getText().toString()));
		return a;
	}

	/** A buyer sees the listing, likes it, collects it and comments on it. */
	@Test
	public void viewLikeCollectComment() {
		ShopStore.Good g = good(db.newUser("13900000001"), "旧自行车", 120);
		Db.User me = login("13800000001");
		GoodsDtlActivity a = open(g);
		// A good made through good() is expected to list as 包邮.
		assertEquals("包邮", ((TextView) a.findViewById(R.id.good_dtl_rv).findViewById(R.id.free_ship_tv)).getText().toString());

		click(a, R.id.dymic_dtl_zan_iv);
		until("the like", () -> g.zans.contains(me.id));
		click(a, R.id.dymic_dtl_coll_iv);
		until("the collection", () -> shop().collects.values().stream().anyMatch(c -> c.goodId.equals(g.id) && c.userId.equals(me.id)));
		// The collect counter goes from none to 1 only after the collect row exists in the store.
		until("the collect counter", () -> text(a, R.id.dtl_coll_tv).equals("1"));
		assertEquals("1", text(a, R.id.dtl_zan_tv));

		click(a, R.id.dymic_dtl_comm_iv);
		((TextView) inPopup(R.id.popup_dymic_comm_et)).setText("还能便宜吗");
		inPopup(R.id.comm_btn).performClick();
		until("the comment", () -> shop().comments.values().stream().anyMatch(c -> c.content.equals("还能便宜吗") && c.userId.equals(me.id)));
		until("the comment row", () -> text(a, R.id.dtl_comm_tv).equals("1"));
	}

	/** The cart button puts the listing in my cart; a second time is refused. */
	@Test
	public void addToCart() {
		ShopStore.Good g = good(db.newUser("13900000001"), "旧自行车", 120);
		Db.User me = login("13800000001");
		GoodsDtlActivity a = open(g);
		click(a, R.id.car_btn);
		until("the cart row", () -> shop().cart.values().stream().anyMatch(c -> c.goodId.equals(g.id) && c.userId.equals(me.id)));
		// A second add of the same good is refused, and the cart keeps a single row.
		click(a, R.id.car_btn);
		until("the refusal", () -> "商品已在购物车中".equals(toast()));
		assertEquals(1, shop().cart.size());
	}

	/** Buy two now, submit the order to the default address and pay from the wallet with the pay password. */
	@Test
	public void buyNowAndPayFromWallet() {
		Db.User seller = db.newUser("13900000001");
		ShopStore.Good g = good(seller, "旧自行车", 120);
		Db.User me = login("13800000001");
		// Balance 300 and pay password 123456 let the wallet cover the order.
		me.money = 300;
		payPwd(me, "123456");
		// A default address is stored so that the order screen fills it in without asking.
		ShopStore.Address addr = new ShopStore.Address();
		addr.id = db.nextId();
		addr.userId = me.id;
		addr.name = "张三";
		addr.mobile = "13800000001";
		addr.address = "章丘区明水街道1号";
		addr.isDefault = true;
		shop().addresses.put(addr.id, addr);

		GoodsDtlActivity a = open(g);
		click(a, R.id.buy_btn);
		// The quantity starts at 1; one press of add raises it to 2.
		assertEquals("1", ((TextView) inPopup(R.id.num_tv)).getText().toString());
		inPopup(R.id.add_tv).performClick();
		inPopup(R.id.que_btn).performClick();
		Intent it = nextStarted(a);
		assertEquals(OrderActivity.class.getName(), it.getComponent().getClassName());

		OrderActivity order = start(OrderActivity.class, it);
		RecyclerView rv = order.findViewById(R.id.good_rv);
		until("the default address", () -> "张三".equals(((TextView) row(rv, 0).findViewById(R.id.name_tv)).getText().toString()));
		assertEquals("旧自行车", ((TextView) row(rv, 1).findViewById(R.id.name_tv)).getText().toString());
		click(order, R.id.comit_btn);
		inPopup(R.id.que_btn).performClick();
		((TextView) inPopup(R.id.pwd_et)).setText("123456");
		until("the paid order", () -> shop().orders.values().stream().anyMatch(o -> "1".equals(o.status) && o.num == 2));
		// Two at 120 cost 240, so 300 − 240 leaves 60.
		assertEquals(60.0, me.money, 0.001);
		// A one-slot array holds the intent found inside the lambda, since the lambda can only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		until("the success screen", () -> (next[0] = nextStarted(order)) != null && next[0].getComponent().getClassName().equals(OrderSuccActivity.class.getName()));
		assertTrue(order.isFinishing());
		OrderSuccActivity succ = start(OrderSuccActivity.class, next[0]);
		click(succ, R.id.look_order_btn);
		assertEquals(OrderDtlActivity.class.getName(), nextStarted(succ).getComponent().getClassName());
	}

	/** The seller takes the listing down from its page (管理 → 下架); the page closes. */
	@Test
	public void takeDownFromItsPage() {
		ShopStore.Good g = good(login("13900000001"), "旧自行车", 120);
		GoodsDtlActivity a = open(g);
		click(a, R.id.manage_btn);
		// In the seller's 管理 popup, row 1 is 下架; row 0 is 编辑.
		clickIn(row((RecyclerView) inPopup(R.id.data_rv), 1), R.id.share_cl);
		until("the take-down", () -> g.status == ShopStore.OFF);
		until("the page closed", a::isFinishing);
		assertEquals("操作成功", toast());
	}

	/** On a listing deleted meanwhile: the page says so, and a tap on like does not close the app. */
	@Test
	public void likeOnDeletedListing() {
		ShopStore.Good g = good(db.newUser("13900000001"), "旧自行车", 120);
		// The good is marked deleted before the page opens, so the load is refused.
		g.status = ShopStore.DELETED;
		login("13800000001");
		MyGoodsVo vo = new MyGoodsVo();
		vo.setId(Integer.parseInt(g.id));
		GoodsDtlActivity a = start(GoodsDtlActivity.class, new Intent().putExtra("MyGoodsVo", vo));
		until("the refusal", () -> "商品不存在或已删除".equals(toast()));
		// The first row must still exist even though the load was refused, so the page keeps a
		// usable layout.
		row(a.findViewById(R.id.good_dtl_rv), 0);
		click(a, R.id.dymic_dtl_zan_iv);
		// The like tap must not add a like to the deleted good.
		assertTrue(g.zans.isEmpty());
	}
}
