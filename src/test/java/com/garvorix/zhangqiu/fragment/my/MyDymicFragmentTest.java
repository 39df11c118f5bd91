/*
 * Robolectric tests of the posts list on the user's own page, built on FeedBase's helpers. Each
 * test publishes one post as the logged-in user, opens MainActivity on page 4, finds
 * MyDymicFragment one level down and waits for its first adapter to hold that post. It then acts
 * on the row and checks the server's FeedStore together with the adapter's data.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.FeedBase;

import org.junit.Test;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyDymicFragmentTest extends FeedBase {

	/**
	 * Searches the child fragments of every top-level fragment, since MyDymicFragment is not
	 * attached to the activity directly.
	 */
	private MyDymicFragment mine(MainActivity main) {
		for (Fragment my : main.getSupportFragmentManager().getFragments())
			for (Fragment f : my.getChildFragmentManager().getFragments())
				if (f instanceof MyDymicFragment) return (MyDymicFragment) f;
		throw new AssertionError("no posts list shown");
	}

	/** My page's posts list, once it shows my one post. */
	private MyDymicFragment myPost() {
		MyDymicFragment f = mine(start(MainActivity.class, new Intent().putExtra("nowPage", 4)));
		// Index 0 of adapterList and viewPagerConList is the list that holds the post.
		until("my post", () -> f.adapterList.get(0).getData().size() == 1);
		return f;
	}

	/** Deleting my post asks twice; 暂不删除 keeps it, 继续删除 deletes it on the server and drops the row. */
	@Test
	public void deleteMyPost() {
		Db.User me = login("13800000001");
		int id = publish(db.login(me), "旧摊位转让");
		MyDymicFragment f = myPost();
		RecyclerView rv = f.viewPagerConList.get(0).findViewById(R.id.dymic_rv);
		View del = listRow(rv, 0).findViewById(R.id.del_iv);
		assertTrue(del.isShown());

		del.performClick();
		idle(100);
		confirm("您确定要删除动态吗？");
		assertEquals("内容删除后无法恢复", text(popup().getContentView(), R.id.til_tv));
		// Cancelling at the second question, after the first one was confirmed, must still leave
		// the post undeleted on the server.
		popup().getContentView().findViewById(R.id.cancel_ib).performClick();
		idle(300);
		assertFalse(FeedStore.of(db).posts.get(id).deleted);

		del.performClick();
		idle(100);
		confirm("您确定要删除动态吗？");
		confirm("内容删除后无法恢复");
		until("the row removed", () -> f.adapterList.get(0).getData().isEmpty());
		assertTrue(FeedStore.of(db).posts.get(id).deleted);
	}

	/** A like the server refuses (the post was deleted meanwhile) is taken back on the row. */
	@Test
	public void likeRefused_rowTakesItBack() {
		Db.User me = login("13800000001");
		int id = publish(db.login(me), "旧摊位转让");
		MyDymicFragment f = myPost();
		RecyclerView rv = f.viewPagerConList.get(0).findViewById(R.id.dymic_rv);
		// The post is marked deleted only after the row has loaded, so the row still shows it
		// while the server refuses the like.
		FeedStore.of(db).posts.get(id).deleted = true;
		listRow(rv, 0).findViewById(R.id.zan_iv).performClick();
		until("the refusal", () -> "动态不存在或已删除".equals(toast()));
		// Both the adapter's data and the shown count must be back at zero.
		assertEquals(0, f.adapterList.get(0).getData().get(0).getIsZan());
		assertEquals("0", text(listRow(rv, 0), R.id.zan_tv));
	}
}
