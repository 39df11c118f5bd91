package com.garvorix.zhangqiu.activity.home.person;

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

	/** P16: for the IM user, the contacts screen builds its friend list (nobody has IM friends here, so it is empty). */
	@Test
	public void p16_browseContacts() {
		Db.User me = login("13800000101");
		TimUtils.timReLogin(RuntimeEnvironment.getApplication(), new TimUtils.LoginCallBack() {
			public void onSuccess() {
			}

			public void onError() {
			}
		});
		until("the IM login", () -> me.id.equals(TIMManager.getInstance().getLoginUser()));
		CotactActivity contacts = start(CotactActivity.class);
		ContactLayout layout = contacts.findViewById(R.id.contact_layout);
		assertEquals(1, layout.getChildCount());
		assertEquals(0, layout.getContactListView().getChildCount());
	}
}
