/*
 * Robolectric tests of the 发现 section of the home screen, covering the recommended-users page and
 * the town page. Each test logs in one user on the in-process server (db), starts MainActivity and
 * reaches the page through openFound. It then waits with until for the adapter's data before it
 * clicks rows and checks both the screen and the server stores, FeedStore and SocialStore. The
 * town tests grow the reference data from four towns to twelve with twelveTowns, so the list needs
 * two pages of ten, and loadSecondPage checks that loading more appends exactly the missing towns.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.TownDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.fragment.HomeFragment;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.SocialStore;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoundTest extends AppTest {

	/**
	 * The logged-in user of every test, set in setUp; follows and the home town are checked
	 * against its id.
	 */
	private Db.User me;

	@Before
	public void setUp() {
		// Grants these permissions on Robolectric's shadow application before any screen starts,
		// so permission checks in the app pass without a system dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
				ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CAMERA, REQUEST_INSTALL_PACKAGES);
		me = login("13800001321");
	}

	/** Home → 发现, then the page of the given class inside it. */
	private <T extends Fragment> T openFound(MainActivity main, Class<T> page) {
		// Keeps the last HomeFragment found; with none, home stays null and the click below throws
		// a NullPointerException.
		HomeFragment home = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
		home.getView().findViewById(R.id.mIconText3).performClick();
		// Gives the tab switch time to attach FoundFragment and its child pages before they are
		// searched.
		idle(300);
		// Searches two levels down: FoundFragment among the home fragment's children, then the
		// wanted page among FoundFragment's own children; the first match is returned.
		for (Fragment f : home.getChildFragmentManager().getFragments())
			if (f instanceof FoundFragment) for (Fragment p : f.getChildFragmentManager().getFragments()) if (page.isInstance(p)) return page.cast(p);
		throw new AssertionError("no page " + page.getSimpleName());
	}

	/**
	 * The adapter's backing list counts rows loaded from the server whether or not they are laid
	 * out; the cast needs a BaseQuickAdapter.
	 */
	private static List<?> data(RecyclerView list) {
		return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
	}

	private static String rowText(RecyclerView list, int pos, int id) {
		return ((TextView) listRow(list, pos).findViewById(id)).getText().toString();
	}

	/**
	 * With no popup created at all, p is null and this throws instead of failing the assertion.
	 */
	private static View popupView() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Recommended users, most followed first; follow, unfollow after confirming, and open a card. */
	@Test
	public void recommendedUsersAndFollow() {
		Db.User quiet = db.newUser("13800001322");
		quiet.userName = "安静";
		Db.User star = db.newUser("13800001323");
		star.userName = "达人";
		// quiet follows star on the server before the screen loads, so star has one follower and
		// quiet none, and star must come first.
		post(db.login(quiet), "/userFollow/saveFollow.json", "{\"beiUserId\":\"" + star.id + "\",\"isStatus\":\"0\"}");
		MainActivity main = start(MainActivity.class);
		RecyclerView list = openFound(main, FondUserFragment.class).getView().findViewById(R.id.dymic_rv);
		until("the users", () -> data(list).size() == 2);
		assertEquals("达人", rowText(list, 0, R.id.user_name_tv));

		listRow(list, 0).findViewById(R.id.follow_btn).performClick();
		// The click is checked only through the server: the wait ends once FeedStore records me
		// following star.
		until("the follow", () -> FeedStore.of(db).follows(me.id, star.id));
		idle(200);
		assertEquals(R.mipmap.fond_user_follow_nor, shadowOf(listRow(list, 0).findViewById(R.id.follow_btn).getBackground()).getCreatedFromResId());

		// A second click on a followed user only opens a confirmation; the follow stays stored
		// until comit_ib is pressed.
		listRow(list, 0).findViewById(R.id.follow_btn).performClick();
		View ask = popupView();
		assertEquals("是否取消关注", ((TextView) ask.findViewById(R.id.til_tv)).getText().toString());
		assertTrue(FeedStore.of(db).follows(me.id, star.id));
		ask.findViewById(R.id.comit_ib).performClick();
		until("the unfollow", () -> !FeedStore.of(db).follows(me.id, star.id));

		// Row 1 is quiet, the less-followed user, so its card must open quiet's profile.
		listRow(list, 1).findViewById(R.id.user_cl).performClick();
		Intent open = nextStarted(main);
		assertEquals(OtherPerInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(quiet.id, open.getStringExtra("userId"));
	}

	/** Choosing a home town pins it on top with a tip; the card opens the town's page. */
	@Test
	public void chooseHomeTown() {
		MainActivity main = start(MainActivity.class);
		View page = openFound(main, TownShopFragment.class).getView();
		RecyclerView list = page.findViewById(R.id.dymic_rv);
		TextView tip = page.findViewById(R.id.town_tip_tv);
		// The four reference towns; row 2 is 埠村街道, the town chosen next.
		until("the towns", () -> data(list).size() == 4);
		assertEquals("还未选择所属乡镇，快选择一个吧!  (仅限一个)", tip.getText().toString());
		assertEquals("埠村街道", rowText(list, 2, R.id.town_name));

		listRow(list, 2).findViewById(R.id.town_foll_ib).performClick();
		until("the pinned town", () -> tip.getText().toString().equals("您选择了埠村街道，已帮您置顶！"));
		// The choice is stored as town id 3 for me, and the reloaded list shows that town in row
		// 0, now with me as its one fan.
		assertEquals(Integer.valueOf(3), SocialStore.of(db).homeTown.get(me.id));
		assertEquals("埠村街道", rowText(list, 0, R.id.town_name));
		assertEquals("粉丝1   动态0", rowText(list, 0, R.id.fan_tv));

		listRow(list, 0).findViewById(R.id.town_cl).performClick();
		Intent open = nextStarted(main);
		assertEquals(TownDtlActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, ((TownVo) open.getSerializableExtra("TownVo")).getId());
	}

	/** More towns than a page: loading more appends the next page, not the first one again. */
	@Test
	public void townList_loadMoreAppendsNextPage() {
		twelveTowns();
		MainActivity main = start(MainActivity.class);
		RecyclerView list = openFound(main, TownShopFragment.class).getView().findViewById(R.id.dymic_rv);
		until("the first page", () -> data(list).size() == 10);
		loadSecondPage(list);
	}

	/** Towns 5 to 12 added to the four of the reference data: two pages of towns. */
	private void twelveTowns() {
		// Eight towns, ids 5 to 12, so 4 + 8 = 12 in all; lat divides by 100.0, so town 5 gets
		// 36.65 and town 12 gets 36.72.
		for (int i = 5; i <= 12; i++) {
			JsonObject t = new JsonObject();
			t.addProperty("id", i);
			t.addProperty("townTitle", "乡镇" + i);
			t.addProperty("townImg", "/files/town" + i + ".png");
			t.addProperty("townContent", "");
			t.addProperty("areaId", 370181);
			t.addProperty("lat", 36.6 + i / 100.0);
			t.addProperty("lng", 117.5);
			// Adds the towns to the server's reference array, so the app sees them on its first
			// request.
			db.refEl("towns").getAsJsonArray().add(t);
		}
	}

	/** Scrolls to the end of the town list and checks it then holds all twelve towns, each once. */
	private void loadSecondPage(RecyclerView list) {
		listRow(list, 10);
		until("the second page", () -> data(list).size() >= 12);
		// Waits a little longer after twelve rows appear, so a late or repeated page would also
		// land before the counts are taken.
		idle(300);
		Set<Integer> ids = new HashSet<>();
		for (Object o : data(list)) ids.add(((TownVo) o).getId());
		// Both counts are needed: if page 1 came again the list would hold 20 rows but only 10
		// distinct ids.
		assertEquals(12, data(list).size());
		assertEquals(12, ids.size());
	}

	/** A home town on the second page is pinned on top when that page comes; the first town only gives up its place. */
	@Test
	public void townList_homeTownOnSecondPagePinned() {
		twelveTowns();
		// The home town is set directly in the server store, and town 12 lies beyond the first
		// ten, so it can only be pinned once page 2 arrives.
		SocialStore.of(db).homeTown.put(me.id, 12);
		MainActivity main = start(MainActivity.class);
		View page = openFound(main, TownShopFragment.class).getView();
		RecyclerView list = page.findViewById(R.id.dymic_rv);
		until("the first page", () -> data(list).size() == 10);
		loadSecondPage(list);
		assertEquals("您选择了乡镇12，已帮您置顶！", ((TextView) page.findViewById(R.id.town_tip_tv)).getText().toString());
		// loadSecondPage has already checked twelve distinct towns, so town 12 was moved to the
		// top, not added twice.
		assertEquals(12, ((TownVo) data(list).get(0)).getId());
		assertEquals(2, ((TownVo) data(list).get(1)).getId());
	}

	/** Choosing a town after two pages were shown starts the list again at page 1, so loading more brings page 2 back. */
	@Test
	public void townList_chooseAfterTwoPagesThenLoadMore() {
		twelveTowns();
		MainActivity main = start(MainActivity.class);
		View page = openFound(main, TownShopFragment.class).getView();
		RecyclerView list = page.findViewById(R.id.dymic_rv);
		until("the first page", () -> data(list).size() == 10);
		loadSecondPage(list);
		listRow(list, 2).findViewById(R.id.town_foll_ib).performClick();
		// Only a reload from page 1 brings the size back from twelve to ten, and the tip shows the
		// choice was handled; the next loadSecondPage reaches twelve only if the list asks for
		// page 2 again.
		until("the list from page 1", () -> data(list).size() == 10
				&& ((TextView) page.findViewById(R.id.town_tip_tv)).getText().toString().equals("您选择了埠村街道，已帮您置顶！"));
		loadSecondPage(list);
	}
}
