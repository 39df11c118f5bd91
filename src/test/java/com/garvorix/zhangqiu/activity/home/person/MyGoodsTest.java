package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.OpenGoodsActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.fragment.my.MyGoodsFragment;
import com.garvorix.zhangqiu.fragment.my.OtherGoodsFragment;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The goods tab of a profile: my slots and goods (MyGoodsFragment), another user's (OtherGoodsFragment). */
public class MyGoodsTest extends ShopTest {

	private RecyclerView goods(Db.User of, Class<? extends Fragment> page, int rows) {
		OtherPerInfoActivity a = start(OtherPerInfoActivity.class, new Intent().putExtra("userId", of.id).putExtra("nowPage", 2));
		return listOf(a, page, R.id.good_rv, rows);
	}

	private View slot(RecyclerView grid, int pos) {
		return row(row(grid, 0).findViewById(R.id.good_head_rv), pos);
	}

	/** A seven-day slot coupon of the user's, valid three more days. */
	private WalletStore.Coupon slotCoupon(Db.User me) {
		WalletStore.Coupon c = new WalletStore.Coupon();
		c.id = db.nextId();
		c.userId = me.id;
		c.tkName = "商品位体验券";
		c.tkType = "1";
		c.tkMoneyStr = "10";
		c.value = 7;
		c.createDate = Db.now();
		c.invalidTime = System.currentTimeMillis() + 3 * ShopStore.DAY;
		WalletStore.of(db).coupons.add(c);
		return c;
	}

	/** A good below is moved into slot 1 through the popup; the slot's good leaves it. */
	@Test
	public void moveIntoShowcaseSlot() {
		Db.User me = login("13900000001");
		ShopStore.Good shown = good(me, "旧自行车", 120);
		ShopStore.Slot sl = shop().slotsOf(me.id)[0];
		sl.openUntil = System.currentTimeMillis() + 10 * ShopStore.DAY;
		sl.goodId = shown.id;
		ShopStore.Good other = good(me, "旧书包", 20);
		other.status = ShopStore.OFF;
		RecyclerView grid = goods(me, MyGoodsFragment.class, 2);
		clickIn(row(grid, 1), R.id.up_move_btn);
		clickIn(row((RecyclerView) inPopup(R.id.share_rv), 0), R.id.up_move_btn);
		until("the move", () -> other.id.equals(sl.goodId));
		assertEquals(ShopStore.OFF, shown.status);
		assertEquals(ShopStore.ON, other.status);
	}

	/** Tapping an unopened slot offers my slot coupon; using it opens the slot for its days, an empty slot without 重新发布. */
	@Test
	public void openSlotWithCoupon() {
		Db.User me = login("13900000001");
		WalletStore.Coupon c = slotCoupon(me);
		RecyclerView grid = goods(me, MyGoodsFragment.class, 0);
		clickIn(slot(grid, 0), R.id.good_posit_cl);
		inPopup(R.id.comit_long_ib).performClick();
		until("the slot opened", () -> ShopStore.daysLeft(shop().slotsOf(me.id)[0]) == 7);
		assertTrue(c.used);
		until("the open slot shown", () -> slot(grid, 0).findViewById(R.id.good_add_cl).getVisibility() == View.VISIBLE);
		assertFalse(slot(grid, 0).findViewById(R.id.down_tv).isShown());
	}

	/** After the grid loaded its second page: an unopened slot still offers my slot coupon, not the purchase. */
	@Test
	public void slotCouponOfferedAfterPaging() {
		Db.User me = login("13900000001");
		slotCoupon(me);
		for (int i = 0; i < 11; i++) good(me, "旧物" + i, 10 + i).status = ShopStore.OFF;
		RecyclerView grid = goods(me, MyGoodsFragment.class, 11);
		scrollUntil(grid, 11);
		clickIn(slot(grid, 0), R.id.good_posit_cl);
		inPopup(R.id.comit_long_ib);
	}

	/** With no coupon, an unopened slot leads to buying it (OpenGoodsActivity at its index). */
	@Test
	public void unopenedSlotWithoutCouponOpensPurchase() {
		Db.User me = login("13900000001");
		RecyclerView grid = goods(me, MyGoodsFragment.class, 0);
		View tile = slot(grid, 1);
		clickIn(tile, R.id.good_posit_cl);
		until("the purchase screen", () -> {
			Intent next = nextStarted((android.app.Activity) tile.getContext());
			return next != null && OpenGoodsActivity.class.getName().equals(next.getComponent().getClassName())
					&& next.getIntExtra("index", -9) == 1;
		});
	}

	/** Another user's goods, with no slot open: the first three on top, scrolling to the end loads the next page under the rest. */
	@Test
	public void otherUsersGoodsLoadLaterPages() {
		login("13800000001");
		Db.User wang = db.newUser("13900000001");
		for (int i = 0; i < 14; i++) good(wang, "旧物" + i, 10 + i).status = ShopStore.OFF;
		RecyclerView grid = goods(wang, OtherGoodsFragment.class, 11);
		scrollUntil(grid, 11);
		assertEquals("旧物0", ((MyGoodsVo) ((BaseQuickAdapter<?>) grid.getAdapter()).getData().get(10)).getGoodName());
	}
}
