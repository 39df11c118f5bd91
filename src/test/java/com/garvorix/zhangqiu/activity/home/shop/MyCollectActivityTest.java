package com.garvorix.zhangqiu.activity.home.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.shop.ColleGoodFragment;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;

public class MyCollectActivityTest extends ShopTest {

	/** P58: the 收藏商品 tab shows my collected goods; removing one takes it off the server and the list. */
	@Test
	public void p58_collectedGoods() {
		ShopStore.Good g = good(db.newUser("13900000001"), "旧自行车", 120);
		Db.User me = login("13800000001");
		ShopStore.Collect c = new ShopStore.Collect();
		c.id = db.nextId();
		c.userId = me.id;
		c.goodId = g.id;
		shop().collects.put(c.id, c);

		MyCollectActivity a = start(MyCollectActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		idle(200);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.dymic_vp)).getCurrentItem());
		RecyclerView rv = listOf(a, ColleGoodFragment.class, R.id.good_rv, 1);
		clickIn(row(rv, 0), R.id.del_iv);
		until("the removal", () -> shop().collects.isEmpty());
		until("the row gone", () -> rv.getAdapter().getItemCount() == 0);
	}
}
