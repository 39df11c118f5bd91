/*
 * Checks the same-town list and the weekly ranking of user locations. at(...) creates a user and
 * saves its position through /locationUser/save.json with that user's own login. Each test then
 * starts a screen, waits for its rows and checks order, distance text and the profile intent.
 */
package com.garvorix.zhangqiu.activity.home.location;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;

import org.junit.Before;
import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LocationListTest extends AppTest {

	private Db.User me;

	@Before
	public void setUp() {
		me = login("13800001311");
	}

	/** Another user reports a position from its own device. */
	private Db.User at(String mobile, String name, double lat, double lng) {
		Db.User u = db.newUser(mobile);
		u.userName = name;
		// Posting with the token from db.login(u) stores the position for u, not for me.
		post(db.login(u), "/locationUser/save.json", "{\"lat\":" + lat + ",\"lng\":" + lng + "}");
		return u;
	}

	private static String rowText(RecyclerView list, int pos, int id) {
		return ((TextView) listRow(list, pos).findViewById(id)).getText().toString();
	}

	/** Users in my town, nearest first, with their distance; the avatar opens their profile. */
	@Test
	public void sameTownUsers() {
		// My own position is saved first, because the near and far users are measured from it.
		post(db.login(me), "/locationUser/save.json", "{\"lat\":36.7128,\"lng\":117.5265}");
		Db.User far = at("13800001312", "远邻", 36.7200, 117.5265);
		// 近邻 is 0.001° of latitude from me, about 0.111 km, shown as "0.11km". 远邻 is 0.0072° away,
		// about 0.8 km, so it comes second.
		Db.User near = at("13800001313", "近邻", 36.7138, 117.5265);
		// This user is about 14 km away and is expected to be outside the two rows.
		at("13800001314", "官庄人", 36.5920, 117.4810);
		LocSamDisActivity a = start(LocSamDisActivity.class);
		RecyclerView list = a.findViewById(R.id.zan_rv);
		until("the rows", () -> list.getAdapter().getItemCount() >= 2);
		assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter()).getData().size());
		assertEquals("近邻", rowText(list, 0, R.id.til_tv));
		assertEquals("0.11km", rowText(list, 0, R.id.dis_tv));
		assertEquals("远邻", rowText(list, 1, R.id.til_tv));
		listRow(list, 0).findViewById(R.id.photo_iv).performClick();
		Intent open = nextStarted(a);
		assertEquals(OtherPerInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(near.id, open.getStringExtra("userId"));
	}

	/** This week's ranking, farthest from home first; a row opens that user's profile. */
	@Test
	public void weeklyRanking() {
		Db.User home = at("13800001315", "恋家", 36.7130, 117.5265);
		Db.User away = at("13800001316", "远行", 36.5920, 117.4810);
		LocRankListActivity a = start(LocRankListActivity.class);
		RecyclerView list = a.findViewById(R.id.zan_rv);
		until("the rows", () -> list.getAdapter().getItemCount() >= 2);
		assertEquals("远行", rowText(list, 0, R.id.til_tv));
		assertEquals("恋家", rowText(list, 1, R.id.til_tv));
		listRow(list, 1).findViewById(R.id.rank_dis_item_cl).performClick();
		assertEquals(home.id, nextStarted(a).getStringExtra("userId"));
	}

	/** More ranked users than a page: scrolling to the end loads the rest of the ranking. */
	@Test
	public void weeklyRanking_loadsNextPage() {
		for (int i = 0; i < 12; i++) {
			// Twelve users get mobiles 13800001410 to 13800001421, each 0.01° further south, from
			// 36.60 down to 36.49.
			at("138000014" + (10 + i), "行者" + i, 36.60 - i / 100.0, 117.4810);
		}
		LocRankListActivity a = start(LocRankListActivity.class);
		RecyclerView list = a.findViewById(R.id.zan_rv);
		com.chad.library.adapter.base.BaseQuickAdapter<?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter();
		until("the first page", () -> rows.getData().size() == 10);
		// Asking for row 10 reaches past the ten rows of the first page, so the list has to load
		// more.
		listRow(list, 10);
		until("the second page", () -> rows.getData().size() >= 12);
		assertEquals(12, rows.getData().size());
	}

}
