/*
 * Checks the profile editing screen. setUp logs in a fresh user and renames them 旧名字, so open can
 * wait until that name has loaded into the name field. Saved values are read back from the same
 * Db.User.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditInfoActivityTest extends AppTest {

	private Db.User me;

	@Before
	public void setUp() {
		me = login("13800001371");
		me.userName = "旧名字";
	}

	private EditInfoActivity open() {
		EditInfoActivity a = start(EditInfoActivity.class);
		until("the profile", () -> "旧名字".equals(text(a, R.id.edit_name_et)));
		return a;
	}

	/** A new name, signature and birthday picked on the wheels are saved, and the screen closes. */
	@Test
	public void editProfile() {
		EditInfoActivity a = open();
		// Before any pick, the birthday field reads 1990-01-01.
		assertEquals("1990-01-01", text(a, R.id.edit_birth_tv));
		type(a, R.id.edit_name_et, "章丘老李");
		type(a, R.id.edit_introd_et, "爱家乡");
		click(a, R.id.edit_birth_cl);
		PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		wheels.getContentView().findViewById(R.id.fin_tv).performClick();
		// The wheels' expected pick is June 15, twelve years before the current year. It is shown
		// unpadded (year-6-15) and stored zero-padded (year-06-15).
		int year = Calendar.getInstance().get(Calendar.YEAR) - 12;
		assertEquals(year + "-6-15", text(a, R.id.edit_birth_tv));
		assertTrue(a.findViewById(R.id.finish_tv).isEnabled());

		click(a, R.id.finish_tv);
		until("saved", () -> "修改成功".equals(toast()));
		assertEquals("章丘老李", me.userName);
		// The signature is stored in the user's extra map under userSign.
		assertEquals("爱家乡", me.extra.get("userSign"));
		assertEquals(year + "-06-15", me.userBirthday);
		assertTrue(a.isFinishing());
	}

	/** Nothing changed: 完成 is off. A blank name is refused and nothing is sent. */
	@Test
	public void unchangedOrBlankName() {
		EditInfoActivity a = open();
		type(a, R.id.edit_name_et, "旧名字");
		// Typing back the unchanged name leaves 完成 disabled.
		assertFalse(a.findViewById(R.id.finish_tv).isEnabled());
		type(a, R.id.edit_name_et, " ");
		click(a, R.id.finish_tv);
		// A name of one space is refused at once with this toast.
		assertEquals("名称不能为空", toast());
		// The pause gives any request time to arrive; the name must stay 旧名字 and the screen stay
		// open.
		idle(300);
		assertEquals("旧名字", me.userName);
		assertFalse(a.isFinishing());
	}
}
