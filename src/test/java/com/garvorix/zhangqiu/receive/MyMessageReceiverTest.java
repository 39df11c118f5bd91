/*
 * Robolectric tests of how the app routes an opened push notification. The notification arrives
 * either as a broadcast built by open or through the content PendingIntent that the push service
 * attaches when a push is delivered. The tests then take the started activities off the shadow
 * application one at a time and require that none are left over.
 */
package com.garvorix.zhangqiu.receive;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.msg.ZanListActivity;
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
		// Uses the action and extras that MessageReceiver reads; setting the package limits the
		// broadcast to this app's receivers.
		app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
				.putExtra("title", "邻里").putExtra("summary", "新消息").putExtra("extraMap", extraMap));
		idle(100);
	}

	private Intent next() {
		// Takes the intent off Robolectric's list, so each call returns another one, and null once
		// the list is empty.
		return shadowOf(app).getNextStartedActivity();
	}

	/** A notification about a post opens the main page, then the post's detail with the server's post. */
	@Test
	public void openPostNotification() {
		Db.User u = login("13800000061");
		// Posts with the first token the server holds, the one from the login above, so the post's
		// id is the first key in FeedStore.
		post(db.tokens.keySet().iterator().next(), "/userAction/saveText.json", "{\"content\":\"今天赶集\",\"hmc\":\"\",\"lng\":117.5,\"lat\":36.7}");
		int id = FeedStore.of(db).posts.keySet().iterator().next();
		open("{\"pushType\":\"2\",\"actionId\":\"" + id + "\"}");
		// peek leaves the intent on the list, so next() still returns the detail intent
		// afterwards.
		until("the detail page", () -> shadowOf(app).peekNextStartedActivity() != null
				&& DymicDtlActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
		Intent dtl = next();
		assertEquals("今天赶集", ((DymicVo) dtl.getSerializableExtra("dymicVo")).getActionContent());
		assertTrue(dtl.getBooleanExtra("isPush", false));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertNull(next());
		until("the IM login", () -> u.id.equals(TIMManager.getInstance().getLoginUser()));
	}

	/** Routing: another user's like of my post comes as a push, which opens my likes; logged out, only the main page opens. */
	@Test
	public void routesByTypeOnlyWhenLoggedIn() throws PendingIntent.CanceledException {
		Db.User me = login("13800000062");
		// Binds the account in the push service; only pushes for a bound account become
		// notifications.
		PushServiceFactory.getCloudPushService().bindAccount(me.id, null);
		post(db.login(me), "/userAction/saveText.json", "{\"content\":\"今天赶集\",\"hmc\":\"\",\"lng\":117.5,\"lat\":36.7}");
		int id = FeedStore.of(db).posts.keySet().iterator().next();
		// A second user likes my post (zanType 0), which makes the server push to my account.
		post(db.login(db.newUser("13900000062")), "/userAction/saveZan.json", "{\"actionId\":" + id + ",\"zanType\":0}");
		assertEquals("收到点赞", pushed());
		// The same PendingIntent is sent twice, first while logged in and then after the saved
		// user data is cleared.
		PendingIntent opened = notifications().get(0).contentIntent;
		opened.send();
		idle(100);
		Intent zans = next();
		assertEquals(ZanListActivity.class.getName(), zans.getComponent().getClassName());
		assertEquals(me.id, zans.getStringExtra("otherUserId"));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		// An empty linling_userInfoData counts as logged out, so the same notification then opens
		// only the main page.
		SPUtils.put(app, "linling_userInfoData", "");
		opened.send();
		idle(100);
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertNull(next());
	}

	/** A notice without a push type (an announcement) opens only the main page. */
	@Test
	public void noticeWithoutTypeOpensMainOnly() {
		login("13800000063");
		// An empty JSON object carries no pushType.
		open("{}");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertNull(next());
	}
}
