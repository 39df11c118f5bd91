/*
 * Tests the home feed fragment through its per-page lists: viewPagerConList holds each tab page's
 * view and adapterList holds that page's adapter. feed finds the fragment among the children of
 * MainActivity's top fragments, and list and rows fetch one page's RecyclerView and adapter. The
 * tests publish posts through the stub server, then drive paging, pull-to-refresh, the tab filter,
 * likes, follows and sharing. Each one checks both the rows and the stored FeedStore state. pull
 * fakes a finger drag as a sequence of touch events.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.FeedBase;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;

import android.content.Intent;
import android.widget.TextView;

import com.garvorix.zhangqiu.control.LoginActivity;

import org.junit.Test;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DymicFragmentTest extends FeedBase {

	/**
	 * Searches two levels, the child fragments of each top fragment, and returns the first
	 * DymicFragment; the test fails if none is attached.
	 */
	private DymicFragment feed(MainActivity main) {
		for (Fragment home : main.getSupportFragmentManager().getFragments())
			for (Fragment f : home.getChildFragmentManager().getFragments())
				if (f instanceof DymicFragment) return (DymicFragment) f;
		throw new AssertionError("no feed shown");
	}

	private RecyclerView list(DymicFragment f, int page) {
		return f.viewPagerConList.get(page).findViewById(R.id.dymic_rv);
	}

	private DymicPageRvAdapter rows(DymicFragment f, int page) {
		return f.adapterList.get(page);
	}

	/** The feed's first page, the next page on scrolling to the end, a pull brings the newest, and a tab filters by kind. */
	@Test
	public void browseFeedPagedRefreshedByCategory() {
		// Eleven text posts plus one image post make 12 in all, so page 1 holds 10 with the newest
		// image post on top, and page 2 holds the other 2.
		String author = other("13900000001", "老王");
		for (int i = 1; i <= 11; i++) publish(author, "集市第" + i + "天");
		post(author, "/userAction/saveImg.json", "{\"content\":\"新摊位\",\"imgList\":\"[\\\"a/1.png\\\"]\",\"hmc\":\"t\"}");
		login("13800000001");

		MainActivity main = start(MainActivity.class);
		DymicFragment f = feed(main);
		until("page 1", () -> rows(f, 0).getData().size() == 10);
		assertEquals("新摊位", rows(f, 0).getData().get(0).getActionContent());
		assertEquals("已为您更新12条动态", text(main, R.id.update_count_tv));

		// Scrolling to the last adapter position and reaching that row is what brings in page 2.
		// Afterwards the data must hold all 12 posts, with the oldest, 集市第1天, at index 11.
		RecyclerView rv = list(f, 0);
		listRow(rv, 0);
		rv.scrollToPosition(rows(f, 0).getItemCount() - 1);
		listRow(rv, rows(f, 0).getItemCount() - 1);
		until("page 2", () -> rows(f, 0).getData().size() == 12);
		assertEquals("集市第1天", rows(f, 0).getData().get(11).getActionContent());

		// A new post is published and the list goes back to its top before the pull. The refresh
		// replaces the data with a fresh first page of 10 rather than appending, and the banner
		// counts the 1 new post.
		publish(author, "今天收摊早");
		rv.scrollToPosition(0);
		listRow(rv, 0);
		pull(f.viewPagerConList.get(0).findViewById(R.id.dymic_srl));
		until("the refreshed page", () -> "今天收摊早".equals(rows(f, 0).getData().get(0).getActionContent()));
		assertEquals(10, rows(f, 0).getData().size());
		assertEquals("已为您更新1条动态", text(main, R.id.update_count_tv));

		XTabLayout tabs = main.findViewById(R.id.til_tab);
		// Tab 2 fills page index 2, which must hold only the single image post, whose content type
		// is "2".
		tabs.getTabAt(2).select();
		until("the image page", () -> rows(f, 2).getData().size() == 1);
		assertEquals("2", rows(f, 2).getData().get(0).getContentType());
	}

	/** The row's heart likes the post at once and on the server; a second tap takes the like back. */
	@Test
	public void likeAndUnlikeFromRow() {
		// publish returns the new post's id, which is used below to look up the post's likes in
		// FeedStore.
		int id = publish(other("13900000001", "老王"), "早市鲜鱼");
		Db.User me = login("13800000001");
		MainActivity main = start(MainActivity.class);
		DymicFragment f = feed(main);
		until("the row", () -> rows(f, 0).getData().size() == 1);
		// The count reads 1 right after the tap and before the server's state is checked, so the
		// row updates on its own; the like in the store is then awaited.
		listRow(list(f, 0), 0).findViewById(R.id.zan_iv).performClick();
		idle(100);
		assertEquals("1", text(listRow(list(f, 0), 0), R.id.zan_tv));
		until("the like", () -> FeedStore.of(db).posts.get(id).zans.containsKey(me.id));
		listRow(list(f, 0), 0).findViewById(R.id.zan_iv).performClick();
		until("the unlike", () -> FeedStore.of(db).posts.get(id).zans.isEmpty());
		assertEquals("0", text(listRow(list(f, 0), 0), R.id.zan_tv));
	}

	/** Logged out, the feed still loads, but the heart asks for login and sends nothing. */
	@Test
	public void loggedOut_feedShownButLikeAsksLogin() {
		// There is no login in this test, so MainActivity runs logged out.
		int id = publish(other("13900000001", "老王"), "早市鲜鱼");
		MainActivity main = start(MainActivity.class);
		DymicFragment f = feed(main);
		until("the row", () -> rows(f, 0).getData().size() == 1);
		// The tap must start LoginActivity and leave the post's likes empty.
		listRow(list(f, 0), 0).findViewById(R.id.zan_iv).performClick();
		idle(300);
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertTrue(FeedStore.of(db).posts.get(id).zans.isEmpty());
	}

	/** 关注 on a video's overlay follows the post's author. */
	@Test
	public void followAuthorFromVideoOverlay() {
		String author = other("13900000001", "老王");
		post(author, "/userAction/saveVideo.json", "{\"content\":\"赶集\",\"videoUrl\":\"https://v.example/1.mp4\",\"fileId\":\"f1\"}");
		Db.User me = login("13800000001");
		MainActivity main = start(MainActivity.class);
		DymicFragment f = feed(main);
		until("the row", () -> rows(f, 0).getData().size() == 1);
		TextView follow = listRow(list(f, 0), 0).findViewById(R.id.foll_tv);
		follow.performClick();
		// The author's id is taken from the single stored post, because author is the value that
		// other returned for posting.
		String authorId = FeedStore.of(db).live().get(0).userId;
		until("the follow", () -> FeedStore.of(db).follows(me.id, authorId));
		assertEquals("已关注", text(listRow(list(f, 0), 0), R.id.foll_tv));
	}

	/** Sharing a row asks the server for the share card, hands it to the share sheet and counts it. */
	@Test
	public void shareFromRow() {
		int id = publish(other("13900000001", "老王"), "早市鲜鱼");
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		DymicFragment f = feed(main);
		until("the row", () -> rows(f, 0).getData().size() == 1);
		// choose picks the first platform on the share sheet. The shown count, the stored shares,
		// and a chooser whose inner EXTRA_TEXT contains the post's text are then all checked.
		listRow(list(f, 0), 0).findViewById(R.id.zhuan_iv).performClick();
		idle(100);
		choose(R.id.share_rv, 0);
		until("the share count", () -> "1".equals(text(listRow(list(f, 0), 0), R.id.zhuan_tv)));
		assertEquals(1, FeedStore.of(db).posts.get(id).shares);
		Intent sheet = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("早市鲜鱼"));
	}

	/** Pulls the list down from its top, as a finger does. */
	private void pull(View layout) {
		// All events share down time t. Twelve moves run from y 150 to 700 in steps of 50, each at
		// t+y ms, and then the up at t+800 ends a 600 px drag down from y 100.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 700; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		// idle lets the refresh start before the caller waits on its result.
		idle(100);
	}
}
