/*
 * Checks the screen that lists the posts the logged-in user has collected, which is reached from
 * RecuitMyActivity. Each test seeds posts in the shared Db through RecruitStore and marks them as
 * collected by a user. It then starts the screen and asserts which rows the list shows and which
 * screen a row tap starts. Openings show first, and the sel_iv toggle switches the same recuit_rv
 * list to seekers.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import stubserver.Db;
import stubserver.RecruitStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecuitCollActivityTest extends RecruitBase {

	/** My collected openings, then my collected seekers; a seeker row opens the seeker's detail. */
	@Test
	public void myCollectedPosts() {
		Db.User me = login("13800000001");
		Db.User boss = db.newUser("13900000002");
		// This opening is collected by someone else, so the wait for exactly one row fails if
		// other users' collections leak into my list.
		post(boss, "4", "会计").collectors.add("other");
		post(boss, "4", "面点师").collectors.add(me.id);
		// Kind "5" is a seeker post, so it stays hidden until the seeker mode is chosen.
		RecruitStore.Post seeker = post(boss, "5", "出纳");
		seeker.collectors.add(me.id);
		RecuitMyActivity my = start(RecuitMyActivity.class);
		click(my, R.id.recuit_go_coll_cl);
		// started(my) returns the intent RecuitMyActivity fired, so the collected screen starts
		// with exactly the extras its caller sent.
		RecuitCollActivity c = start(RecuitCollActivity.class, started(my));

		RecyclerView rv = c.findViewById(R.id.recuit_rv);
		until("collected openings", () -> rv.getAdapter().getItemCount() == 1);
		assertEquals("面点师", cellText(rv, 0, R.id.recuit_til_tv));
		// The row's button opens a chat with the poster, so the ChatInfo id must equal the boss's
		// user id.
		cell(rv, 0, R.id.recuit_ib).performClick();
		Intent chat = nextStarted(c);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(boss.id, ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());

		click(c, R.id.sel_iv);
		// The same RecyclerView is reused for seekers, so the wait keys on row 0's title changing
		// rather than on a new list.
		until("collected seekers", () -> cellText(rv, 0, R.id.recuit_til_tv).equals("出纳"));
		cell(rv, 0, R.id.msg_con_cl).performClick();
		Intent dtl = nextStarted(c);
		assertEquals(JobDtlActivity.class.getName(), dtl.getComponent().getClassName());
		// The post id is a string in the store but an int extra here, and the default 0 makes a
		// missing extra fail the assertion.
		assertEquals(Integer.parseInt(seeker.id), dtl.getIntExtra("recuit_id", 0));
	}

	/** After the last page, switching the mode there and back still loads every page again. */
	@Test
	public void allPagesAgainAfterModeSwitch() {
		Db.User me = login("13800000001");
		Db.User boss = db.newUser("13900000002");
		// Eleven collected openings make the list load a second page after the first.
		for (int i = 0; i < 11; i++) post(boss, "4", "岗位" + i).collectors.add(me.id);
		RecuitCollActivity c = start(RecuitCollActivity.class);
		RecyclerView rv = c.findViewById(R.id.recuit_rv);
		BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
		// getItemCount can count more rows than the data holds, so the later waits check
		// getData().size() for the real rows.
		until("the first page", () -> adapter.getItemCount() > 10);
		rv.scrollToPosition(10);
		until("the second page", () -> adapter.getData().size() == 11);
		rv.scrollToPosition(11);
		until("the end of the list", () -> adapter.getItemCount() == 11);

		click(c, R.id.sel_iv);
		// No seekers are collected, so seeker mode shows the empty view and hides the list, which
		// marks the switch as done.
		until("the seekers", () -> !rv.isShown());
		click(c, R.id.sel_iv);
		until("the openings again", () -> rv.isShown());
		// Reaching eleven rows again proves that the mode switch resets paging after the end was
		// reached.
		rv.scrollToPosition(10);
		until("the second page again", () -> adapter.getData().size() == 11);
	}

	/** Nothing collected shows the empty view. */
	@Test
	public void nothingCollected() {
		login("13800000001");
		RecuitCollActivity c = start(RecuitCollActivity.class);
		until("the empty view", () -> c.findViewById(R.id.fan_zanwu_cl).isShown());
		assertTrue(!c.findViewById(R.id.recuit_rv).isShown());
	}
}
