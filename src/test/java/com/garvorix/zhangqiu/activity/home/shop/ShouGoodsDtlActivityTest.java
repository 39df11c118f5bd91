/*
 * Tests ShouGoodsDtlActivity opened with isShou true on goods whose buy flag is set. One test
 * covers what a visitor sees, with a comment and the message action. Another covers the owner
 * deleting through the manage popup. A third covers a request posted through the server API, then
 * shown on the map and edited in GoodAddActivity. open() passes a MyGoodsVo holding only the
 * good's id and returns once row 0 shows the store's name for it, so each test starts from a
 * loaded page.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;

public class ShouGoodsDtlActivityTest extends ShopTest {

	private ShouGoodsDtlActivity open(ShopStore.Good g) {
		MyGoodsVo vo = new MyGoodsVo();
		// Only the id is set, so the name matched below can only come from the store.
		vo.setId(Integer.parseInt(g.id));
		ShouGoodsDtlActivity a = start(ShouGoodsDtlActivity.class, new Intent().putExtra("MyGoodsVo", vo).putExtra("isShou", true));
		RecyclerView rv = a.findViewById(R.id.good_dtl_rv);
		until("the request", () -> g.name.equals(((TextView) row(rv, 0).findViewById(R.id.goods_til_tv)).getText().toString()));
		return a;
	}

	/** A visitor sees the purchase request with its comments, and can only message its owner. */
	@Test
	public void viewPurchaseRequest() {
		Db.User wang = db.newUser("13900000001");
		ShopStore.Good g = good(wang, "求购旧电脑", 500);
		g.buy = true;
		ShopStore.Comment c = new ShopStore.Comment();
		c.id = db.nextId();
		c.goodId = g.id;
		c.userId = db.newUser("13700000001").id;
		c.content = "我有一台";
		c.parentId = "-1";
		c.createDate = Db.now();
		shop().comments.put(c.id, c);
		// Logging in as a third user after the setup makes the viewer neither the owner nor the
		// commenter.
		login("13800000001");

		ShouGoodsDtlActivity a = open(g);
		RecyclerView rv = a.findViewById(R.id.good_dtl_rv);
		// Row 0 is the request itself; comments begin at row 1.
		until("the comment", () -> rv.getAdapter().getItemCount() > 1
				&& "我有一台".equals(((TextView) row(rv, 1).findViewById(R.id.dymic_dtl_item_content)).getText().toString()));
		assertEquals(View.GONE, a.findViewById(R.id.buy_btn).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.manage_btn).getVisibility());
		row(rv, 0).findViewById(R.id.send_msg_tv).performClick();
		Intent chat = nextStarted(a);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat opens with the owner, wang, not the commenter.
		assertEquals(wang.id, ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());
	}

	/** On a purchase request: its owner deletes it through 管理 → 删除. */
	@Test
	public void ownerDeletesPurchaseRequest() {
		// The logged-in user is also the owner of g.
		ShopStore.Good g = good(login("13900000001"), "求购旧电脑", 500);
		g.buy = true;
		ShouGoodsDtlActivity a = open(g);
		click(a, R.id.manage_btn);
		// In the manage popup's list, row 2 is used for deletion here, and row 0 for editing in
		// the next test.
		clickIn(row((RecyclerView) inPopup(R.id.data_rv), 2), R.id.share_cl);
		until("the deletion", () -> g.status == ShopStore.DELETED);
		until("the page closed", a::isFinishing);
	}

	/** A request sent with its uploaded photo and no place is mapped at my place, and 管理 → 编辑 keeps its photo. */
	@Test
	public void ownerMapsAndEditsPurchaseRequest() {
		Db.User me = login("13900000001");
		// The entry holds user id, latitude, longitude and a time; the asserts below expect the
		// map to get exactly these coordinates.
		SocialStore.of(db).locations.add(new Object[]{me.id, 36.7301, 117.5412, System.currentTimeMillis()});
		String key = "android/action/" + me.id + "/want0.png";
		// The uploaded image is put under the bucket path of its key, so goodImg in the request
		// names a stored file.
		db.files.put("/oss/upload-bucket/" + key, new byte[]{1});
		// The request goes through the server endpoint, not the good() helper, so the store holds
		// only this good afterwards.
		post(db.login(me), "/buyAndSellGood/addBuyGood.json", "{\"goodName\":\"求购旧电脑\",\"goodDesc\":\"收一台\",\"goodPrice\":\"500\",\"goodImg\":\"" + key + "\"}");
		ShopStore.Good g = shop().goods.values().iterator().next();
		ShouGoodsDtlActivity a = open(g);
		clickIn(row(a.findViewById(R.id.good_dtl_rv), 0), R.id.loc_bg_iv);
		Intent map = nextStarted(a);
		assertEquals(36.7301, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(117.5412, map.getDoubleExtra("longit", 0), 1e-9);

		click(a, R.id.manage_btn);
		clickIn(row((RecyclerView) inPopup(R.id.data_rv), 0), R.id.share_cl);
		// The edit screen is started by hand from the intent the detail page launched, so it
		// receives exactly that page's extras.
		GoodAddActivity edit = start(GoodAddActivity.class, nextStarted(a));
		type(edit, R.id.good_val_tv, "450");
		click(edit, R.id.finish_tv);
		until("the new price", () -> g.price == 450);
		// Only the price was typed; the image list must still be the single uploaded key.
		assertEquals(java.util.List.of(key), g.imgs);
	}
}
