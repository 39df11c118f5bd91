/*
 * Checks that the contacts screen lists mutual followers. Both users follow each other through
 * saveFollow with isStatus "0", the current user is re-logged into IM, and the screen shows the
 * other user by name. After the other user posts isStatus "1", a fresh screen lists nobody.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.utils.TimUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.assertEquals;

public class CotactActivityTest extends AppTest {

	/** Users who follow each other are IM friends, listed by name on the contacts screen until one unfollows. */
	@Test
	public void browseContacts() {
		Db.User me = login("13800000101");
		Db.User other = db.newUser("13900000101");
		// Here isStatus "0" follows beiUserId; the later call with "1" reverses it for one side.
		post(db.login(me), "/userFollow/saveFollow.json", "{\"beiUserId\":\"" + other.id + "\",\"isStatus\":\"0\"}");
		post(db.login(other), "/userFollow/saveFollow.json", "{\"beiUserId\":\"" + me.id + "\",\"isStatus\":\"0\"}");
		TimUtils.timReLogin(RuntimeEnvironment.getApplication(), new TimUtils.LoginCallBack() {
			public void onSuccess() {
			}

			public void onError() {
			}
		});
		// The screen is opened only once IM reports me as the logged-in user.
		until("the IM login", () -> me.id.equals(TIMManager.getInstance().getLoginUser()));
		CotactActivity contacts = start(CotactActivity.class);
		ContactLayout layout = contacts.findViewById(R.id.contact_layout);
		assertEquals(1, layout.getChildCount());
		// The single contact entry is shown by the other user's userName.
		assertEquals(other.userName, ((TextView) layout.getContactListView().getChildAt(0)).getText().toString());

		post(db.login(other), "/userFollow/saveFollow.json", "{\"beiUserId\":\"" + me.id + "\",\"isStatus\":\"1\"}");
		// A new activity instance is started so that the list is loaded again after the unfollow.
		ContactLayout after = start(CotactActivity.class).findViewById(R.id.contact_layout);
		assertEquals(0, after.getContactListView().getChildCount());
	}
}
