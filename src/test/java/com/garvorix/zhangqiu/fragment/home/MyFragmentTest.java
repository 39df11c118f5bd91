/*
 * Tests the profile tab, MainActivity page 4, for a user that setUp logs in. Fixtures are written
 * straight into the stub stores instead of going through requests. withRole sets the role both on
 * the Db.User and in the app's preferences under linling_userRoles, so both agree before the page
 * loads. post and follow insert posts, likes and follow links, each stamped with FeedStore.mark.
 * The tests cover the header counters and role text, the actions of three roles, the banners and
 * their share, the review state of my posts, and the goods tab.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.msg.FanListActivity;
import com.garvorix.zhangqiu.fragment.my.MyDymicFragment;
import com.garvorix.zhangqiu.fragment.my.MyGoodsFragment;
import com.androidkun.xtablayout.XTabLayout;
import com.linling.mylibrary.utils.SPUtils;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.ShopStore;
import stubserver.SocialStore;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends AppTest {

	/**
	 * The application context is used for SPUtils and for reading the clipboard.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private Db.User me;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
				ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CAMERA, REQUEST_INSTALL_PACKAGES);
		me = login("13800001341");
	}

	private MainActivity openMy() {
		return start(MainActivity.class, new Intent().putExtra("nowPage", 4));
	}

	private void withRole(int role) {
		me.userRoles = role;
		SPUtils.put(app, "linling_userRoles", role);
	}

	/**
	 * Builds a post owned by me with content type "3". isShow is the review flag, which these
	 * tests set to "0" for a passed post and "1" for a pending one. Each liker gets an entry in
	 * zans keyed by their id.
	 */
	private FeedStore.Post post(String text, String isShow, Db.User... likers) {
		FeedStore f = FeedStore.of(db);
		FeedStore.Post p = new FeedStore.Post();
		// db.nextId returns a String, which is parsed because posts are keyed by int.
		p.id = Integer.parseInt(db.nextId());
		p.userId = me.id;
		p.contentType = "3";
		p.content = text;
		p.isShow = isShow;
		p.createDate = Db.now();
		for (Db.User u : likers) p.zans.put(u.id, f.mark(u.id));
		f.posts.put(p.id, p);
		return p;
	}

	private void follow(Db.User who, Db.User whom) {
		FeedStore f = FeedStore.of(db);
		// computeIfAbsent creates who's follow map on first use. A repeat follow of the same user
		// replaces its mark and adds no entry.
		f.follows.computeIfAbsent(who.id, k -> new LinkedHashMap<>()).put(whom.id, f.mark(who.id));
	}

	/** The header shows the server's profile, counters and role; the number copies; a counter opens its list. */
	@Test
	public void profileHeader() {
		withRole(3);
		Db.User fan = db.newUser("13800001342"), idol = db.newUser("13800001343");
		follow(fan, me);
		follow(idol, me);
		follow(me, idol);
		post("第一条", "0", fan);
		// A stored location entry of id, latitude, longitude and time lets the header show a 离家
		// distance.
		SocialStore.of(db).locations.add(new Object[]{me.id, 36.7301, 117.5412, System.currentTimeMillis()});
		MainActivity main = openMy();
		until("the counters", () -> "2".equals(text(main, R.id.fan_val_tv)));
		assertTrue(text(main, R.id.distance_tv), text(main, R.id.distance_tv).matches("离家\\d+\\.\\d+km"));
		assertEquals("1", text(main, R.id.follow_val_tv));
		assertEquals("1", text(main, R.id.my_zan_val_tv));
		assertEquals("邻零号: " + me.id, text(main, R.id.linling_num_tv));
		// Role 3 shows as 水, the third of the names listed in replaceRole, and it has no operation
		// button.
		until("the role", () -> text(main, R.id.my_rolue_til_tv).equals("当前属性: 水"));
		assertEquals("属性技能: 发布的动态获得更多曝光", text(main, R.id.my_rolue_desc_tv));
		assertEquals(View.GONE, main.findViewById(R.id.my_rolue_oper_iv).getVisibility());

		// Tapping the number copies the bare id without the 邻零号 prefix, then toasts.
		click(main, R.id.linling_num_tv);
		assertEquals(me.id, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已复制到剪切板", toast());
		click(main, R.id.fan_cl);
		Intent fans = nextStarted(main);
		assertEquals(FanListActivity.class.getName(), fans.getComponent().getClassName());
		// The fan list opens for my own id through the otherUserId extra.
		assertEquals(me.id, fans.getStringExtra("otherUserId"));
	}

	/** 金: protecting the role reaches the server and shows the protector with a countdown. */
	@Test
	public void protectRole() {
		// Role 1, 金, shows the operation button with the countdown hidden. After the tap the store
		// records a protection for me and the countdown becomes visible with text.
		withRole(1);
		MainActivity main = openMy();
		until("the role", () -> text(main, R.id.my_rolue_desc_tv).startsWith("属性技能: "));
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_rolue_oper_iv).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.my_protect_time_tv).getVisibility());
		click(main, R.id.my_rolue_oper_iv);
		until("the countdown", () -> main.findViewById(R.id.my_protect_time_tv).getVisibility() == View.VISIBLE);
		assertTrue(SocialStore.of(db).protections.containsKey(me.id));
		assertTrue(text(main, R.id.my_protect_time_tv).length() > 0);
	}

	/** 木: replacing shows the change the server made. */
	@Test
	public void replaceRole() {
		// Role 2, 木, replaces. until waits for me.userRoles itself to change, since the stub
		// server updates this same Db.User object.
		withRole(2);
		MainActivity main = openMy();
		until("the role", () -> text(main, R.id.my_rolue_desc_tv).startsWith("属性技能: "));
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_rolue_oper_iv).getVisibility());
		click(main, R.id.my_rolue_oper_iv);
		until("the new role", () -> me.userRoles != 2);
		idle(300);
		String[] names = {"金", "木", "水", "火", "土"};
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Roles are 1-based, so names[role - 1] gives the name; for example a new role 4 reads 火.
		assertEquals("当前从“木”替换成“" + names[me.userRoles - 1] + "”",
				((TextView) shown.getContentView().findViewById(R.id.role_chage_til)).getText().toString());
	}

	/** The running banners show; one that needs login opens its page with my id, which shares the banner's title and text. */
	@Test
	public void banners() {
		MainActivity main = openMy();
		XBanner banner = main.findViewById(R.id.banner_1);
		// XBanner's first child is its ViewPager. Two banners are expected, and setCurrentItem
		// without smooth scroll makes page 1 current at once, so a short idle is enough before the
		// click.
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		until("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		pager.setCurrentItem(1, false);
		idle(100);
		pager.getChildAt(1).performClick();
		Intent web = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("乡镇达人评选", web.getStringExtra("title"));
		// The banner that needs login gets userId set to my id, appended to the server's banner2
		// page.
		assertEquals(server.baseUrl() + "/files/banner2.html?userId=" + me.id, web.getStringExtra("url"));

		// The page is started by hand from the captured intent, since the click above only
		// recorded it.
		WebViewActivity page = start(WebViewActivity.class, web);
		click(page, R.id.share_ib);
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		listRow(sheet.findViewById(R.id.share_rv), 0).findViewById(R.id.share_cl).performClick();
		until("the share sheet", () -> shadowOf(main).peekNextStartedActivity() != null);
		String text = ((Intent) nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The share text starts with the banner's title and then its text, each followed by a
		// newline.
		assertTrue(text, text.startsWith("乡镇达人评选\n为你的家乡点赞\n"));
	}

	/** My posts with their review state; a pending one says so. */
	@Test
	public void myPosts() {
		post("已通过的动态", "0");
		post("待审核的动态", "1");
		MainActivity main = openMy();
		// MyDymicFragment is looked for among MyFragment's children; if it is absent, mine stays
		// null and getView throws.
		MyDymicFragment mine = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MyFragment) for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof MyDymicFragment) mine = (MyDymicFragment) c;
		RecyclerView list = mine.getView().findViewById(R.id.dymic_rv);
		until("my posts", () -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 2);
		// Row 0 holds the pending post, so it lists before the passed one. Its 审核中 label is shown,
		// while the passed post's label is not visible.
		View pending = listRow(list, 0);
		assertEquals("待审核的动态", ((TextView) pending.findViewById(R.id.content_tv)).getText().toString());
		assertEquals("审核中", ((TextView) pending.findViewById(R.id.shenhe_stu_tv)).getText().toString());
		assertEquals(View.VISIBLE, pending.findViewById(R.id.shenhe_stu_tv).getVisibility());
		assertNotEquals(View.VISIBLE, listRow(list, 1).findViewById(R.id.shenhe_stu_tv).getVisibility());
	}

	/** The 商品 tab shows my three slots and, below them, my other goods. */
	@Test
	public void myGoodsTab() {
		// One good owned by me, with isMail "1" and status ShopStore.OFF.
		ShopStore.Good g = new ShopStore.Good();
		g.id = db.nextId();
		g.userId = me.id;
		g.name = "自家鸡蛋";
		g.isMail = "1";
		g.status = ShopStore.OFF;
		g.createDate = Db.now();
		ShopStore.of(db).goods.put(g.id, g);
		MainActivity main = openMy();
		((XTabLayout) main.findViewById(R.id.my_tab)).getTabAt(1).select();
		idle(300);
		MyGoodsFragment goods = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MyFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
				if (c instanceof MyGoodsFragment) goods = (MyGoodsFragment) c;
		RecyclerView grid = goods.getView().findViewById(R.id.good_rv);
		// The adapter data holds only the one good. Row 0 is a header outside that data, so the
		// good sits at row 1.
		until("my goods", () -> ((BaseQuickAdapter<?>) grid.getAdapter()).getData().size() == 1);
		View head = listRow(grid, 0);
		// The header's own list holds three slots even though no slot good was stored.
		assertEquals(3, ((BaseQuickAdapter<?>) ((RecyclerView) head.findViewById(R.id.good_head_rv)).getAdapter()).getData().size());
		View row = listRow(grid, 1);
		assertEquals("自家鸡蛋", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		// A good with status OFF shows 下架.
		assertEquals("下架", ((TextView) row.findViewById(R.id.sts_tv)).getText().toString());
	}
}
