/*
 * Drives the message-list screens against the test server and checks what each one lists and where
 * a tap leads. Each test first seeds server state, either with post calls made under a user's
 * token or directly through the FeedStore and WalletStore objects. It then starts the screen and
 * reads rows through row, which waits until the RecyclerView has laid out the wanted position. The
 * two comment tests share me and postId, which commented must fill before the screen opens.
 * commentsOn counts the stored comments afterwards, to show whether a reply reached the server.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanDtlActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NoticeListsTest extends AppTest {

	/**
	 * The logged-in user of the current test, set either by commented or at the top of a test.
	 */
	private Db.User me;
	/**
	 * Id of my post, as a String; commentsOn compares each comment's actionId against it.
	 */
	private String postId;

	/** Me, with a post that another user commented on. */
	private void commented() {
		me = login("13800000071");
		// db.login(me) yields the token string that post sends, so the calls below act as me
		// without going through the UI.
		String mine = db.login(me);
		post(mine, "/userAction/saveText.json", "{\"content\":\"卖小米\",\"hmc\":\"\",\"lng\":117.5,\"lat\":36.7}");
		// Reads the id of the first entry of my list (page 1, count 10); the post saved just
		// before is taken to be that entry.
		postId = post(mine, "/userAction/myList.json", "{\"userId\":\"" + me.id + "\",\"count\":10,\"page\":1}")
				.getAsJsonObject("res_bd").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
		// A second, new user comments on my post, with parentCommId -1 and the post id unquoted as
		// actionId. After this the post has exactly one stored comment, which both reply tests
		// count from.
		post(db.login(db.newUser("13900000071")), "/userActionComment/saveText.json",
				"{\"content\":\"多少钱\",\"parentCommId\":-1,\"actionId\":" + postId + ",\"lng\":0,\"lat\":0}");
	}

	private View row(Activity a, int list, int i) {
		RecyclerView rv = a.findViewById(list);
		// Rows exist only after the list's load completes, so it waits first; listRow runs again
		// because the lambda's result is not kept.
		until("row " + i, () -> listRow(rv, i) != null);
		return listRow(rv, i);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private View replyPopup(CommListActivity a) {
		// Tapping the first row's msg_con_cl area opens the quick-reply popup; idle(300) lets it
		// show before the latest popup is fetched from the Robolectric application shadow.
		row(a, R.id.zan_rv, 0).findViewById(R.id.msg_con_cl).performClick();
		idle(300);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView();
	}

	private int commentsOn(String actionId) {
		int n = 0;
		// Compares actionId as text because postId is a String. For example, the other user's
		// comment plus my reply gives 2.
		for (FeedStore.Comment c : FeedStore.of(db).comments.values()) if (String.valueOf(c.actionId).equals(actionId)) n++;
		return n;
	}

	/** A comment on my post is listed; a quick reply posts my comment on that post. */
	@Test
	public void replyToReceivedComment() {
		commented();
		CommListActivity list = start(CommListActivity.class);
		assertEquals("多少钱", text(row(list, R.id.zan_rv, 0), R.id.fan_tip_tv));
		View popup = replyPopup(list);
		((TextView) popup.findViewById(R.id.popup_dymic_comm_et)).setText("五块一斤");
		popup.findViewById(R.id.comm_btn).performClick();
		// Waits for the success toast instead of a fixed pause, since the reply has to make a
		// round trip to the server.
		until("the reply", () -> "回复成功".equals(toast()));
		assertEquals(2, commentsOn(postId));
	}

	/** A blank quick reply is refused by the popup and sends nothing. */
	@Test
	public void blankReplyNotSent() {
		commented();
		CommListActivity list = start(CommListActivity.class);
		View popup = replyPopup(list);
		((TextView) popup.findViewById(R.id.popup_dymic_comm_et)).setText("   ");
		popup.findViewById(R.id.comm_btn).performClick();
		idle(300);
		// The text is three spaces; the refusal toast appears without a wait, and the count
		// staying at 1 shows that no comment was stored.
		assertEquals("还没有填写任何内容哦！", toast());
		assertEquals(1, commentsOn(postId));
	}

	/** Running activities open their page (with my id when it needs login); an expired one does nothing. */
	@Test
	public void activities() {
		me = login("13800000073");
		ActiveListActivity list = start(ActiveListActivity.class);
		// Row 2 is expected to be expired and row 1 running, so this test depends on the order in
		// which the server lists activities.
		View expired = row(list, R.id.fan_rv, 2);
		assertEquals("已过期", text(expired, R.id.ban_statu_tv));
		expired.findViewById(R.id.msg_con_cl).performClick();
		// No intent is started for the expired row.
		assertNull(nextStarted(list));

		View running = row(list, R.id.fan_rv, 1);
		assertEquals("进行中", text(running, R.id.ban_statu_tv));
		running.findViewById(R.id.msg_con_cl).performClick();
		Intent page = nextStarted(list);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The url is the server's base url plus the banner page, with my id appended as userId.
		assertEquals(server.baseUrl() + "/files/banner2.html?userId=" + me.id, page.getStringExtra("url"));
	}

	/** What the server told me (here: thanks for feedback) is listed as a system notice. */
	@Test
	public void systemNotices() {
		me = login("13800000074");
		// Feedback is posted directly as me; the server's reply is then expected as the first
		// system notice.
		post(db.login(me), "/user/feedBack.json", "{\"fbContent\":\"地图打不开\",\"userMobile\":\"\",\"imgList\":\"[]\"}");
		SysMsgListActivity list = start(SysMsgListActivity.class);
		assertEquals("感谢您的反馈，我们会尽快处理", text(row(list, R.id.fan_rv, 0), R.id.con_tv));
	}

	/** My bill lines are listed as payment notices; a row opens its bill. */
	@Test
	public void paymentNotices() {
		me = login("13800000075");
		// Credits 5 to me as a RECHARGE bill titled 余额充值; the id of the returned bill is what the
		// row must pass on.
		WalletStore.Bill b = WalletStore.of(db).credit(db, me, 5, WalletStore.RECHARGE, "余额充值", null);
		SysChageListActivity list = start(SysChageListActivity.class);
		View row = row(list, R.id.fan_rv, 0);
		assertEquals("余额充值", text(row, R.id.til_tv));
		row.findViewById(R.id.msg_con_cl).performClick();
		Intent dtl = nextStarted(list);
		assertEquals(ZhangDanDtlActivity.class.getName(), dtl.getComponent().getClassName());
		// The bill detail screen receives the bill id as its "id" extra.
		assertEquals(b.id, dtl.getStringExtra("id"));
	}
}
