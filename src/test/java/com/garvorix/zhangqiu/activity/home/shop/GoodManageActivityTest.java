package com.garvorix.zhangqiu.activity.home.shop;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.shop.DownGoodFragment;
import com.garvorix.zhangqiu.fragment.shop.ShougouGoodFragment;
import com.garvorix.zhangqiu.fragment.shop.UpGoodFragment;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GoodManageActivityTest extends ShopTest {

	/** A good of mine on shelf in slot 1 (open ten more days). */
	private ShopStore.Good inSlot(Db.User me, String name) {
		ShopStore.Good g = good(me, name, 80);
		ShopStore.Slot sl = shop().slotsOf(me.id)[0];
		sl.openUntil = System.currentTimeMillis() + 10 * ShopStore.DAY;
		sl.goodId = g.id;
		return g;
	}

	/** The slot tile at pos of the 上架商品 page. */
	private View slot(GoodManageActivity a, int pos) {
		View head = row(listOf(a, UpGoodFragment.class, R.id.good_rv, 1), 0);
		return row(head.findViewById(R.id.good_head_rv), pos);
	}

	/** An unopened slot shows no 已失效; take the slot good down on 上架商品, then put the other good up from 下架商品. */
	@Test
	public void manageMyListings() {
		Db.User me = login("13900000001");
		ShopStore.Good up = inSlot(me, "旧自行车");
		ShopStore.Good down = good(me, "旧书包", 20);
		down.status = ShopStore.OFF;
		GoodManageActivity a = start(GoodManageActivity.class);
		assertEquals(View.GONE, slot(a, 1).findViewById(R.id.time_out_cl).getVisibility());
		clickIn(slot(a, 0), R.id.down_btn);
		until("the take-down", () -> up.status == ShopStore.OFF);
		assertNull(shop().slotsOf(me.id)[0].goodId);

		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		RecyclerView rv = listOf(a, DownGoodFragment.class, R.id.good_rv, 2);
		assertEquals("旧书包", ((TextView) row(rv, 0).findViewById(R.id.name_tv)).getText().toString());
		clickIn(row(rv, 0), R.id.up_move_btn);
		until("the put-up", () -> down.id.equals(shop().slotsOf(me.id)[0].goodId));
		assertEquals(ShopStore.ON, down.status);
	}

	/** A purchase request of mine opens its page from 收购商品 and is deleted there; putting up a good with no free slot is refused. */
	@Test
	public void deleteRequestAndNoFreeSlot() {
		Db.User me = login("13900000001");
		ShopStore.Good req = good(me, "求购旧电脑", 500);
		req.buy = true;
		ShopStore.Good down = good(me, "旧书包", 20);
		down.status = ShopStore.OFF;
		GoodManageActivity a = start(GoodManageActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(2).select();
		RecyclerView rv = listOf(a, ShougouGoodFragment.class, R.id.good_rv, 1);
		clickIn(row(rv, 0), R.id.good_item_cl);
		GoodsDtlActivity page = start(GoodsDtlActivity.class, nextStarted(a));
		RecyclerView dtl = page.findViewById(R.id.good_dtl_rv);
		until("the request's page", () -> "求购旧电脑".equals(((TextView) row(dtl, 0).findViewById(R.id.goods_til_tv)).getText().toString()));
		clickIn(row(rv, 0), R.id.down_btn);
		until("the deletion", () -> req.status == ShopStore.DELETED);

		RecyclerView downs = listOf(a, DownGoodFragment.class, R.id.good_rv, 1);
		clickIn(row(downs, 0), R.id.up_move_btn);
		until("the refusal", () -> "没有空闲的商品位，请先开通商品位".equals(toast()));
		assertEquals(ShopStore.OFF, down.status);
	}

	/** 下架商品 after all its pages loaded: putting one up reloads the list, whose later page loads again. */
	@Test
	public void laterPageLoadsAfterReload() {
		Db.User me = login("13900000001");
		shop().slotsOf(me.id)[0].openUntil = System.currentTimeMillis() + 10 * ShopStore.DAY;
		for (int i = 0; i < 12; i++) good(me, "旧物" + i, 10 + i).status = ShopStore.OFF;
		GoodManageActivity a = start(GoodManageActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		RecyclerView rv = listOf(a, DownGoodFragment.class, R.id.good_rv, 10);
		scrollUntil(rv, 12);
		clickIn(row(rv, 0), R.id.up_move_btn);
		until("the put-up", () -> shop().slotsOf(me.id)[0].goodId != null);
		scrollUntil(rv, 11);
	}

	/** A good the server sends with no mail flag lists as 不包邮 on 下架商品. */
	@Test
	public void goodWithoutMailFlag() {
		Db.User me = login("13900000001");
		ShopStore.Good down = good(me, "旧书包", 20);
		down.status = ShopStore.OFF;
		down.isMail = null;
		GoodManageActivity a = start(GoodManageActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		RecyclerView rv = listOf(a, DownGoodFragment.class, R.id.good_rv, 1);
		assertEquals("不包邮", ((TextView) row(rv, 0).findViewById(R.id.free_ship_tv)).getText().toString());
	}
}
