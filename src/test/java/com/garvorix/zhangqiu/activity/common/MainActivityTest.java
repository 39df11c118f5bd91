/*
 * Robolectric tests of MainActivity, each run against the per-test server and the clean click
 * guards that AppTest provides. A test seeds the server database or SharedPreferences, starts the
 * activity with an Intent, drives it through its views, keys or popups, and checks the result
 * through started Intents, visible fragments, toasts, popup contents and stored preferences. Every
 * test first has the start-up permissions granted. Private helpers find visible fragments and
 * text, fetch the latest popup, and draw frames so the drawer's animation can progress.
 */
package com.garvorix.zhangqiu.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.fragment.HomeFragment;
import com.garvorix.zhangqiu.fragment.home.MyFragment;
import com.garvorix.zhangqiu.view.popup.DialogContetPopup;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

	/**
	 * The application context is used for the preference reads and writes, the same store that
	 * SPUtils uses in the app.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The user allows what the app asks for at start. */
	@Before
	public void allowPermissions() {
		// The grants are made on the shadow application before any activity starts, so the
		// start-up checks find them already in place.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.REQUEST_INSTALL_PACKAGES);
	}

	/** The home tab shows the server's feed; tabs 3, 4 and + ask for login first, and pass once logged in. */
	@Test
	public void homeTabAndLoginGate() {
		Db.User author = db.newUser("13900000001");
		FeedStore.Post p = new FeedStore.Post();
		// The database hands out ids as strings, and Post.id is an int.
		p.id = Integer.parseInt(db.nextId());
		p.userId = author.id;
		p.contentType = "3";
		p.content = "今天集市很热闹";
		p.createDate = Db.now();
		// The post is stored before the activity starts, so the first feed request already returns
		// it.
		FeedStore.of(db).posts.put(p.id, p);

		MainActivity main = start(MainActivity.class);
		assertTrue(shown(main, HomeFragment.class));
		// The feed arrives over the network, so the test polls until the text is on screen instead
		// of asserting right away.
		until("the feed row", () -> showsText(main.getWindow().getDecorView(), "今天集市很热闹"));

		for (int gated : new int[]{R.id.mIconText3, R.id.mIconText4, R.id.add_ib}) {
			click(main, gated);
			// nextStarted takes the Intent off the queue, so each pass checks only the activity
			// started by its own tap.
			assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
		// Refused taps leave the first tab selected and the My fragment unshown.
		assertTrue(main.findViewById(R.id.mIconText1).isSelected());
		assertFalse(shown(main, MyFragment.class));

		// The login is written after the activity is running, and the next tap passes, so the gate
		// reads the stored login on each tap.
		login("13800000001");
		click(main, R.id.mIconText4);
		// null means the tap started no activity, so the tab switch happened in place.
		assertNull(nextStarted(main));
		assertTrue(main.findViewById(R.id.mIconText4).isSelected());
		assertTrue(shown(main, MyFragment.class));
		assertFalse(shown(main, HomeFragment.class));
	}

	/** Back asks once with a toast; a second press within 2 s closes the app. */
	@Test
	public void backTwiceExits() {
		MainActivity main = start(MainActivity.class);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// One toast followed by a finishing activity shows that the second press, coming right
		// after the first, closes the screen.
		assertTrue(main.isFinishing());
	}

	/** The server offers a newer version; 确定 downloads it from the server and the package check refuses it. */
	@Test
	public void updateOfferedDownloadedAndChecked() {
		MainActivity main = start(MainActivity.class);
		// The offer appears only after the version check has answered, hence the wait.
		until("the update offer", () -> popup() != null && popup().isShowing());
		View offer = popup().getContentView();
		assertEquals("V2.1.0", ((TextView) offer.findViewById(R.id.ver_tv)).getText().toString());
		offer.findViewById(R.id.comit_ib).performClick();
		assertEquals("正在下载安装包", text(main, R.id.sts_tv));
		// The downloaded package fails the check, so no file is left in the download folder (1077)
		// and no installer is started (1078).
		until("the package check", () -> "安装包校验失败".equals(toast()));
		assertEquals("下载完成", text(main, R.id.sts_tv));
		assertEquals("100%", text(main, R.id.pro_tv));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/linling.apk").exists());
		assertNull(nextStarted(main));
	}

	/** The download failing on the network hides the download overlay and says so. */
	@Test
	public void updateDownloadFails_overlayHidden() {
		MainActivity main = start(MainActivity.class);
		until("the update offer", () -> popup() != null && popup().isShowing());
		// The server is stopped after the offer is shown but before 确定 is tapped, so the download
		// request itself fails.
		server.stop();
		popup().getContentView().findViewById(R.id.comit_ib).performClick();
		until("the failure", () -> "下载失败".equals(toast()));
		assertEquals(View.GONE, main.findViewById(R.id.dymic_item_vd_down_cl).getVisibility());
	}

	/** An app already at the server's version is offered nothing. */
	@Test
	public void upToDate_noOffer() throws Exception {
		// The installed versionName is set equal to the server's offered 2.1.0, and 1500 ms of
		// idling gives the check time to answer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
		start(MainActivity.class);
		idle(1500);
		assertTrue(popup() == null || !popup().isShowing());
	}

	/** The first location fix at start is kept for the other screens. */
	@Test
	public void startupLocationStored() {
		// The properties are read during start-up only; clearing them in finally keeps them away
		// from later tests even if start throws.
		System.setProperty("stub.location.lat", "36.72");
		System.setProperty("stub.location.lng", "117.54");
		System.setProperty("stub.location.addr", "章丘区明水街道");
		try {
			start(MainActivity.class);
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
			System.clearProperty("stub.location.addr");
		}
		// A String default makes SPUtils.get read the value as a String.
		assertEquals("章丘区明水街道", SPUtils.get(app, "linling_dist", ""));
		assertEquals("36.72", SPUtils.get(app, "linling_earthLat", ""));
		assertEquals("117.54", SPUtils.get(app, "linling_earthLng", ""));
	}

	/** A newly granted attribute is announced once; its help opens, × closes it. */
	@Test
	public void attributeBannerShownOnce() {
		login("13800000002");
		// linling_type "1" marks an announcement as pending; the screen sets it back to "0"
		// (1130), which is why the second start at 1139 shows no banner.
		SPUtils.put(app, "linling_type", "1");
		SPUtils.put(app, "linling_userRoles", 3);
		SPUtils.put(app, "linling_rolesContent", "水属性：灵动");
		MainActivity main = start(MainActivity.class);
		assertTrue(main.findViewById(R.id.role_rl).isShown());
		assertEquals("恭喜获得“水”属性！", text(main, R.id.role_tv));
		assertEquals("水属性：灵动", text(main, R.id.role_desc_tv));
		assertEquals("0", SPUtils.get(app, "linling_type", ""));

		click(main, R.id.role_wanfa_tv);
		Intent help = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
		// The help page's address travels in the "url" extra.
		assertEquals("https://help.example/property", help.getStringExtra("url"));
		click(main, R.id.cha_iv);
		assertFalse(main.findViewById(R.id.role_rl).isShown());

		MainActivity again = start(MainActivity.class);
		assertFalse(again.findViewById(R.id.role_rl).isShown());
	}

	/** The My tab's more button opens the drawer; a shortcut opens its screen and closes the drawer. */
	@Test
	public void drawerShortcutOpensScreen() {
		login("13800000003");
		// nowPage 4 starts the activity on the fourth tab, where the drawer's button is found.
		MainActivity main = start(MainActivity.class, new Intent().putExtra("nowPage", 4));
		DrawerLayout drawer = main.findViewById(R.id.my_drawer_layout);
		assertFalse(drawer.isDrawerOpen(GravityCompat.END));
		click(main, R.id.my_more_ib);
		// The drawer slides open over animation frames, so frames are drawn before its state is
		// checked.
		frames(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.END));
		click(main, R.id.ll_wallet);
		assertEquals(WalletActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		frames(drawer);
		// isDrawerVisible is false only once the slide has fully closed, which is stricter than
		// isDrawerOpen.
		assertFalse(drawer.isDrawerVisible(GravityCompat.END));
	}

	/** Draws the screen for about half a second of frames, as the host would, so the drawer's slide runs. */
	private void frames(View v) {
		// The bitmap takes the view's laid-out size, so the view must already have been laid out.
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		// Twenty rounds of 25 ms advance the clock by about 500 ms, drawing the root view after
		// each one.
		for (int i = 0; i < 20; i++) {
			idle(25);
			v.getRootView().draw(canvas);
		}
	}

	private PopupWindow popup() {
		// This is the most recently shown popup in the whole application, not only one from this
		// activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static boolean shown(MainActivity main, Class<? extends Fragment> cls) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// isVisible also requires the fragment to be added, not hidden and attached to a shown
			// view, so a fragment kept hidden behind another tab does not count.
			if (cls.isInstance(f) && f.isVisible()) return true;
		}
		return false;
	}

	private static boolean showsText(View v, String text) {
		// A subtree that is not VISIBLE is skipped, so text hidden behind another tab is not
		// found.
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	/** 取消 on a two-button dialog closes it and tells the screen that asked. */
	@Test
	public void dialogCancelReachesCaller() {
		MainActivity a = start(MainActivity.class);
		boolean[] cancelled = {false};
		// The first callback runs on 取消 and the second on 去开启; only the first one records
		// anything.
		DialogContetPopup d = new DialogContetPopup(a, "当前未开启定位,无法获取相关信息", "您可在设置-隐私-定位服务-开启定位服务", "取消", "去开启",
				p -> cancelled[0] = true, p -> { });
		d.showReveal();
		d.getContentView().findViewById(R.id.cancel_ib).performClick();
		assertFalse(d.isShowing());
		assertTrue(cancelled[0]);
	}
}
