/*
 * Tests MyCollectActivity against the stub server's ShopStore and FeedStore through the ShopTest
 * fixtures. Each test seeds goods, posts and collect records straight into the store through the
 * shared db, then starts the activity. It finds the list of one fragment with listOf and checks
 * both the on-screen rows and the store. The goods tests remove collects by tapping del_iv in a
 * row, and the posts test pages the list by scrolling.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.shop.ColleDymicFragment;
import com.garvorix.zhangqiu.fragment.shop.ColleGoodFragment;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;

public class MyCollectActivityTest extends ShopTest {

	/**
	 * Writes a collect record linking me to g straight into the shop store under a fresh db id,
	 * without going through the app.
	 */
	private void collect(Db.User me, ShopStore.Good g) {
		ShopStore.Collect c = new ShopStore.Collect();
		c.id = db.nextId();
		c.userId = me.id;
		c.goodId = g.id;
		shop().collects.put(c.id, c);
	}

	/** The 收藏商品 tab shows my collected goods; removing one takes it off the server and the list. */
	@Test
	public void collectedGoods() {
		ShopStore.Good g = good(db.newUser("13900000001"), "旧自行车", 120);
		// The good belongs to another user; the logged-in user only holds a collect of it.
		collect(login("13800000001"), g);

		MyCollectActivity a = start(MyCollectActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		idle(200);
		// Selecting tab 1 must also move the ViewPager to page 1, where ColleGoodFragment's list
		// lives.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.dymic_vp)).getCurrentItem());
		RecyclerView rv = listOf(a, ColleGoodFragment.class, R.id.good_rv, 1);
		clickIn(row(rv, 0), R.id.del_iv);
		// The store and the adapter are checked apart: the collect must leave the server and the
		// row must leave the list.
		until("the removal", () -> shop().collects.isEmpty());
		until("the row gone", () -> rv.getAdapter().getItemCount() == 0);
	}

	/** A second removal tapped before the first one's answer waits; the list keeps the good still collected. */
	@Test
	public void quickSecondRemovalWaits() {
		Db.User wang = db.newUser("13900000001");
		ShopStore.Good bike = good(wang, "旧自行车", 120);
		ShopStore.Good bag = good(wang, "旧书包", 20);
		Db.User me = login("13800000001");
		collect(me, bike);
		collect(me, bag);
		MyCollectActivity a = start(MyCollectActivity.class);
		((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(1).select();
		RecyclerView rv = listOf(a, ColleGoodFragment.class, R.id.good_rv, 2);
		// Both rows are taken before any click, since the first removal may rebind or drop row 0.
		View first = row(rv, 0);
		View second = row(rv, 1);
		// performClick is used directly, without the idle(100) that clickIn adds, so the second
		// tap lands before the first removal has been answered.
		first.findViewById(R.id.del_iv).performClick();
		second.findViewById(R.id.del_iv).performClick();
		until("one row left", () -> rv.getAdapter().getItemCount() == 1);
		// Exactly one collect must remain, and the single row left must show that same good; the
		// store's goodId is a String, so the row's id goes through String.valueOf before
		// comparing.
		assertEquals(1, shop().collects.size());
		assertEquals(shop().collects.values().iterator().next().goodId,
				String.valueOf(((MyGoodsVo) ((BaseQuickAdapter<?>) rv.getAdapter()).getData().get(0)).getGoodId()));
	}

	/** Collected posts past the first page load when the list is scrolled to its end. */
	@Test
	public void collectedPostsLoadLaterPages() {
		Db.User me = login("13800000001");
		Db.User wang = db.newUser("13900000001");
		FeedStore f = FeedStore.of(db);
		// 12 posts against the 10 rows listOf waits for below, so the last two can only arrive
		// through scrollUntil.
		for (int i = 0; i < 12; i++) {
			FeedStore.Post p = new FeedStore.Post();
			// Post ids are ints, so db.nextId's String is parsed here; tbId turns it back into a
			// String.
			p.id = Integer.parseInt(db.nextId());
			p.userId = wang.id;
			p.contentType = "3";
			p.content = "帖子" + i;
			p.createDate = Db.now();
			f.posts.put(p.id, p);
			FeedStore.Collect c = new FeedStore.Collect();
			c.userId = me.id;
			c.collectType = "3";
			c.tbId = String.valueOf(p.id);
			// The collect carries the same createDate as its post.
			c.createDate = p.createDate;
			f.collects.add(c);
		}
		// No tab is selected here, unlike the goods test, before ColleDymicFragment's list is
		// read.
		MyCollectActivity a = start(MyCollectActivity.class);
		RecyclerView rv = listOf(a, ColleDymicFragment.class, R.id.good_rv, 10);
		scrollUntil(rv, 12);
	}
}
