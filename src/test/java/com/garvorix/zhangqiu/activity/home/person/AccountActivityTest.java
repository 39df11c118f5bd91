/*
 * Exercises the account screen and the screens it leads to: real-name verification, setting,
 * changing and resetting the pay password, and deleting the account. Each test logs in a fresh
 * phone number and sometimes presets fields on the Db.User before opening a screen. It then
 * follows the chain screen by screen, feeding the intent one activity started into start for the
 * next, so extras such as pwdType arrive as the app sets them. Popups are reached through inPopup,
 * and server effects are checked on the same Db.User object or on the SocialStore and db the
 * server writes to.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.linling.mylibrary.utils.Md5Algorithm;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountActivityTest extends AppTest {

	/**
	 * An 18-character ID number the server accepts as well formed; tests compare u.idCard against
	 * it after a save.
	 */
	private static final String ID_CARD = "370181199001011234";

	private View inPopup(int id) {
		// Waits until the latest popup is both showing and contains the wanted view, so a popup
		// from an earlier step that lacks that view does not satisfy the wait.
		until("a popup", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null);
		return popup().getContentView().findViewById(id);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private AccountActivity account() {
		AccountActivity a = start(AccountActivity.class);
		// The account fields are filled from a server answer, so the screen is only returned once
		// the id and the pay-password title are both non-empty.
		until("the profile", () -> !text(a, R.id.acc_num_tv).isEmpty() && !text(a, R.id.acc_uppwd__til_tv).isEmpty());
		return a;
	}

	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	/** The account page shows the id, the masked phone, no real name and offers to set a pay password. */
	@Test
	public void accountSettings() {
		Db.User u = login("13812345678");
		AccountActivity a = account();
		assertEquals(u.id, text(a, R.id.acc_num_tv));
		// The phone is masked, keeping the first three and last four digits: 13812345678 becomes
		// 138****5678.
		assertEquals("138****5678", text(a, R.id.acc_phone_tv));
		assertEquals("未认证", text(a, R.id.acc_real_tv));
		assertEquals("设置支付密码", text(a, R.id.acc_uppwd__til_tv));
		// With no pay password, the forgot-pay-password row is hidden; forgotPayPassword shows the
		// opposite case.
		assertFalse(a.findViewById(R.id.acc_forpwd_cl).isShown());
		click(a, R.id.acc_uppwd_cl);
		Intent next = nextStarted(a);
		assertEquals(SetPayPwdActivity.class.getName(), cls(next));
		// pwdType "1" marks setting a first pay password; the other flows below pass "2" or "3".
		assertEquals("1", next.getStringExtra("pwdType"));
	}

	/** Name and ID number are verified; after agreeing, the certification page opens in the browser. */
	@Test
	public void realNameVerification() {
		Db.User u = login("13800000021");
		AccountActivity acc = account();
		click(acc, R.id.acc_real_cl);
		// RealActivity is started with the intent that the account screen itself started, so it
		// gets the same extras.
		RealActivity a = start(RealActivity.class, nextStarted(acc));
		type(a, R.id.real_name_et, "张三");
		type(a, R.id.real_num_et, ID_CARD);
		click(a, R.id.real_comit_btn);
		// Committing before real_agree_ib is ticked starts nothing. Only the second commit, made
		// after agreeing, opens the browser.
		inPopup(R.id.real_commit_btn).performClick();
		assertNull(nextStarted(a));
		inPopup(R.id.real_agree_ib).performClick();
		inPopup(R.id.real_commit_btn).performClick();
		Intent browser = nextStarted(a);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The browser url must contain certify_ followed by the user's id.
		assertTrue(browser.getDataString().contains("certify_" + u.id));
		assertEquals(ID_CARD, u.idCard);
		// A freshly opened account screen must now show 已认证.
		assertEquals("已认证", text(account(), R.id.acc_real_tv));
	}

	/** Checks: an empty name is refused locally; a malformed ID number gets the server's message. */
	@Test
	public void refusedInputs() {
		Db.User u = login("13800000022");
		RealActivity a = start(RealActivity.class);
		type(a, R.id.real_num_et, ID_CARD);
		click(a, R.id.real_comit_btn);
		// An empty name is refused with no wait, so it is checked before any request is sent.
		assertEquals("姓名不能为空", toast());
		type(a, R.id.real_name_et, "张三");
		type(a, R.id.real_num_et, "12345");
		click(a, R.id.real_comit_btn);
		// The short ID number passes the local check, so the server answers and its message is
		// awaited; idCard must remain null.
		until("the answer", () -> "身份证号格式不正确".equals(toast()));
		assertNull(u.idCard);
	}

	/** The first pay password is typed twice and stored as its MD5. */
	@Test
	public void setPayPassword() {
		Db.User u = login("13800000023");
		SetPayPwdActivity a = start(SetPayPwdActivity.class, new Intent().putExtra("pwdType", "1"));
		type(a, R.id.pay_pwd_et, "135790");
		// After the first six digits the tip changes to the repeat prompt, and a matching second
		// entry triggers the save.
		assertEquals("请再次输入支付密码", text(a, R.id.pwd_tip_tv));
		type(a, R.id.pay_pwd_et, "135790");
		until("saved", a::isFinishing);
		assertEquals("设置成功", toast());
		// The stored value is compared with the same Md5Algorithm.signMD5Cong digest of the
		// digits.
		assertEquals(Md5Algorithm.signMD5Cong("135790"), u.payPwd);
	}

	/** Check: two different entries start over and send nothing. */
	@Test
	public void mismatchStartsOver() {
		Db.User u = login("13800000024");
		SetPayPwdActivity a = start(SetPayPwdActivity.class, new Intent().putExtra("pwdType", "1"));
		type(a, R.id.pay_pwd_et, "135790");
		type(a, R.id.pay_pwd_et, "135791");
		assertEquals("两次输入的密码不一致", toast());
		// After a mismatch the tip returns to the first-entry prompt.
		assertEquals("请输入6位数字支付密码", text(a, R.id.pwd_tip_tv));
		// The pause gives any stray request time to arrive before checking that payPwd is still
		// null.
		idle(300);
		assertNull(u.payPwd);
	}

	/** With a pay password, changing it goes through an SMS check of the user's phone. */
	@Test
	public void changePayPassword() {
		Db.User u = login("13800000025");
		// Presetting payPwd makes the account screen offer 修改支付密码 instead of setting one.
		u.payPwd = Md5Algorithm.signMD5Cong("111111");
		AccountActivity acc = account();
		assertEquals("修改支付密码", text(acc, R.id.acc_uppwd__til_tv));
		click(acc, R.id.acc_uppwd_cl);
		PhoneValidActivity pv = start(PhoneValidActivity.class, nextStarted(acc));
		assertEquals("修改支付密码", text(pv, R.id.title));
		type(pv, R.id.mobile, u.mobile);
		click(pv, R.id.send);
		// The server records each sent code in SocialStore.smsCodes, keyed by mobile; the test
		// reads the code from there to type it in.
		until("the SMS code", () -> SocialStore.of(db).smsCodes.containsKey(u.mobile));
		type(pv, R.id.code, SocialStore.of(db).smsCodes.get(u.mobile));
		click(pv, R.id.comit_tv);
		until("verified", pv::isFinishing);
		// Once the phone check passes, PhoneValidActivity starts SetPayPwdActivity; that intent is
		// used to open it.
		SetPayPwdActivity a = start(SetPayPwdActivity.class, nextStarted(pv));
		type(a, R.id.pay_pwd_et, "222222");
		type(a, R.id.pay_pwd_et, "222222");
		until("saved", a::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals(Md5Algorithm.signMD5Cong("222222"), u.payPwd);
	}

	/** Check: another user's number fails the SMS check with the server's message. */
	@Test
	public void otherNumberRefused() {
		login("13800000026");
		db.newUser("13800000027");
		// Opened directly with pwdType "2", the phone check is given the number of another
		// registered user.
		PhoneValidActivity pv = start(PhoneValidActivity.class, new Intent().putExtra("pwdType", "2"));
		type(pv, R.id.mobile, "13800000027");
		click(pv, R.id.send);
		until("the SMS code", () -> SocialStore.of(db).smsCodes.containsKey("13800000027"));
		type(pv, R.id.code, SocialStore.of(db).smsCodes.get("13800000027"));
		click(pv, R.id.comit_tv);
		until("the answer", () -> "手机号与当前账号不一致".equals(toast()));
		// After the refusal the screen stays open.
		assertFalse(pv.isFinishing());
	}

	/** A forgotten pay password starts with the ID number of the real name, then the phone check. */
	@Test
	public void forgotPayPassword() {
		Db.User u = login("13800000028");
		u.payPwd = Md5Algorithm.signMD5Cong("111111");
		// A pay password and a stored ID number together make the forgot-pay-password row visible.
		u.idCard = ID_CARD;
		AccountActivity acc = account();
		assertTrue(acc.findViewById(R.id.acc_forpwd_cl).isShown());
		click(acc, R.id.acc_forpwd_cl);
		IdCardValidActivity a = start(IdCardValidActivity.class, nextStarted(acc));
		assertEquals("忘记支付密码", text(a, R.id.title));
		// This number differs from ID_CARD in its last four digits, so the server reports a
		// mismatch.
		type(a, R.id.code, "370181199001010000");
		click(a, R.id.comit_tv);
		until("the answer", () -> "身份证号与实名信息不一致".equals(toast()));
		type(a, R.id.code, ID_CARD);
		click(a, R.id.comit_tv);
		until("verified", a::isFinishing);
		Intent next = nextStarted(a);
		assertEquals(PhoneValidActivity.class.getName(), cls(next));
		// The ID check passes pwdType "3" to the phone check.
		assertEquals("3", next.getStringExtra("pwdType"));
	}

	/** Confirming 注销 deletes the account, clears the login and restarts at the login screen. */
	@Test
	public void deleteAccount() {
		Db.User u = login("13800000029");
		AccountActivity a = account();
		click(a, R.id.del_user_cl);
		// Cancelling the confirm popup leaves the account in place.
		inPopup(R.id.cancel_ib).performClick();
		idle(300);
		assertFalse(u.deleted);
		click(a, R.id.del_user_cl);
		inPopup(R.id.comit_ib).performClick();
		until("deleted", () -> u.deleted);
		until("the restart", () -> shadowOf(a).peekNextStartedActivity() != null);
		// The restart starts LoginActivity and then MainActivity, in that order.
		assertEquals(LoginActivity.class.getName(), cls(nextStarted(a)));
		assertEquals(MainActivity.class.getName(), cls(nextStarted(a)));
		// The default "x" tells a missing key apart from one cleared to an empty string.
		assertEquals("", SPUtils.get(a, "accessToken", "x"));
		assertTrue(db.tokens.isEmpty());
	}
}
