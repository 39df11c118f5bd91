package com.garvorix.zhangqiu.receive;

import android.app.Application;
import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyMessageReceiverTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The push service delivers the opened notification to the app's receiver. */
	private void open(String extraMap) {
		app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
				.putExtra("title", "邻里").putExtra("summary", "新消息").putExtra("extraMap", extraMap));
		idle(100);
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** M2: a notification about a post opens the main page, then the post's detail with the server's post. */
	@Test
	public void m2_openPostNotification() {
		Db.User u = login("13800000061");
		post(db.tokens.keySet().iterator().next(), "/userAction/saveText.json", "{\"content\":\"今天赶集\",\"hmc\":\"\",\"lng\":117.5,\"lat\":36.7}");
		int id = FeedStore.of(db).posts.keySet().iterator().next();
		open("{\"pushType\":\"2\",\"actionId\":\"" + id + "\"}");
		until("the detail page", () -> shadowOf(app).peekNextStartedActivity() != null
				&& DymicDtlActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
		Intent dtl = next();
		assertEquals("今天赶集", ((DymicVo) dtl.getSerializableExtra("dymicVo")).getActionContent());
		assertTrue(dtl.getBooleanExtra("isPush", false));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertNull(next());
		until("the IM login", () -> u.id.equals(TIMManager.getInstance().getLoginUser()));
	}

	/** M2 routing: a bill notification opens the bill on its tab; logged out, only the main page opens. */
	@Test
	public void m2_routesByTypeOnlyWhenLoggedIn() {
		login("13800000062");
		open("{\"pushType\":\"8\"}");
		Intent bill = next();
		assertEquals(ZhangDanActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals(1, bill.getIntExtra("currItem", -1));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		SPUtils.put(app, "linling_userInfoData", "");
		open("{\"pushType\":\"8\"}");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertNull(next());
	}
}
