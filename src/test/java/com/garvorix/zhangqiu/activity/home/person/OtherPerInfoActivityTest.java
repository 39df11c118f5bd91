/*
 * Exercises another user's profile as seen by a logged-in viewer: header and counters, the role
 * link, follow, block and report, the posts tab and the goods tab. setUp stores the viewer, the
 * owner wang with role 4 and a third user who follows wang. open starts the screen on a tab and
 * waits for wang's name. popup returns the latest popup's content and page finds a tab fragment by
 * class, so tests tap through popups by view id.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.my.OtherDymicFragment;
import com.garvorix.zhangqiu.fragment.my.OtherGoodsFragment;
import com.garvorix.zhangqiu.model.response.DymicVo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.ShopStore;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherPerInfoActivityTest extends AppTest {

	/**
	 * me is the logged-in viewer and wang is the profile every test opens.
	 */
	private Db.User me, wang;

	@Before
	public void setUp() {
		me = login("13800001361");
		wang = db.newUser("13800001362");
		wang.userName = "邻居老王";
		// Role 4 is shown as 火 in otherUsersProfile.
		wang.userRoles = 4;
		Db.User fan = db.newUser("13800001363");
		FeedStore f = FeedStore.of(db);
		// The follow is keyed by follower, then followee; this single follow makes wang's fan
		// counter read 1.
		f.follows.computeIfAbsent(fan.id, k -> new LinkedHashMap<>()).put(wang.id, f.mark(fan.id));
	}

	/**
	 * nowPage picks the first tab: these tests use 1 for posts and 2 for goods.
	 */
	private OtherPerInfoActivity open(int page) {
		OtherPerInfoActivity a = start(OtherPerInfoActivity.class, new Intent().putExtra("userId", wang.id).putExtra("nowPage", page));
		until("the profile", () -> "邻居老王".equals(text(a, R.id.name_tv)));
		return a;
	}

	/**
	 * Fails at once if the latest popup isn't showing, so a tap that opened nothing fails here and
	 * not later on a missing view.
	 */
	private static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/**
	 * Searches the fragments the activity has attached and throws an AssertionError when none is
	 * of the class.
	 */
	private <T extends Fragment> T page(OtherPerInfoActivity a, Class<T> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** Another user's header, counters and role; the role button opens the role page for that user. */
	@Test
	public void otherUsersProfile() {
		OtherPerInfoActivity a = open(1);
		// The number shown after 邻零号 is the user's id.
		assertEquals("邻零号: " + wang.id, text(a, R.id.linling_num_tv));
		assertEquals("1", text(a, R.id.fan_val_tv));
		until("the role", () -> "当前属性: 火".equals(text(a, R.id.my_rolue_til_tv)));
		// The follow button shows the add-follow picture because me doesn't follow wang yet.
		assertEquals(R.mipmap.my_folow_add, shadowOf(((android.widget.ImageView) a.findViewById(R.id.my_follow_tv)).getDrawable()).getCreatedFromResId());
		click(a, R.id.my_rule_ib);
		Intent role = nextStarted(a);
		assertEquals(MyRoleActivity.class.getName(), role.getComponent().getClassName());
		assertEquals(wang.id, role.getStringExtra("userId"));
	}

	/** Follow, then unfollow after confirming. */
	@Test
	public void followThenUnfollow() {
		OtherPerInfoActivity a = open(1);
		click(a, R.id.my_follow_tv);
		until("followed", () -> "关注成功".equals(toast()));
		assertTrue(FeedStore.of(db).follows(me.id, wang.id));
		click(a, R.id.my_follow_tv);
		// Unfollowing needs a confirmation: the second tap opens a dialog instead of calling the
		// server.
		View ask = popup();
		assertEquals("是否取消关注", ((TextView) ask.findViewById(R.id.til_tv)).getText().toString());
		ask.findViewById(R.id.comit_ib).performClick();
		until("unfollowed", () -> "取消关注成功".equals(toast()));
		assertTrue(!FeedStore.of(db).follows(me.id, wang.id));
	}

	/** Blocking asks first and then blocks; reporting files a reason from the server's list. */
	@Test
	public void blockAndReportUser() {
		OtherPerInfoActivity a = open(1);
		click(a, R.id.my_more_ib);
		// In the more menu, row 0 is block and row 1 is report.
		listRow(popup().findViewById(R.id.share_rv), 0).findViewById(R.id.share_cl).performClick();
		View ask = popup();
		assertEquals("拉黑对方后,对方无法向您发送任何消息", ((TextView) ask.findViewById(R.id.til_tv)).getText().toString());
		ask.findViewById(R.id.comit_ib).performClick();
		until("blocked", () -> "拉黑成功".equals(toast()));
		assertTrue(SocialStore.of(db).blocked(me.id, wang.id));

		click(a, R.id.my_more_ib);
		listRow(popup().findViewById(R.id.share_rv), 1).findViewById(R.id.share_cl).performClick();
		// The reasons popup shows only after the server's list arrives, hence the wait.
		until("the reasons", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		RecyclerView reasons = popup().findViewById(R.id.data_rv);
		assertEquals(6, ((BaseQuickAdapter<?>) reasons.getAdapter()).getData().size());
		// Row 3 of the six reasons is 广告骚扰. The report is stored with type "2" and wang's id as
		// tbId.
		listRow(reasons, 3).findViewById(R.id.share_cl).performClick();
		until("the report", () -> !FeedStore.of(db).reports.isEmpty());
		FeedStore.Report r = FeedStore.of(db).reports.get(0);
		assertEquals("2", r.reportType);
		assertEquals(wang.id, r.tbId);
		assertEquals("广告骚扰", r.reportText);
	}

	/** Wang's one text post, stored on the server. */
	private FeedStore.Post wangsPost() {
		FeedStore.Post p = new FeedStore.Post();
		// Post ids are ints, so the store's next id has to parse as a number.
		p.id = Integer.parseInt(db.nextId());
		p.userId = wang.id;
		p.contentType = "3";
		p.content = "老王的菜园";
		p.createDate = Db.now();
		FeedStore.of(db).posts.put(p.id, p);
		return p;
	}

	/** Wang's posts tab, once it shows its one post. */
	private RecyclerView wangsPosts() {
		OtherPerInfoActivity a = open(1);
		RecyclerView list = page(a, OtherDymicFragment.class).getView().findViewById(R.id.dymic_rv);
		// The tab loads asynchronously, so this waits until the adapter holds exactly the one
		// post.
		until("the posts", () -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 1);
		return list;
	}

	/** Another user's posts, without the delete button of one's own. */
	@Test
	public void otherUsersPosts() {
		wangsPost();
		RecyclerView list = wangsPosts();
		View row = listRow(list, 0);
		assertEquals("老王的菜园", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.del_iv).getVisibility());
	}

	/** A like the server refuses (the post was deleted meanwhile) is taken back on the row. */
	@Test
	public void likeRefused_rowTakesItBack() {
		FeedStore.Post p = wangsPost();
		RecyclerView list = wangsPosts();
		// The post is deleted after the list has loaded, so the row still shows it while the
		// server refuses the like.
		p.deleted = true;
		listRow(list, 0).findViewById(R.id.zan_iv).performClick();
		until("the refusal", () -> "动态不存在或已删除".equals(toast()));
		// The like is taken back both in the row's data (isZan 0) and in its count text.
		assertEquals(0, ((DymicVo) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(0)).getIsZan());
		assertEquals("0", ((TextView) listRow(list, 0).findViewById(R.id.zan_tv)).getText().toString());
	}

	/** Another user's goods tab: that user's goods on top, without the unopened slot tiles. */
	@Test
	public void otherUsersGoods() {
		ShopStore.Good g = new ShopStore.Good();
		g.id = db.nextId();
		g.userId = wang.id;
		g.name = "自家小米";
		g.desc = "今年新米";
		// isMail "0" is what the row shows as 包邮.
		g.isMail = "0";
		g.location = "章丘";
		g.price = 12.5;
		g.status = ShopStore.ON;
		g.createDate = Db.now();
		ShopStore.of(db).goods.put(g.id, g);
		OtherPerInfoActivity a = open(2);
		View tab = page(a, OtherGoodsFragment.class).getView();
		// The goods sit in a nested list inside the first row of the tab's list.
		RecyclerView head = listRow(tab.findViewById(R.id.good_rv), 0).findViewById(R.id.good_head_rv);
		until("the goods", () -> ((BaseQuickAdapter<?>) head.getAdapter()).getData().size() == 1);
		View row = listRow(head, 0);
		assertEquals("自家小米", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("包邮", ((TextView) row.findViewById(R.id.free_ship_tv)).getText().toString());
	}
}
