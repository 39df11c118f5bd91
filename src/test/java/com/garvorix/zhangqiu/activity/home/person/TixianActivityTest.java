package com.garvorix.zhangqiu.activity.home.person;

import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.linling.mylibrary.utils.Md5Algorithm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TixianActivityTest extends AppTest {

	private Db.User user(double money) {
		Db.User u = login("13800000041");
		u.payPwd = Md5Algorithm.signMD5Cong("123456");
		u.money = money;
		return u;
	}

	private TixianActivity open() {
		TixianActivity a = start(TixianActivity.class);
		until("the balance", () -> text(a, R.id.wye_til).startsWith("钱包余额"));
		return a;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Submits the form and types the pay password in the popup. */
	private void submit(TixianActivity a, String pwd) {
		click(a, R.id.comit_tv);
		assertTrue(popup().isShowing());
		((android.widget.TextView) popup().getContentView().findViewById(R.id.pwd_et)).setText(pwd);
		idle(300);
	}

	/** The account, name and amount with the right pay password move the money out; the bill shows it. */
	@Test
	public void withdrawToAlipay() {
		Db.User u = user(100);
		TixianActivity a = open();
		assertEquals("钱包余额¥100.0", text(a, R.id.wye_til));
		type(a, R.id.zh_val_et, "alice@example.com");
		type(a, R.id.name_et, "爱丽丝");
		type(a, R.id.qian_et, "30.5");
		submit(a, "123456");
		until("the screen closes", a::isFinishing);
		assertEquals("提现成功", toast());
		assertFalse(popup().isShowing());
		assertEquals(69.5, u.money, 0);
		WalletStore.Bill b = WalletStore.of(db).bills.get(0);
		assertEquals(WalletStore.WITHDRAW, b.moneyType);
		assertEquals("alice@example.com", b.rows.get("支付宝账号"));
	}

	/** Without the balance (the server is out of reach), 全部提现 leaves the amount empty. */
	@Test
	public void wholeBalanceBeforeItIsKnown() {
		user(42);
		com.garvorix.zhangqiu.utils.Constants.SERVER = "http://127.0.0.1:1";
		TixianActivity a = start(TixianActivity.class);
		click(a, R.id.qbtx_tv);
		assertEquals("", text(a, R.id.qian_et));
	}

	/** The last payee fills the form again, and 全部提现 takes the whole balance. */
	@Test
	public void lastPayeeAndWholeBalance() {
		Db.User u = user(42);
		WalletStore.of(db).payees.put(u.id, new String[]{"bob@example.com", "鲍勃"});
		TixianActivity a = open();
		assertEquals("bob@example.com", text(a, R.id.zh_val_et));
		assertEquals("鲍勃", text(a, R.id.name_et));
		assertEquals("支付宝", text(a, R.id.zffs_tv));
		click(a, R.id.qbtx_tv);
		assertEquals("42.0", text(a, R.id.qian_et));
		submit(a, "123456");
		until("the screen closes", a::isFinishing);
		assertEquals(0.0, u.money, 0);
	}

	/** A blank amount opens no popup; a blank account or name, a wrong password or too little money move nothing. */
	@Test
	public void refusals() {
		Db.User u = user(20);
		TixianActivity a = open();
		click(a, R.id.comit_tv);
		assertEquals("余额不能为空", toast());
		assertNull(popup());

		type(a, R.id.qian_et, "5");
		submit(a, "123456");
		assertEquals("账号不能为空", toast());
		assertFalse(popup().isShowing());
		type(a, R.id.zh_val_et, "alice@example.com");
		submit(a, "123456");
		assertEquals("名字不能为空", toast());

		type(a, R.id.name_et, "爱丽丝");
		submit(a, "654321");
		until("the answer", () -> "支付密码错误".equals(toast()));
		type(a, R.id.qian_et, "25");
		submit(a, "123456");
		until("the answer", () -> "余额不足".equals(toast()));
		assertFalse(a.isFinishing());
		assertEquals(20.0, u.money, 0);
		assertTrue(WalletStore.of(db).bills.isEmpty());
	}
}
