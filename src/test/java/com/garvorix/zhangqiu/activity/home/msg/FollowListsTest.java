/*
 * Checks the following, fans and likes lists of a user. setUp writes follow edges straight into
 * the FeedStore: me and friend follow each other, and me also follows idol. Each test starts a
 * list screen with the owner's id under otherUserId and waits for the adapter data. One test
 * points Constants.SERVER at a local HttpServer that always answers 500, to count how often a
 * failing page is requested.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's counters: following, fans and likes. */
public class FollowListsTest extends AppTest {

	private Db.User me, friend, idol;

	@Before
	public void setUp() {
		me = login("13800001351");
		friend = user("13800001352", "老朋友");
		idol = user("13800001353", "明星");
		follow(me, friend);
		follow(friend, me);
		follow(me, idol);
	}

	private Db.User user(String mobile, String name) {
		Db.User u = db.newUser(mobile);
		u.userName = name;
		return u;
	}

	private void follow(Db.User who, Db.User whom) {
		FeedStore f = FeedStore.of(db);
		// follows maps a follower id to an insertion-ordered map of followed ids. computeIfAbsent
		// creates that inner map on a user's first follow, and following the same user again
		// replaces its mark.
		f.follows.computeIfAbsent(who.id, k -> new LinkedHashMap<>()).put(whom.id, f.mark(who.id));
	}

	private static List<?> data(RecyclerView list) {
		return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
	}

	private static String rowText(RecyclerView list, int pos, int id) {
		return ((TextView) listRow(list, pos).findViewById(id)).getText().toString();
	}

	private static Intent of(Db.User owner) {
		return new Intent().putExtra("otherUserId", owner.id);
	}

	/** Whom I follow, newest first, mutual marked; unfollowing after confirming drops the row. */
	@Test
	public void followingList() {
		FollowListActivity a = start(FollowListActivity.class, of(me));
		RecyclerView list = a.findViewById(R.id.fan_rv);
		until("the list", () -> data(list).size() == 2);
		assertEquals("明星", rowText(list, 0, R.id.fan_dtl_til_tv));
		// idol was followed last, so it heads the list. friend follows back, so its button reads
		// 互相关注 instead of 已关注.
		assertEquals("已关注", rowText(list, 0, R.id.fan_dtl_follow_btn));
		assertEquals("互相关注", rowText(list, 1, R.id.fan_dtl_follow_btn));

		listRow(list, 0).findViewById(R.id.fan_dtl_follow_btn).performClick();
		// Tapping a followed row's button opens a confirmation popup, and the unfollow is
		// confirmed through comit_ib in the latest popup.
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ask.getContentView().findViewById(R.id.comit_ib).performClick();
		until("the unfollow", () -> !FeedStore.of(db).follows(me.id, idol.id));
		until("the row dropped", () -> data(list).size() == 1);
		assertEquals("老朋友", rowText(list, 0, R.id.fan_dtl_til_tv));
		listRow(list, 0).findViewById(R.id.msg_con_cl).performClick();
		Intent open = nextStarted(a);
		assertEquals(OtherPerInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(friend.id, open.getStringExtra("userId"));
	}

	/** Typing in the search box narrows the list by name. */
	@Test
	public void followingList_searchByName() {
		FollowListActivity a = start(FollowListActivity.class, of(me));
		RecyclerView list = a.findViewById(R.id.fan_rv);
		until("the list", () -> data(list).size() == 2);
		// Only 老朋友 contains 朋友, so one row is left.
		type(a, R.id.search_et, "朋友");
		until("the narrowed list", () -> data(list).size() == 1);
		assertEquals("老朋友", rowText(list, 0, R.id.fan_dtl_til_tv));
	}

	/** My fans; following one back flips its button to mutual. */
	@Test
	public void fansFollowBack() {
		Db.User fan = user("13800001354", "新粉丝");
		follow(fan, me);
		FanListActivity a = start(FanListActivity.class, of(me));
		RecyclerView list = a.findViewById(R.id.fan_rv);
		until("the fans", () -> data(list).size() == 2);
		assertEquals("新粉丝", rowText(list, 0, R.id.fan_dtl_til_tv));
		assertEquals("关注", rowText(list, 0, R.id.fan_dtl_follow_btn));
		assertEquals("刚刚", rowText(list, 0, R.id.fan_dtl_time_tv));
		listRow(list, 0).findViewById(R.id.fan_dtl_follow_btn).performClick();
		until("the follow back", () -> FeedStore.of(db).follows(me.id, fan.id));
		until("mutual shown", () -> rowText(list, 0, R.id.fan_dtl_follow_btn).equals("互相关注"));
	}

	/** A further page of fans that the server keeps failing is asked for once, not over and over. */
	@Test
	public void fans_failingPageNotAskedAgainAndAgain() throws Exception {
		// Ten extra fans (13800001400 to 13800001409) plus friend make eleven, one more than the
		// first page of ten, so scrolling has to ask for a second page.
		for (int i = 0; i < 10; i++) follow(user("1380000140" + i, "粉丝" + i), me);
		FanListActivity a = start(FanListActivity.class, of(me));
		RecyclerView list = a.findViewById(R.id.fan_rv);
		until("the first page", () -> data(list).size() == 10);
		AtomicInteger asked = new AtomicInteger();
		// Port 0 takes any free port; each request is counted, answered 500 with no body (-1), and
		// closed.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", x -> { asked.incrementAndGet(); x.sendResponseHeaders(500, -1); x.close(); });
		failing.start();
		// Constants.SERVER is repointed after the first page has loaded, so the next page request
		// goes to the failing server.
		Constants.SERVER = "http://127.0.0.1:" + failing.getAddress().getPort();
		list.scrollToPosition(10);
		idle(1000);
		failing.stop(0);
		// Exactly one request in a second of idle time shows the failure did not set off repeated
		// requests.
		assertEquals(1, asked.get());
	}

	/** Who liked my posts, with the post liked; a row opens the liker. */
	@Test
	public void whoLikedMyPosts() {
		FeedStore f = FeedStore.of(db);
		FeedStore.Post p = new FeedStore.Post();
		p.id = Integer.parseInt(db.nextId());
		p.userId = me.id;
		p.contentType = "3";
		p.content = "家门口的小吃";
		p.createDate = Db.now();
		// Only idol likes this post, so one row is expected, showing idol's name and the post
		// text.
		p.zans.put(idol.id, f.mark(idol.id));
		f.posts.put(p.id, p);
		ZanListActivity a = start(ZanListActivity.class, of(me));
		RecyclerView list = a.findViewById(R.id.zan_rv);
		until("the likes", () -> data(list).size() == 1);
		assertEquals("明星", rowText(list, 0, R.id.fan_dtl_til_tv));
		assertEquals("家门口的小吃", rowText(list, 0, R.id.dymic_tv));
		listRow(list, 0).findViewById(R.id.msg_con_cl).performClick();
		assertEquals(idol.id, nextStarted(a).getStringExtra("userId"));
		// With a row present, the empty-state view zan_zanwu_cl stays hidden and the list is
		// visible.
		assertFalse(a.findViewById(R.id.zan_zanwu_cl).isShown());
		assertTrue(list.isShown());
	}
}
