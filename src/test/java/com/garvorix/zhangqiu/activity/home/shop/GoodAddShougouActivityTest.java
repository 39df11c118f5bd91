package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;

import org.junit.Test;

import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodAddShougouActivityTest extends ShopTest {

	/** Checks: a blank title is refused on the spot; a request without a photo is refused by the server, not a crash. */
	@Test
	public void purchaseRequestNeedsTitleAndPhoto() {
		login("13800000001");
		GoodAddShougouActivity a = start(GoodAddShougouActivity.class);
		type(a, R.id.good_con_et, "收一辆旧自行车");
		type(a, R.id.good_val_tv, "50");
		click(a, R.id.finish_tv);
		assertEquals("宝贝标题不能为空", toast());
		type(a, R.id.good_til_et, "求购自行车");
		click(a, R.id.finish_tv);
		until("the refusal", () -> "请上传宝贝图片".equals(toast()));
		assertTrue(shop().goods.isEmpty());
	}

	/** Checks: with a photo picked, a blank title is named and the form stays usable, not covered by the upload overlay. */
	@Test
	public void blankTitleWithPhoto() throws Exception {
		login("13800000001");
		GoodAddShougouActivity a = start(GoodAddShougouActivity.class);
		type(a, R.id.good_con_et, "收一辆旧自行车");
		type(a, R.id.good_val_tv, "50");
		pickPicture(a, "wanted");
		click(a, R.id.finish_tv);
		assertEquals("宝贝标题不能为空", toast());
		assertEquals(View.GONE, a.findViewById(R.id.vd_up_cl).getVisibility());
		assertTrue(db.files.isEmpty());
	}

	/** From the purchase list, 发布求购 with a photo: the photo goes to OSS and the request is listed as mine. */
	@Test
	public void publishPurchaseRequest() throws Exception {
		login("13800000001");
		ShouGoodListActviity list = start(ShouGoodListActviity.class);
		click(list, R.id.add_good_tv);
		GoodAddShougouActivity a = start(GoodAddShougouActivity.class, nextStarted(list));
		type(a, R.id.good_til_et, "求购自行车");
		type(a, R.id.good_con_et, "收一辆旧自行车");
		type(a, R.id.good_val_tv, "50");
		pickPicture(a, "wanted");
		click(a, R.id.finish_tv);
		until("the request", () -> "添加成功".equals(toast()));
		ShopStore.Good g = shop().goods.values().iterator().next();
		assertTrue(g.buy);
		assertEquals("求购自行车", g.name);
		assertEquals("wanted", new String(db.files.get("/oss/upload-bucket/" + g.imgs.get(0)), "UTF-8"));
		assertTrue(a.isFinishing());
		until("the list shows it", () -> ((RecyclerView) list.findViewById(R.id.good_rv)).getAdapter().getItemCount() > 0);
	}
}
