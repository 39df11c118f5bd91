package com.garvorix.zhangqiu.activity.home.shop;

import org.junit.Test;

import com.garvorix.zhangqiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodAddShougouActivityTest extends ShopTest {

	/** P56 checks: a blank title is refused on the spot; a request without a photo is refused by the server, not a crash. */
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
}
