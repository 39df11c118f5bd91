/*
 * Covers the settings screen: logout with a live session and with one the server has dropped, plus
 * the about and contact pages reached from it. Tests log in through the base class, which
 * registers a token on the server and in preferences. They then follow the started intents from
 * screen to screen.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.LinkUsActivity;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.garvorix.zhangqiu.utils.AppUtils;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

	/**
	 * The class name an Intent targets, compared with screen classes.
	 */
	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	/** Logout: the server ends the session, IM is left, the stored login cleared and the login screen opens. */
	@Test
	public void logoutFromSettings() {
		Db.User u = login("13800000051");
		// Also logs in to the IM SDK so the test can check that logout leaves it; the callbacks do
		// nothing.
		TIMManager.getInstance().login(u.id, "", new TIMCallBack() {
			public void onError(int code, String desc) {
			}

			public void onSuccess() {
			}
		});
		SettingActivity a = start(SettingActivity.class);
		click(a, R.id.set_logout_btn);
		// Logout ends only after the server answers, so this waits for the first started screen.
		until("the restart", () -> shadowOf(a).peekNextStartedActivity() != null);
		// Two screens start in this order: login first, then main.
		assertEquals(LoginActivity.class.getName(), cls(nextStarted(a)));
		assertEquals(MainActivity.class.getName(), cls(nextStarted(a)));
		assertTrue(db.tokens.isEmpty());
		// With "x" as the default, these checks pass only when the stored value is an empty
		// string.
		assertEquals("", SPUtils.get(a, "accessToken", "x"));
		assertEquals("", SPUtils.get(a, "linling_userInfoData", "x"));
		assertEquals("", TIMManager.getInstance().getLoginUser());
	}

	/** Logout check: a session the server no longer knows gets its message and the user stays logged in here. */
	@Test
	public void logoutRefusedKeepsLogin() {
		login("13800000052");
		// Clearing the server's tokens makes the session unknown there while the device keeps its
		// token.
		db.tokens.clear();
		SettingActivity a = start(SettingActivity.class);
		click(a, R.id.set_logout_btn);
		until("the answer", () -> "请先登录".equals(toast()));
		// After the refusal the stored token is still there.
		assertFalse(((String) SPUtils.get(a, "accessToken", "")).isEmpty());
	}

	/** About shows the version and the terms; contact us shows the server's contacts. */
	@Test
	public void aboutAndContactUs() {
		login("13800000053");
		SettingActivity s = start(SettingActivity.class);
		click(s, R.id.set_about_tv);
		AboutUsActivity a = start(AboutUsActivity.class, nextStarted(s));
		// The label is 版本 followed by the app's version name.
		assertEquals("版本" + AppUtils.getAppVersionName(a), text(a, R.id.ver_tv));
		click(a, R.id.yinsi_cl);
		Intent web = nextStarted(a);
		assertEquals(WebViewActivity.class.getName(), cls(web));
		assertEquals("隐私政策", web.getStringExtra("title"));
		click(a, R.id.pinfen_cl);
		assertTrue(nextStarted(a).getDataString().startsWith("market://details?id="));
		click(a, R.id.link_cl);
		LinkUsActivity l = start(LinkUsActivity.class, nextStarted(a));
		until("the contacts", () -> !text(l, R.id.mail_val_tv).isEmpty());
		// The contact values come from the server's contactUs reference data.
		assertEquals(db.ref("contactUs").get("email").getAsString(), text(l, R.id.mail_val_tv));
		assertEquals(db.ref("contactUs").get("tel_mobile").getAsString(), text(l, R.id.kefu_val_tv));
		assertEquals(db.ref("contactUs").get("wechat").getAsString(), text(l, R.id.gzh_val_tv));
	}
}
