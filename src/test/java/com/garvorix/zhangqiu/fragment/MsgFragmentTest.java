/*
 * Tests the message tab's counter list for a logged-in user who has one post. A second user likes
 * it, comments on it and follows its owner through the stub server. MainActivity then opens on
 * page 3, and the test reads each counter row's badge, taps one row and checks the started
 * activity and the cleared badge.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.msg.CommListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;

public class MsgFragmentTest extends AppTest {

	/** A like, a comment and a follow from another user show as counters; a tap clears the badge and opens the list. */
	@Test
	public void overviewCountsWhatHappened() {
		Db.User me = login("13800000011");
		// mine is what db.login returns for this user, and it is passed to post so that each
		// request acts as that user.
		String mine = db.login(me);
		post(mine, "/userAction/saveText.json", "{\"content\":\"卖小米\",\"hmc\":\"\",\"lng\":117.5,\"lat\":36.7}");
		JsonObject feed = post(mine, "/userAction/myList.json", "{\"userId\":\"" + me.id + "\",\"count\":10,\"page\":1}");
		// The new post's id is read from the first entry of the user's own list, not from
		// saveText's reply; with a single post, that entry is the new one.
		String postId = feed.getAsJsonObject("res_bd").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
		String other = db.login(db.newUser("13900000011"));
		post(other, "/userAction/saveZan.json", "{\"actionId\":" + postId + ",\"zanType\":0}");
		post(other, "/userActionComment/saveText.json", "{\"content\":\"多少钱\",\"parentCommId\":-1,\"actionId\":" + postId + ",\"lng\":0,\"lat\":0}");
		post(other, "/userFollow/saveFollow.json", "{\"beiUserId\":\"" + me.id + "\",\"isStatus\":\"0\"}");

		MainActivity main = start(MainActivity.class, new Intent().putExtra("nowPage", 3));
		RecyclerView counters = main.findViewById(R.id.msg_til_rv);
		until("the counters", () -> listRow(counters, 3) != null);
		// Three events were sent, so rows 0, 1 and 2 each read 1, while row 3 reads empty because
		// its badge is hidden or blank.
		for (int i = 0; i < 3; i++) assertEquals("1", badge(counters, i));
		assertEquals("", badge(counters, 3));

		listRow(counters, 2).findViewById(R.id.msg_til_cl).performClick();
		// idle lets the click's work run before the started intent and the badge are checked.
		idle(100);
		assertEquals(CommListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals("", badge(counters, 2));
	}

	/**
	 * Returns an empty string for a hidden badge, so an invisible badge and a blank one compare
	 * the same in the asserts.
	 */
	private static String badge(RecyclerView rv, int i) {
		TextView tv = listRow(rv, i).findViewById(R.id.msg_count_tv);
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
	}
}
