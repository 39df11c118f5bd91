/*
 * Drives the town detail screen and its talent ranking against the test server. setUp puts three
 * users and three text posts with likes straight into the FeedStore. town(...) fetches a town as
 * the town list endpoint returns it. Each test starts a screen with that TownVo extra and waits
 * for its lists to fill, so every count shown comes from what setUp stored.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.DarenVo;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TownDtlActivityTest extends AppTest {

	/**
	 * walker and oldTown write the posts and give the likes; me is the logged-in viewer whose like
	 * and follow the tests check.
	 */
	private Db.User me, walker, oldTown;
	private String token;

	@Before
	public void setUp() {
		me = login("13800001331");
		// The token is read from db.tokens right after the only login() in setUp, and town(...)
		// uses it for the town list request.
		token = db.tokens.keySet().iterator().next();
		walker = db.newUser("13800001332");
		walker.userName = "散步者";
		oldTown = db.newUser("13800001333");
		oldTown.userName = "老街人";
		// Town "1" gets two posts from two authors, hence "2人参与动态". walker's post has 2 likes and
		// oldTown's has 1, which sets the talent order. Town "2" gets one post that the town 1
		// lists must leave out.
		post(walker, "1", "百脉泉边散步", walker, oldTown);
		post(oldTown, "1", "明水老街", walker);
		post(oldTown, "2", "双山的早市");
	}

	private FeedStore.Post post(Db.User author, String town, String text, Db.User... likers) {
		FeedStore f = FeedStore.of(db);
		FeedStore.Post p = new FeedStore.Post();
		// db.nextId() must give a numeric string, since its int value becomes both the post id and
		// its key in posts.
		p.id = Integer.parseInt(db.nextId());
		p.userId = author.id;
		p.contentType = "3";
		p.content = text;
		p.topicId = town;
		p.createDate = Db.now();
		for (Db.User u : likers) p.zans.put(u.id, f.mark(u.id));
		f.posts.put(p.id, p);
		return p;
	}

	/** The town as the town list hands it on. */
	private Intent town(int index) {
		JsonObject list = post(token, "/townRecommend/list.json", "{\"count\":10,\"page\":1}").getAsJsonObject("res_bd");
		// The chosen element of res_bd.list becomes a TownVo through Gson and travels under the
		// "TownVo" key, the same extra the ranking intent is checked for in townPage.
		TownVo vo = new Gson().fromJson(list.getAsJsonArray("list").get(index), TownVo.class);
		return new Intent().putExtra("TownVo", vo);
	}

	private static List<?> data(RecyclerView list) {
		return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
	}

	/** The town's header, its posts and its talent strip; a like reaches the server; 达人 opens the ranking. */
	@Test
	public void townPage() {
		TownDtlActivity a = start(TownDtlActivity.class, town(0));
		RecyclerView posts = a.findViewById(R.id.town_dymic_rv);
		// Row 0 is the header holding the title, participant count and talent list; the adapter
		// data holds only the two posts.
		View head = listRow(posts, 0);
		RecyclerView talents = head.findViewById(R.id.daren_rv);
		until("posts and talents", () -> data(posts).size() == 2 && data(talents).size() == 2);
		assertEquals("明水街道", ((TextView) head.findViewById(R.id.town_dtl_til)).getText().toString());
		assertEquals("2人参与动态", ((TextView) head.findViewById(R.id.town_dtl_job_tv)).getText().toString());
		assertEquals(walker.id, ((DarenVo) data(talents).get(0)).getUserId());
		DymicVo first = (DymicVo) data(posts).get(0);
		// With the header in row 0, the like button of row 1 belongs to data item 0, the post kept
		// as first.
		listRow(posts, 1).findViewById(R.id.zan_iv).performClick();
		until("the like", () -> FeedStore.of(db).posts.get(first.getId()).zans.containsKey(me.id));

		listRow(talents, 0).findViewById(R.id.group_iv).performClick();
		assertEquals(walker.id, nextStarted(a).getStringExtra("userId"));
		head.findViewById(R.id.daren_tv).performClick();
		Intent ranking = nextStarted(a);
		assertEquals(DaRenListActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals(1, ((TownVo) ranking.getSerializableExtra("TownVo")).getId());
	}

	/** An edited post's event replaces that post's row, not the first one. */
	@Test
	public void editedPostReplacesItsOwnRow() {
		TownDtlActivity a = start(TownDtlActivity.class, town(0));
		RecyclerView posts = a.findViewById(R.id.town_dymic_rv);
		until("posts", () -> data(posts).size() == 2);
		Object first = data(posts).get(0);
		DymicVo second = (DymicVo) data(posts).get(1);
		// Bumping winCount and posting the same object on EventBus is how an edit reaches the
		// screen; the identity checks then show row 0 was not overwritten by the edited post.
		second.setWinCount(second.getWinCount() + 1);
		EventBus.getDefault().post(second);
		assertTrue(first == data(posts).get(0));
		assertTrue(second == data(posts).get(1));
	}

	/** Talents ranked by likes with crowns; following one sends the follow and the row shows it. */
	@Test
	public void talentRankingAndFollow() {
		DaRenListActivity a = start(DaRenListActivity.class, town(0));
		RecyclerView list = a.findViewById(R.id.fan_rv);
		until("the ranking", () -> data(list).size() == 2);
		assertEquals("散步者", ((TextView) listRow(list, 0).findViewById(R.id.fan_dtl_til_tv)).getText().toString());
		// Likes received set the ranking: walker's post has 2 likes and oldTown's has 1, so the
		// rows read 2 then 1.
		assertEquals("获赞2次", ((TextView) listRow(list, 0).findViewById(R.id.zan_count_tv)).getText().toString());
		assertEquals("获赞1次", ((TextView) listRow(list, 1).findViewById(R.id.zan_count_tv)).getText().toString());

		listRow(list, 1).findViewById(R.id.msg_con_cl).performClick();
		Intent open = nextStarted(a);
		assertEquals(OtherPerInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(oldTown.id, open.getStringExtra("userId"));

		listRow(list, 0).findViewById(R.id.fan_dtl_follow_btn).performClick();
		until("the follow", () -> FeedStore.of(db).follows(me.id, walker.id));
		until("the row followed", () -> "已关注".equals(((TextView) listRow(list, 0).findViewById(R.id.fan_dtl_follow_btn)).getText().toString()));
		// After the follow both rows remain and walker is still first, so the follow changes that
		// row without reordering or adding rows.
		assertEquals(2, data(list).size());
		assertEquals(walker.id, ((DarenVo) data(list).get(0)).getUserId());
	}
}
