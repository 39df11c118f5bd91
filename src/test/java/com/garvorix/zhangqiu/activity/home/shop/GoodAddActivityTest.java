/*
 * Tests publishing a good from the shop screens against the stub server. One test opens a free
 * slot, starts GoodAddActivity from 商品管理 and checks the stored good, its slot and the photo
 * uploaded to OSS. Another edits an existing listing from its page and checks that the stored
 * photo key is kept and nothing new is uploaded. A third submits an incomplete form and checks
 * that nothing is stored.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodAddActivityTest extends ShopTest {

	/** 发布 from 商品管理 into my free slot: the photo goes to OSS, the good is on shelf in slot 1. */
	@Test
	public void publishListing() throws Exception {
		Db.User me = login("13900000001");
		// Opens slot 0 for ten days so that 商品管理 has a free slot to offer.
		shop().slotsOf(me.id)[0].openUntil = System.currentTimeMillis() + 10 * ShopStore.DAY;
		GoodManageActivity manage = start(GoodManageActivity.class);
		click(manage, R.id.good_add_tv);
		inPopup(R.id.comit_ib).performClick();
		Intent it = nextStarted(manage);
		// The add screen receives the slot as openId 1, one-based, while the store indexes that
		// slot as 0.
		assertEquals(1, it.getIntExtra("openId", 0));

		GoodAddActivity a = start(GoodAddActivity.class, it);
		type(a, R.id.good_til_et, "旧自行车");
		type(a, R.id.good_con_et, "九成新，骑了一年");
		type(a, R.id.good_val_tv, "120");
		click(a, R.id.free_ship_lr);
		pickPicture(a, "bike");
		click(a, R.id.finish_tv);
		until("the listing", () -> !shop().goods.isEmpty());
		ShopStore.Good g = shop().goods.values().iterator().next();
		assertEquals("旧自行车", g.name);
		assertEquals(120, g.price, 0.001);
		// After 包邮 is chosen, isMail is expected to be stored as "0".
		assertEquals("0", g.isMail);
		assertEquals(ShopStore.ON, g.status);
		assertEquals(g.id, shop().slotsOf(me.id)[0].goodId);
		// The uploaded object lies under the bucket path plus the good's first image key, and it
		// holds the picked picture's bytes.
		assertEquals("bike", new String(db.files.get("/oss/example-bucket/" + g.imgs.get(0)), "UTF-8"));
		until("the screen closed", a::isFinishing);
	}

	/** 管理 → 编辑 on my listing: the form comes filled in, the new price is saved, the uploaded photo kept. */
	@Test
	public void editListing() throws Exception {
		Db.User me = login("13900000001");
		ShopStore.Good g = good(me, "旧自行车", 120);
		// A photo is stored in advance under this key, so the edit can be checked to keep it
		// rather than upload again.
		String key = "android/action/" + me.id + "/old0.png";
		db.files.put("/oss/example-bucket/" + key, "bike".getBytes("UTF-8"));
		g.imgs.set(0, key);
		MyGoodsVo vo = new MyGoodsVo();
		vo.setId(Integer.parseInt(g.id));
		GoodsDtlActivity dtl = start(GoodsDtlActivity.class, new Intent().putExtra("MyGoodsVo", vo));
		until("the listing", () -> dtl.findViewById(R.id.buy_btn).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, dtl.findViewById(R.id.manage_btn).getVisibility());
		click(dtl, R.id.manage_btn);
		clickIn(row((RecyclerView) inPopup(R.id.data_rv), 0), R.id.share_cl);

		GoodAddActivity a = start(GoodAddActivity.class, nextStarted(dtl));
		assertEquals("旧自行车", text(a, R.id.good_til_et));
		type(a, R.id.good_val_tv, "99");
		click(a, R.id.finish_tv);
		until("the new price", () -> g.price == 99);
		assertEquals(1, shop().goods.size());
		// The image list still holds only the earlier key, and the file count stays at one, so
		// saving did not upload the photo again.
		assertEquals(java.util.List.of(key), g.imgs);
		assertEquals(1, db.files.size());
	}

	/** Checks: a missing title and shipping choice are named, and nothing is uploaded or sent. */
	@Test
	public void formChecks() throws Exception {
		login("13900000001");
		// Started directly with openId 1, which skips the manage screen.
		GoodAddActivity a = start(GoodAddActivity.class, new Intent().putExtra("openId", 1));
		type(a, R.id.good_con_et, "九成新");
		type(a, R.id.good_val_tv, "120");
		pickPicture(a, "bike");
		click(a, R.id.finish_tv);
		// showedToast is used for the title message because the shipping message comes later and
		// becomes the last toast.
		assertTrue(ShadowToast.showedToast("宝贝标题不能为空"));
		assertEquals("请选择邮费方式", toast());
		// Lets delayed work run before checking that no upload or listing happened.
		idle(300);
		assertTrue(db.files.isEmpty());
		assertTrue(shop().goods.isEmpty());
	}
}
