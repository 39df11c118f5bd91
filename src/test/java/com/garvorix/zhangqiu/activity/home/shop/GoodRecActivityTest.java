/*
 * Tests the market group's goods records and purchase records. Goods are put into the shop store
 * and mentioned through the group-message endpoint. GoodRecActivity and ShouGouRecActivity are
 * then opened on that group. The tests check which records each screen lists, the search by name,
 * and where a tap on a record's clickable tag leads.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GoodRecActivityTest extends AppTest {

	/**
	 * One intent is shared by both record screens; each test puts the group's ChatInfo into it.
	 */
	private final Intent market = new Intent();

	/** A good on the shelf that its owner mentions in the market group. */
	private void sent(Db.User owner, String name, boolean buy, String text) {
		ShopStore.Good g = new ShopStore.Good();
		g.id = db.nextId();
		g.userId = owner.id;
		g.name = name;
		g.buy = buy;
		g.status = ShopStore.ON;
		ShopStore.of(db).goods.put(g.id, g);
		// goodIds is itself a string holding a JSON array of ids, escaped inside the outer JSON
		// body.
		post(db.login(owner), "/imGroup/sendGroupMsgByGood.json",
				"{\"goodIds\":\"[\\\"" + g.id + "\\\"]\",\"groupId\":\"@market_zq\",\"text\":\"" + text + "\"}");
	}

	/**
	 * Waits until the adapter has at least n items and row n − 1 has a view, so callers can read
	 * rows up to that index.
	 */
	private RecyclerView rows(android.app.Activity a, int n) {
		RecyclerView rv = a.findViewById(R.id.fan_rv);
		until(n + " rows", () -> rv.getAdapter().getItemCount() >= n && listRow(rv, n - 1) != null);
		return rv;
	}

	private static TextView good(RecyclerView rv, int i) {
		return listRow(rv, i).findViewById(R.id.good_tv);
	}

	/** The group's goods records, searched by name; a tag opens the good; purchase records list the requests, whose tag opens the request. */
	@Test
	public void goodsAndPurchaseRecords() {
		login("13800000061");
		Db.User seller = db.newUser("13900000061");
		sent(seller, "小米", false, "新小米[小米]");
		sent(seller, "鸡蛋", false, "土鸡蛋[鸡蛋]");
		sent(seller, "玉米", true, "收玉米[玉米]");
		ChatInfo info = new ChatInfo();
		info.setId("@market_zq");
		info.setType(TIMConversationType.Group);
		market.putExtra("chat_info_vo", info);

		GoodRecActivity rec = start(GoodRecActivity.class, market);
		RecyclerView rv = rows(rec, 2);
		// Only the two goods are listed here; the purchase request 玉米 is left out.
		assertEquals(2, rv.getAdapter().getItemCount());
		// 鸡蛋 was sent after 小米 yet comes first, so the most recently sent record is at the top.
		assertEquals("土鸡蛋[鸡蛋]", good(rv, 0).getText().toString());
		type(rec, R.id.search_et, "小米");
		click(rec, R.id.search_btn);
		until("the search", () -> rv.getAdapter().getItemCount() == 1 && good(rv, 0).getText().toString().equals("新小米[小米]"));
		TextView tag = good(rv, 0);
		((Spanned) tag.getText()).getSpans(0, tag.length(), ClickableSpan.class)[0].onClick(tag);
		Intent dtl = nextStarted(rec);
		assertEquals(GoodsDtlActivity.class.getName(), dtl.getComponent().getClassName());
		// The good id carried in the MyGoodsVo extra maps back to 小米 in the store.
		assertEquals("小米", ShopStore.of(db).goods.get(String.valueOf(((MyGoodsVo) dtl.getSerializableExtra("MyGoodsVo")).getId())).name);

		// The same group intent opens the purchase records, which list only the request.
		ShouGouRecActivity buy = start(ShouGouRecActivity.class, market);
		RecyclerView brv = rows(buy, 1);
		assertEquals(1, brv.getAdapter().getItemCount());
		TextView buyTag = good(brv, 0);
		assertEquals("收玉米[玉米]", buyTag.getText().toString());
		((Spanned) buyTag.getText()).getSpans(0, buyTag.length(), ClickableSpan.class)[0].onClick(buyTag);
		assertEquals(ShouGoodsDtlActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
	}

	/** A tap on a record's text before its tag, as a link tap picks the first link there, opens nothing. */
	@Test
	public void tapBeforeTheTag() {
		login("13800000061");
		sent(db.newUser("13900000061"), "小米", false, "新小米[小米]");
		ChatInfo info = new ChatInfo();
		info.setId("@market_zq");
		info.setType(TIMConversationType.Group);
		GoodRecActivity rec = start(GoodRecActivity.class, market.putExtra("chat_info_vo", info));
		TextView tag = good(rows(rec, 1), 0);
		// getSpans(0, 0) returns only spans that touch offset 0; the tag sits after the text, so a
		// tap there should find none, and if one is found, clicking it must still start nothing.
		ClickableSpan[] at = ((Spanned) tag.getText()).getSpans(0, 0, ClickableSpan.class);
		if (at.length > 0) at[0].onClick(tag);
		assertNull(nextStarted(rec));
	}
}
