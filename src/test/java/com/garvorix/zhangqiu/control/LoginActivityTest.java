package com.garvorix.zhangqiu.control;

import android.content.Intent;
import android.webkit.WebView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.BindPhoneActivity;
import com.garvorix.zhangqiu.activity.home.SetSexBirActivity;
import com.garvorix.zhangqiu.model.response.OpenLoginParVo;
import com.linling.mylibrary.utils.SPUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

	private String sp(String key) {
		return String.valueOf(SPUtils.get(RuntimeEnvironment.getApplication(), key, ""));
	}

	/** Types the mobile, asks for the code and waits until the stand-in has issued it. */
	private String requestCode(LoginActivity a, String mobile) {
		type(a, R.id.mobile, mobile);
		click(a, R.id.send);
		until("the SMS code", () -> SocialStore.of(db).smsCodes.containsKey(mobile));
		return SocialStore.of(db).smsCodes.get(mobile);
	}

	/** An 11-digit number gets a code from the server (sent DES-encrypted) and the countdown runs. */
	@Test
	public void requestLoginSmsCode() {
		LoginActivity a = start(LoginActivity.class);
		assertEquals(6, requestCode(a, "13800000001").length());
		until("the countdown", () -> text(a, R.id.send).endsWith("s"));
		assertFalse(a.findViewById(R.id.send).isEnabled());
	}

	/** A new number registers, is stored as logged in and goes on to complete the profile. */
	@Test
	public void registerWithSmsCode() {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.code, requestCode(a, "13800000002"));
		click(a, R.id.login);
		until("the login", a::isFinishing);
		Db.User u = db.userByMobile("13800000002");
		assertEquals(u.id, db.tokens.get(sp("accessToken")));
		assertEquals(u.id, sp("operId"));
		assertTrue(sp("linling_userInfoData").contains("\"userId\":\"" + u.id + "\""));
		assertEquals(SetSexBirActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** A known user with a full profile logs in to IM, is bound for push and lands on the main page. */
	@Test
	public void m1_loginKnownUserBindsPush() {
		Db.User u = db.newUser("13800000003");
		u.userBirthday = "1990-01-01";
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.code, requestCode(a, "13800000003"));
		click(a, R.id.login);
		until("the login", a::isFinishing);
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		until("the IM login", () -> u.id.equals(TIMManager.getInstance().getLoginUser()));
		assertTrue(ShadowLog.getLogsForTag("push_dev").stream().anyMatch(l -> l.msg.endsWith("=  " + u.id)));
		assertEquals(1, db.users.size());
	}

	/** A wrong code is refused with the server's message; nothing is stored and the button works again. */
	@Test
	public void wrongCodeRefused() {
		LoginActivity a = start(LoginActivity.class);
		String code = requestCode(a, "13800000004");
		type(a, R.id.code, code.equals("000000") ? "111111" : "000000");
		click(a, R.id.login);
		until("the answer", () -> "验证码错误".equals(toast()));
		assertEquals("", sp("accessToken"));
		assertTrue(a.findViewById(R.id.login).isEnabled());
		assertFalse(a.isFinishing());
	}

	/** Checks: a short number and a declined agreement are refused locally and send nothing. */
	@Test
	public void b2_refusedInputsSendNothing() {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.mobile, "1380000000");
		click(a, R.id.send);
		assertEquals("请输入正确的手机号", toast());
		type(a, R.id.mobile, "13800000005");
		type(a, R.id.code, "123456");
		click(a, R.id.agree_ib);
		click(a, R.id.login);
		assertEquals("请先阅读用户协议,隐私政策", toast());
		click(a, R.id.wechat_tv);
		idle(300);
		assertTrue(SocialStore.of(db).smsCodes.isEmpty());
		assertTrue(db.users.isEmpty());
	}

	/** A WeChat sign-in creates the account by open login; with no phone yet it goes to bind one. */
	@Test
	public void thirdPartyLoginAsksForPhone() {
		System.setProperty("stub.signin.uid", "weixin_uid");
		System.setProperty("stub.signin.name", "weixin_user");
		LoginActivity a = start(LoginActivity.class);
		click(a, R.id.wechat_tv);
		until("the login", a::isFinishing);
		System.clearProperty("stub.signin.uid");
		System.clearProperty("stub.signin.name");
		Db.User u = db.users.values().iterator().next();
		assertEquals(u.id, SocialStore.of(db).openLogins.get("3|weixin_uid"));
		assertEquals("weixin_user", u.userName);
		Intent next = nextStarted(a);
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", ((OpenLoginParVo) next.getSerializableExtra("OpenLoginParVo")).getUserSex());
		assertEquals(u.id, db.tokens.get(sp("accessToken")));
	}

	/** The agreement links open the web page screen with their title and address. */
	@Test
	public void readAgreements() {
		LoginActivity a = start(LoginActivity.class);
		click(a, R.id.private_protifit_tv);
		assertEquals("https://web.example/privacyPolicy", nextStarted(a).getStringExtra("url"));
		click(a, R.id.user_protifit_tv);
		Intent next = nextStarted(a);
		WebViewActivity web = start(WebViewActivity.class, next);
		assertEquals("用户协议", text(web, R.id.title));
		assertEquals("https://web.example/regAgree", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
