/*
 * Searches users by name on SearchListActivity against the test server, then checks the result
 * list, the saved history, following and opening a profile.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.FeedBase;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchListActivityTest extends FeedBase {

	/** A name search lists the matching users; 关注 follows one, a row opens their page, and the query joins the history. */
	@Test
	public void searchUsersByName() {
		// Two other users are set up before login; only 王大 contains the query 王, so exactly one
		// row is expected.
		other("13900000001", "王大");
		other("13900000002", "李三");
		Db.User me = login("13800000001");
		SearchListActivity a = start(SearchListActivity.class);
		type(a, R.id.search_et, "王");
		click(a, R.id.search_btn);
		RecyclerView rv = a.findViewById(R.id.fan_rv);
		until("the result", () -> rv.getAdapter().getItemCount() >= 1);
		assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter()).getData().size());
		assertEquals("搜索“王”", text(a, R.id.search_tip));
		View row = listRow(rv, 0);
		assertEquals("王大", text(row, R.id.fan_dtl_til_tv));
		// The history string stored under linling_search_list must now contain the query.
		assertTrue(((String) SPUtils.get(a, "linling_search_list", "")).contains("王"));

		row.findViewById(R.id.fan_dtl_follow_btn).performClick();
		// The user's id is looked up by name in db.users, because no reference was kept when the
		// user was set up.
		Db.User wang = db.users.values().stream().filter(u -> "王大".equals(u.userName)).findFirst().get();
		until("the follow", () -> FeedStore.of(db).follows(me.id, wang.id));

		listRow(rv, 0).findViewById(R.id.msg_con_cl).performClick();
		android.content.Intent page = nextStarted(a);
		assertEquals(OtherPerInfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(wang.id, page.getStringExtra("userId"));
	}
}
