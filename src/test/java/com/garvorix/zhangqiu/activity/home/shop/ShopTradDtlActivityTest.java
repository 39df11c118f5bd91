package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.TradVo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopTradDtlActivityTest extends ShopTest {

	private static String name(RecyclerView rv, int pos, ShopTest t) {
		return ((TextView) t.row(rv, pos).findViewById(R.id.name_tv)).getText().toString();
	}

	/** The circle's page, once its first floor's shops are in. */
	private ShopTradDtlActivity open() {
		TradVo vo = new TradVo();
		vo.setShopId("1");
		vo.setBusinessName("百脉泉商圈");
		ShopTradDtlActivity a = start(ShopTradDtlActivity.class, new Intent().putExtra("TradVo", vo));
		until("the shops", () -> ((RecyclerView) a.findViewById(R.id.fan_rv)).getAdapter().getItemCount() == 2);
		return a;
	}

	/** The circle's notice and the first floor's shops; another floor lists its own; the notice can be closed. */
	@Test
	public void floorsAndShops() {
		ShopTradDtlActivity a = open();
		RecyclerView shops = a.findViewById(R.id.fan_rv);
		assertEquals("百脉泉商圈商户入驻中，欢迎到店选购", text(a, R.id.trad_tv));
		assertEquals("泉城特产店", name(shops, 0, this));

		View floor = row(a.findViewById(R.id.floor_rv), 1);
		assertEquals("2F", ((TextView) floor.findViewById(R.id.trad_tv)).getText().toString());
		clickIn(floor, R.id.trad_tv);
		until("the second floor", () -> shops.getAdapter().getItemCount() == 1 && "龙山黑陶坊".equals(name(shops, 0, this)));
		click(a, R.id.cha_iv);
		assertEquals(View.GONE, a.findViewById(R.id.trad_tv).getVisibility());
	}

	/** The lists take the height that the notice leaves: closing the notice gives them exactly its height. */
	@Test
	public void listsFitBelowNotice() {
		db.ref("circleFloors").getAsJsonObject("1").addProperty("desc", "百脉泉商圈\n商户入驻中\n欢迎到店选购");
		ShopTradDtlActivity a = open();
		idle(100);
		int notice = a.findViewById(R.id.trad_tv).getHeight();
		int lists = a.findViewById(R.id.srl).getLayoutParams().height;
		click(a, R.id.cha_iv);
		assertEquals(lists + notice, a.findViewById(R.id.srl).getLayoutParams().height);
	}
}
