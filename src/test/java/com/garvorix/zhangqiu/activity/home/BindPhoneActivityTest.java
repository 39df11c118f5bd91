/*
 * Robolectric tests for binding a phone number by SMS code, driven through the screen against the
 * stub server's Db. The bind helper types the number and asks for a code. It waits until the
 * stub's social store holds a code for that number, then types that code and submits. One test
 * enters from the account page and checks the stored user and the masked number shown afterwards.
 * The other starts with third-party sign-in data, checks the refusal of a taken number, then the
 * hand-off of that data to the next screen.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.AccountActivity;
import com.garvorix.zhangqiu.model.response.OpenLoginParVo;

import org.junit.Test;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTest {

	private void bind(BindPhoneActivity a, String mobile) {
		type(a, R.id.mobile, mobile);
		click(a, R.id.send);
		// The code is recorded only after the send tap's request is answered, so reading smsCodes
		// before this wait would find no entry for the number.
		until("the SMS code", () -> SocialStore.of(db).smsCodes.containsKey(mobile));
		type(a, R.id.code, SocialStore.of(db).smsCodes.get(mobile));
		click(a, R.id.login);
	}

	/** From the account page, an account without a phone binds one by SMS code and the page closes. */
	@Test
	public void bindPhoneFromAccount() {
		// The user logged in with an empty mobile has no phone, which is why the account page
		// first shows 未绑定.
		Db.User u = login("");
		AccountActivity acc = start(AccountActivity.class);
		until("the profile", () -> "未绑定".equals(text(acc, R.id.acc_phone_tv)));
		click(acc, R.id.acc_phone_cl);
		BindPhoneActivity a = start(BindPhoneActivity.class, nextStarted(acc));
		bind(a, "13800000031");
		until("bound", a::isFinishing);
		assertEquals("13800000031", u.mobile);
		assertSame(u, db.userByMobile("13800000031"));
		// The page shows the number masked: 13800000031 keeps its first three and last four
		// digits, giving 138****0031.
		until("the account page reloads", () -> "138****0031".equals(text(acc, R.id.acc_phone_tv)));
	}

	/** After a third-party login: a number of another account is refused; a free one goes on to the profile with the sign-in data. */
	@Test
	public void bindAfterOpenLogin() {
		Db.User u = login("");
		// Registering 13800000032 to a second user first makes the first bind attempt hit a taken
		// number.
		db.newUser("13800000032");
		OpenLoginParVo par = new OpenLoginParVo();
		par.setNickName("qq_user");
		par.setUserSex("2");
		BindPhoneActivity a = start(BindPhoneActivity.class, new Intent().putExtra("OpenLoginParVo", par));
		bind(a, "13800000032");
		until("the answer", () -> "该手机号已绑定其他账号".equals(toast()));
		// The refusal must leave the logged-in user's mobile unchanged, still empty.
		assertEquals("", u.mobile);
		bind(a, "13800000033");
		until("bound", () -> "13800000033".equals(u.mobile));
		// The next screen starts only after the server's answer, so it is awaited before
		// nextStarted reads it.
		until("the next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = nextStarted(a);
		assertEquals(SetSexBirActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("qq_user", ((OpenLoginParVo) next.getSerializableExtra("OpenLoginParVo")).getNickName());
	}
}
