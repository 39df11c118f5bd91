package com.garvorix.zhangqiu.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.activity.home.person.ShopCarActivity;
import com.garvorix.zhangqiu.activity.home.shop.ChuTSaleGoodListActivity;
import com.garvorix.zhangqiu.activity.home.shop.GuidWebActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTest;
import com.garvorix.zhangqiu.activity.home.shop.ShopTradDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.TanweiDtlActivity;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;
import com.garvorix.zhangqiu.model.response.TradVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab: stalls, business circles, stall set-up, rules, guide, chat channel and cart. */
public class ShopFragmentTest extends ShopTest {

	private MainActivity main;

	@Before
	public void allowPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
	}

	/** A running stall of the user, selling one good. */
	private ShopStore.Stall stall(Db.User u, String title, long endsIn) {
		ShopStore.Stall st = new ShopStore.Stall();
		st.id = db.nextId();
		st.userId = u.id;
		st.title = title;
		st.createDate = Db.now();
		st.end = System.currentTimeMillis() + endsIn;
		st.saleIds.add(good(u, title + "的货", 30).id);
		shop().stalls.put(st.id, st);
		return st;
	}

	/** The market tab's header, once the stall count and the stall button state are in. */
	private View market(int stalls) {
		main = start(MainActivity.class, new Intent().putExtra("nowPage", 2));
		RecyclerView rv = main.findViewById(R.id.shop_rv);
		View head = row(rv, 0);
		until("the market", () -> ("当前摊位 " + stalls).equals(((TextView) head.findViewById(R.id.baitan_val_tv)).getText().toString()));
		idle(300);
		return head;
	}

	private Intent started(Class<?> cls) {
		Intent[] it = new Intent[1];
		until(cls.getSimpleName(), () -> {
			it[0] = nextStarted(main);
			return it[0] != null && it[0].getComponent() != null && cls.getName().equals(it[0].getComponent().getClassName());
		});
		return it[0];
	}

	/** The running stalls and the business circles; a stall opens its page, a circle its floors. */
	@Test
	public void browseMarket() {
		ShopStore.Stall st = stall(db.newUser("13900000001"), "老王的旧货摊", ShopStore.DAY);
		login("13800000001");
		View head = market(1);
		View tile = row(head.findViewById(R.id.shop_head_rv), 0);
		assertEquals("老王的旧货摊", ((TextView) tile.findViewById(R.id.head_tv)).getText().toString());
		clickIn(tile, R.id.shop_head_item_cl);
		assertEquals(Integer.parseInt(st.id), ((ShopHeadVo) started(TanweiDtlActivity.class).getSerializableExtra("ShopHeadVo")).getId());

		View circle = row(main.findViewById(R.id.shop_rv), 1);
		assertEquals("百脉泉商圈", ((TextView) circle.findViewById(R.id.trad_til_tv)).getText().toString());
		clickIn(circle, R.id.shop_trad_item_cl);
		assertEquals("1", ((TradVo) started(ShopTradDtlActivity.class).getSerializableExtra("TradVo")).getShopId());
	}

	/** Without a stall, 摆摊 asks to buy one first and leads to picking the stall's goods. */
	@Test
	public void setUpStallAsksToBuy() {
		login("13800000001");
		View head = market(0);
		clickIn(head, R.id.baitan_iv);
		assertEquals("参与摆摊需先购买摊位", ((TextView) inPopup(R.id.til_tv)).getText().toString());
		inPopup(R.id.comit_ib).performClick();
		started(ChuTSaleGoodListActivity.class);
	}

	/** Branches: a stall closed early is resumed; a running one of mine opens my stall page. */
	@Test
	public void resumeOrOpenMyStall() {
		Db.User me = login("13800000001");
		ShopStore.Stall st = stall(me, "我的摊", ShopStore.DAY);
		st.ended = true;
		View head = market(0);
		clickIn(head, R.id.baitan_iv);
		until("the resume", () -> "摊位已恢复".equals(toast()));
		assertTrue(st.running());
		until("the stall listed", () -> "当前摊位 1".equals(((TextView) head.findViewById(R.id.baitan_val_tv)).getText().toString()));
		idle(300);
		clickIn(head, R.id.baitan_iv);
		ShopHeadVo vo = (ShopHeadVo) started(TanweiDtlActivity.class).getSerializableExtra("ShopHeadVo");
		assertEquals(Integer.parseInt(st.id), vo.getId());
		assertEquals(me.id, vo.getUserId());
	}

	/** The rules button shows the server's rules picture. */
	@Test
	public void stallRules() {
		login("13800000001");
		View head = market(0);
		clickIn(head, R.id.rule_iv);
		assertTrue(inPopup(R.id.rule_iv).isShown());
	}

	/** The guide button opens the guide page at the server's address. */
	@Test
	public void newbieGuide() {
		login("13800000001");
		View head = market(0);
		clickIn(head, R.id.guide_iv);
		Intent it = started(GuidWebActivity.class);
		assertEquals("新手引导", it.getStringExtra("title"));
		assertEquals(server.baseUrl() + "/files/guide.html", it.getStringExtra("url"));
	}

	/** The chat channel joins the market group and opens its chat. */
	@Test
	public void joinMarketChat() {
		login("13800000001");
		View head = market(0);
		clickIn(head, R.id.chat_cl);
		Intent it = started(ChatGroupActivity.class);
		assertTrue(it.getBooleanExtra("isQuit", false));
		assertTrue(((ChatInfo) it.getSerializableExtra("chat_info_vo")).getId().length() > 0);
	}

	/** The cart button opens the cart, or the login first when logged out. */
	@Test
	public void cart() {
		market(0);
		click(main, R.id.shop_ib);
		started(LoginActivity.class);
		login("13800000001");
		click(main, R.id.shop_ib);
		started(ShopCarActivity.class);
	}
}
