/*
 * Robolectric tests of the comment-thread screen for a post's first comment. Each test builds a
 * post and a tree of comments through the stub backend as other users, logs in a viewer, and opens
 * the thread. The comment helper posts with a parent id, where -1 makes a top-level comment. The
 * thread gets its extras the way the post page would: the post from vo and the first entry of the
 * post's comment list. The tests then check reply rows, a new reply, an answer to a reply, a like
 * and a follow against the FeedStore.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicDtlListVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DymicDtlCommActivityTest extends FeedBase {

	/** A comment's thread lists its replies with their first nested answer, takes a new reply, and follows the comment's author. */
	@Test
	public void threadRepliesAndFollowCommenter() {
		String author = other("13900000001", "老王");
		String li = other("13900000002", "小李");
		int postId = publish(author, "明水集市开张");
		int top = comment(li, postId, -1, "去看看");
		int reply = comment(author, postId, top, "欢迎");
		comment(li, postId, reply, "好的");
		Db.User me = login("13800000001");
		String token = db.login(me);

		DymicDtlCommActivity a = open(token, postId);
		RecyclerView rv = a.findViewById(R.id.dtl_comm_rv);
		// Row 1 is the first reply, 欢迎, and its nested answer 好的 by 小李 is shown in the same row as
		// 小李:好的.
		View row = listRow(rv, 1);
		assertEquals("欢迎", text(row, R.id.dymic_dtl_item_content));
		assertEquals("小李:好的", text(row, R.id.user_reply_tv));
		assertEquals("关注", text(a, R.id.comm_follow_btn));

		click(a, R.id.comm_comm_et);
		say("几点开门？");
		FeedStore feed = FeedStore.of(db);
		// Two replies means the earlier 欢迎 plus the new one; get(0) is the new one, so
		// replies(top) lists the newest first, and row 1 shows it too.
		until("the new reply", () -> feed.replies(top).size() == 2);
		assertEquals("几点开门？", feed.replies(top).get(0).content);
		assertEquals("几点开门？", text(listRow(rv, 1), R.id.dymic_dtl_item_content));

		click(a, R.id.comm_follow_btn);
		until("the follow", () -> "已关注".equals(text(a, R.id.comm_follow_btn)));
		// The follow goes to the top comment's author, read from the stored comment rather than
		// from the screen.
		assertTrue(feed.follows(me.id, feed.comments.get(top).userId));
	}

	/** An answer to a reply joins that reply's row; no copy of the reply is added to the list. */
	@Test
	public void answerJoinsRepliedRow() {
		String author = other("13900000001", "老王");
		String li = other("13900000002", "小李");
		int postId = publish(author, "明水集市开张");
		int top = comment(li, postId, -1, "去看看");
		int reply = comment(author, postId, top, "欢迎");
		Db.User me = login("13800000001");
		DymicDtlCommActivity a = open(db.login(me), postId);
		RecyclerView rv = a.findViewById(R.id.dtl_comm_rv);
		// Row count before answering; it must stay the same, because the answer is shown inside
		// the replied row and adds no row.
		int rows = rv.getAdapter().getItemCount();
		listRow(rv, 1).findViewById(R.id.reply_tv).performClick();
		say("几点开门？");
		until("the answer", () -> FeedStore.of(db).replies(reply).size() == 1);
		assertEquals(rows, rv.getAdapter().getItemCount());
		View row = listRow(rv, 1);
		assertEquals("欢迎", text(row, R.id.dymic_dtl_item_content));
		// Only the suffix is checked, since the row puts the answerer's name and a colon before
		// the text.
		assertTrue(text(row, R.id.user_reply_tv).endsWith(":几点开门？"));
	}

	/** A like on a reply that has answers of its own goes to that reply. */
	@Test
	public void likeReplyWithAnswers() {
		String author = other("13900000001", "老王");
		String li = other("13900000002", "小李");
		int postId = publish(author, "明水集市开张");
		int top = comment(li, postId, -1, "去看看");
		int reply = comment(author, postId, top, "欢迎");
		int answer = comment(li, postId, reply, "好的");
		Db.User me = login("13800000001");
		String token = db.login(me);

		DymicDtlCommActivity a = open(token, postId);
		RecyclerView rv = a.findViewById(R.id.dtl_comm_rv);
		listRow(rv, 1).findViewById(R.id.dymic_dtl_item_zan).performClick();
		FeedStore feed = FeedStore.of(db);
		// Row 1 is the reply 欢迎, which has the answer 好的; the like must land on the reply and
		// leave the answer with no likes.
		until("the like", () -> feed.comments.get(reply).zans.containsKey(me.id));
		assertTrue(feed.comments.get(answer).zans.isEmpty());
	}

	/** Before the replies have come, 关注 does nothing and the screen stays. */
	@Test
	public void followBeforeReplies() {
		String author = other("13900000001", "老王");
		String li = other("13900000002", "小李");
		int postId = publish(author, "明水集市开张");
		comment(li, postId, -1, "去看看");
		Db.User me = login("13800000001");
		String token = db.login(me);
		Intent extras = thread(token, postId);
		// The server stops after the extras are fetched, so the screen's own request for replies
		// cannot be answered and the follow tap meets a screen with no replies loaded.
		server.stop();

		DymicDtlCommActivity a = start(DymicDtlCommActivity.class, extras);
		click(a, R.id.comm_follow_btn);
		assertEquals("关注", text(a, R.id.comm_follow_btn));
	}

	/**
	 * Posts a comment as the token's owner and returns its new id; parent -1 makes a top-level
	 * comment, any other value answers that comment.
	 */
	private int comment(String token, int postId, int parent, String content) {
		return post(token, "/userActionComment/saveText.json", "{\"content\":\"" + content + "\",\"parentCommId\":" + parent + ",\"actionId\":" + postId + "}")
				.getAsJsonObject("res_bd").get("id").getAsInt();
	}

	/** The thread screen for the post's first comment, once its replies are in. */
	private DymicDtlCommActivity open(String token, int postId) {
		DymicDtlCommActivity a = start(DymicDtlCommActivity.class, thread(token, postId));
		RecyclerView rv = a.findViewById(R.id.dtl_comm_rv);
		// Waits until the list holds more than one item, which these tests take as the replies
		// having loaded.
		until("the replies", () -> rv.getAdapter().getItemCount() > 1);
		return a;
	}

	/** The screen's extras for the post's first comment, fetched as the post's page lists it. */
	private Intent thread(String token, int postId) {
		JsonObject list = post(token, "/userActionComment/list.json", "{\"count\":10,\"page\":1,\"actionId\":" + postId + "}");
		// Entry 0 of the first page, 10 per page, is the post's first listed comment; it is parsed
		// as DymicDtlListVo and passed as the dtlListVo extra.
		DymicDtlListVo comment = new Gson().fromJson(list.getAsJsonObject("res_bd").getAsJsonArray("list").get(0), DymicDtlListVo.class);
		return new Intent().putExtra("dymicVo", vo(token, postId)).putExtra("dtlListVo", comment);
	}
}
