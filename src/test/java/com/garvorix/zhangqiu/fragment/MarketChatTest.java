/*
 * Checks the chat channel on the shop tab. Tapping it joins the user to the market group and opens
 * ChatGroupActivity for that group, and the chat's extras and the group membership are asserted.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MarketChatTest extends AppTest {

	/** The shop tab's channel logs in to IM again when needed, joins the market group and opens its chat. */
	@Test
	public void joinMarketChannel() {
		Db.User me = login("13800000051");
		// nowPage 2 opens MainActivity on the shop tab.
		MainActivity main = start(MainActivity.class, new Intent().putExtra("nowPage", 2));
		idle(500);
		click(main, R.id.chat_cl);
		// A lambda cannot assign a local, so the started intent is kept in the field below until
		// the chat opens.
		until("the chat opens", () -> (started = nextStarted(main)) != null);
		Intent chat = started;
		assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
		ChatInfo info = (ChatInfo) chat.getSerializableExtra("chat_info_vo");
		assertEquals("@market_zq", info.getId());
		assertEquals(TIMConversationType.Group, info.getType());
		// isQuit must be passed as true, because the default false makes a missing extra fail.
		assertTrue(chat.getBooleanExtra("isQuit", false));
		assertTrue(TIMGroupManager.getInstance().isMember("@market_zq", me.id));
	}

	private Intent started;
}
