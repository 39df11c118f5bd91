package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyRoleActivityTest extends AppTest {

	private Db.User me, wang;

	@Before
	public void setUp() {
		me = login("13800001381");
		wang = db.newUser("13800001382");
		wang.userName = "邻居老王";
		wang.userRoles = 3;
	}

	private void withRole(int role) {
		me.userRoles = role;
		SPUtils.put(RuntimeEnvironment.getApplication(), "linling_userRoles", role);
	}

	private MyRoleActivity open() {
		MyRoleActivity a = start(MyRoleActivity.class, new Intent().putExtra("userId", wang.id));
		until("the role", () -> "当前属性: 水".equals(text(a, R.id.my_rolue_til_tv)));
		return a;
	}

	/** A protected user's role with its skill, the protector and a countdown. */
	@Test
	public void roleAndProtectionCountdown() {
		withRole(3);
		Db.User guard = db.newUser("13800001383");
		SocialStore.of(db).protections.put(wang.id, new Object[]{guard.id, System.currentTimeMillis() + 3600000L});
		MyRoleActivity a = open();
		assertEquals("属性技能: 发布的动态获得更多曝光", text(a, R.id.my_rolue_desc_tv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.my_pho_in_iv).getVisibility());
		until("the countdown", () -> text(a, R.id.my_protect_time_tv).length() > 0);
		assertEquals(View.GONE, a.findViewById(R.id.my_rolue_oper_iv).getVisibility());
	}

	/** 木: replacing another user's role shows the change the server made. */
	@Test
	public void replaceOthersRole() {
		withRole(2);
		MyRoleActivity a = open();
		click(a, R.id.my_rolue_oper_iv);
		until("the new role", () -> wang.userRoles != 3);
		idle(300);
		String[] names = {"金", "木", "水", "火", "土"};
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("当前从“水”替换成“" + names[wang.userRoles - 1] + "”",
				((TextView) shown.getContentView().findViewById(R.id.role_chage_til)).getText().toString());
	}

	/** A protected role can't be replaced: the server's refusal is toasted and the role stays. */
	@Test
	public void replaceProtectedRole_refused() {
		withRole(2);
		SocialStore.of(db).protections.put(wang.id, new Object[]{me.id, System.currentTimeMillis() + 3600000L});
		MyRoleActivity a = open();
		click(a, R.id.my_rolue_oper_iv);
		until("the refusal", () -> "对方属性正在保护中".equals(toast()));
		assertEquals(3, wang.userRoles);
	}

	/** The role-change picture follows sex and role: a woman's 水 (role 3), and the first picture when no role is given. */
	@Test
	public void roleChangePicture() {
		assertEquals(R.mipmap.woman_chge_shui, UserUtil.getMyRoluChangeArr("2", "3"));
		assertEquals(R.mipmap.man_chge_jin, UserUtil.getMyRoluChangeArr("1", ""));
	}
}
