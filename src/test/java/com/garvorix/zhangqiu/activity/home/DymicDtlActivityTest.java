package com.garvorix.zhangqiu.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DymicDtlActivityTest extends FeedBase {

	private String author, other;
	private Db.User me;
	private int postId;
	private FeedStore feed;

	@Before
	public void aPostWithAComment() {
		author = other("13900000001", "老王");
		other = other("13900000002", "小李");
		postId = publish(author, "明水集市开张");
		post(other, "/userActionComment/saveText.json", "{\"content\":\"去看看\",\"parentCommId\":-1,\"actionId\":" + postId + "}");
		me = login("13800000001");
		feed = FeedStore.of(db);
	}

	private DymicDtlActivity open() {
		DymicDtlActivity a = start(DymicDtlActivity.class, new Intent()
				.putExtra("dymicVo", vo(db.login(me), postId)).putExtra("position", 0));
		until("the comments", () -> rows(a).getAdapter().getItemCount() > 1);
		return a;
	}

	private static RecyclerView rows(DymicDtlActivity a) {
		return a.findViewById(R.id.dymic_dtl_rv);
	}

	/** Comment row i (the header is row 0). */
	private View comment(DymicDtlActivity a, int i) {
		return listRow(rows(a), i + 1);
	}

	/** The detail shows the post, counts the view on the server and lists its comments. */
	@Test
	public void detailWithComments() {
		DymicDtlActivity a = open();
		assertEquals("明水集市开张", text(a, R.id.dymic_dtl_content_tv));
		assertEquals(1, feed.posts.get(postId).views);
		assertEquals("关注", text(a, R.id.dymic_dtl_follow_btn));
		assertEquals("去看看", text(comment(a, 0), R.id.dymic_dtl_item_content));
		assertEquals("小李", text(comment(a, 0), R.id.dymic_dtl_item_til_tv));
		assertEquals("回复", text(comment(a, 0), R.id.reply_tv));
	}

	/** A comment is sent with the post and shown first; an empty one is refused in the box. */
	@Test
	public void commentOnPost() {
		DymicDtlActivity a = open();
		click(a, R.id.dymic_dtl_comm_et);
		say("   ");
		assertEquals("还没有填写任何内容哦！", toast());
		assertEquals(1, feed.comments.size());
		say("我也去");
		until("the new comment", () -> feed.comments.size() == 2);
		FeedStore.Comment c = feed.replies(-1).get(0);
		assertEquals("我也去", c.content);
		assertEquals(me.id, c.userId);
		assertEquals(postId, c.actionId);
		assertEquals("我也去", text(comment(a, 0), R.id.dymic_dtl_item_content));
	}

	/** The heart likes the post; 关注 follows its author, and a confirmed second tap unfollows. */
	@Test
	public void c4_likePostAndFollowAuthor() {
		DymicDtlActivity a = open();
		Db.User writer = db.users.get(feed.posts.get(postId).userId);
		click(a, R.id.dymic_dtl_zan_iv);
		assertEquals("1", text(a, R.id.dtl_zan_tv));
		until("the like", () -> feed.posts.get(postId).zans.containsKey(me.id));

		click(a, R.id.dymic_dtl_follow_btn);
		until("the follow", () -> "已关注".equals(text(a, R.id.dymic_dtl_follow_btn)));
		assertTrue(feed.follows(me.id, writer.id));
		click(a, R.id.dymic_dtl_follow_btn);
		confirm("是否取消关注");
		until("the unfollow", () -> "关注".equals(text(a, R.id.dymic_dtl_follow_btn)));
		assertFalse(feed.follows(me.id, writer.id));
	}

	/** A playing video stops when the detail page goes to the background and plays on when it comes back. */
	@Test
	public void videoPausesWithThePage() {
		int id = post(author, "/userAction/saveVideo.json", "{\"content\":\"赶集\",\"videoUrl\":\"https://v.example/1.mp4\",\"fileId\":\"f1\"}")
				.getAsJsonObject("res_bd").get("id").getAsInt();
		ActivityController<DymicDtlActivity> c = Robolectric.buildActivity(DymicDtlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DymicDtlActivity.class).putExtra("dymicVo", vo(db.login(me), id)).putExtra("position", 0)).setup();
		JcVideoPlayerDymic player = c.get().findViewById(R.id.dymic_dtl_jc_player);
		player.startButton.performClick();
		until("playing", () -> player.currentState == JcVideoPlayerDymic.CURRENT_STATE_PLAYING);
		c.pause();
		assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());
		c.resume();
		assertTrue(JCMediaManager.instance().mediaPlayer.isPlaying());
		c.pause().stop().destroy();
	}

	/** A refused like (the post was deleted meanwhile) shows the server's reason. */
	@Test
	public void likeRefused_showsReason() {
		DymicDtlActivity a = open();
		feed.posts.get(postId).deleted = true;
		click(a, R.id.dymic_dtl_zan_iv);
		until("the refusal", () -> "动态不存在或已删除".equals(toast()));
	}

	/** 回复 on a comment without replies sends a reply to it; the comment's heart likes it. */
	@Test
	public void c11_replyToCommentAndLikeIt() {
		DymicDtlActivity a = open();
		FeedStore.Comment top = feed.replies(-1).get(0);
		comment(a, 0).findViewById(R.id.reply_tv).performClick();
		say("几点开门？");
		until("the reply", () -> feed.replies(top.id).size() == 1);
		assertEquals("几点开门？", feed.replies(top.id).get(0).content);
		until("the reply count", () -> "1条回复".equals(text(comment(a, 0), R.id.reply_tv)));

		comment(a, 0).findViewById(R.id.dymic_dtl_item_zan).performClick();
		until("the comment like", () -> top.zans.containsKey(me.id));
		assertEquals("1", text(comment(a, 0), R.id.dymic_dtl_item_zan_tv));
	}

	/** A comment's menu copies its text, or reports it with a listed reason. */
	@Test
	public void copyAndReportComment() {
		DymicDtlActivity a = open();
		FeedStore.Comment top = feed.replies(-1).get(0);
		comment(a, 0).findViewById(R.id.dymic_dtl_item_more).performClick();
		choose(R.id.share_rv, 0);
		assertEquals("已复制到剪切板", toast());
		ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("去看看", cb.getText().toString());

		comment(a, 0).findViewById(R.id.dymic_dtl_item_more).performClick();
		choose(R.id.share_rv, 1);
		until("the reasons", () -> reasons() > 1);
		choose(R.id.data_rv, 0);
		until("the report", () -> feed.reports.size() == 1);
		FeedStore.Report r = feed.reports.get(0);
		assertEquals("2", r.reportType);
		assertEquals(String.valueOf(top.id), r.tbId);
		assertEquals("举报成功", toast());
	}

	/** The post's menu collects it, and reports it with a typed reason; an empty reason is refused. */
	@Test
	public void c7_collectAndReportPost() {
		DymicDtlActivity a = open();
		click(a, R.id.dtl_more_iv);
		choose(R.id.share_rv, 5);
		until("the collection", () -> "收藏成功".equals(toast()));
		assertEquals(String.valueOf(postId), feed.collects.get(0).tbId);

		click(a, R.id.dtl_more_iv);
		choose(R.id.share_rv, 6);
		until("the reasons", () -> reasons() > 1);
		choose(R.id.data_rv, reasons() - 1);
		View box = popup().getContentView();
		assertEquals("其他", text(box, R.id.til_tv));
		box.findViewById(R.id.comm_btn).performClick();
		assertEquals("还没有填写任何内容哦！", toast());
		((android.widget.TextView) box.findViewById(R.id.comm_et)).setText("广告");
		box.findViewById(R.id.comm_btn).performClick();
		until("the report", () -> feed.reports.size() == 1);
		assertEquals("1", feed.reports.get(0).reportType);
		assertEquals("广告", feed.reports.get(0).reportText);
	}

	/** How many report reasons the report popup lists, once it is the one shown. */
	private static int reasons() {
		RecyclerView list = popup().getContentView().findViewById(R.id.data_rv);
		return list == null ? 0 : list.getAdapter().getItemCount();
	}
}
