/*
 * Checks that the notification settings screen mirrors the server's stored switches and saves each
 * tap. icon reads which drawable a switch was drawn from, and stored asks the server as the given
 * user. Each wait polls both until the screen and the server agree.
 */
package com.garvorix.zhangqiu.activity.home.person;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotifySetActivityTest extends AppTest {

	/**
	 * On and off differ only in the background drawable, so this returns the resource id it was
	 * created from.
	 */
	private int icon(NotifySetActivity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Logs the user in again for a token, posts an empty JSON body and reads the key from
	 * res_bd.noticeSet as a "1" or "0" string.
	 */
	private String stored(Db.User u, String key) {
		return post(db.login(u), "/noticeSetting/noticeSetList.json", "{}").getAsJsonObject("res_bd")
				.getAsJsonObject("noticeSet").get(key).getAsString();
	}

	/** The switches show the server's settings; a tap turns comment notices off on the server and repaints, a second turns them on. */
	@Test
	public void toggleCommentNotices() {
		Db.User me = login("13800000081");
		NotifySetActivity set = start(NotifySetActivity.class);
		until("the settings", () -> icon(set, R.id.comm_iv) == R.mipmap.fond_town_foll_on);

		click(set, R.id.comm_iv);
		until("saved and shown off", () -> "0".equals(stored(me, "actionComment"))
				&& icon(set, R.id.comm_iv) == R.mipmap.fond_town_foll_off);
		// Only the comment switch changed; the like setting stays on.
		assertEquals("1", stored(me, "actionZan"));

		click(set, R.id.comm_iv);
		until("saved and shown on", () -> "1".equals(stored(me, "actionComment"))
				&& icon(set, R.id.comm_iv) == R.mipmap.fond_town_foll_on);
	}
}
