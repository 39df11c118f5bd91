/*
 * Checks one-to-one chat on ChatActivity against the Tencent IM SDK and the test server. open
 * builds a C2C ChatInfo for the peer, starts the screen with it and waits for the chat layout. The
 * send test then switches the IM login to the peer to read the same conversation from the
 * receiving side.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import java.util.List;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatActivityTest extends AppTest {

	private ChatActivity open(Db.User peer) {
		ChatInfo info = new ChatInfo();
		info.setId(peer.id);
		info.setChatName(peer.userName);
		info.setType(TIMConversationType.C2C);
		// ChatActivity reads the ChatInfo from the chat_info_vo extra; needClearPush is passed as
		// true.
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("chat_info_vo", info).putExtra("needClearPush", true));
		until("the chat screen", () -> chat.findViewById(R.id.chat_layout) != null);
		return chat;
	}

	/** A typed message is sent to the peer, shows in the chat and heads the conversation list; the peer has it unread, from my name. */
	@Test
	public void privateMessageSent() {
		Db.User me = login("13800000031");
		Db.User peer = db.newUser("13900000031");
		ChatActivity chat = open(peer);
		assertEquals(peer.userName, text(chat, R.id.title));
		type(chat, R.id.chat_message_input, "明天集上见");
		click(chat, R.id.send_btn);

		ChatLayout layout = chat.findViewById(R.id.chat_layout);
		// The sent text is the first message in the chat layout, read through getExtra.
		assertEquals("明天集上见", layout.getMessageLayout().getMessages().get(0).getExtra());
		// The input is cleared after sending.
		assertEquals("", text(chat, R.id.chat_message_input));
		List<TIMConversation> convs = TIMManager.getInstance().getConversationList();
		assertEquals(peer.id, convs.get(0).getPeer());
		assertEquals("明天集上见", ((TIMTextElem) convs.get(0).getLastMsg().getElement(0)).getText());

		// Logging in as the peer, with a NO_ANSWER callback, makes the conversation list show my
		// message unread from the receiving side.
		TIMManager.getInstance().login(peer.id, "", NO_ANSWER);
		TIMConversation got = TIMManager.getInstance().getConversationList().get(0);
		assertEquals(me.id, got.getPeer());
		assertEquals(1, got.getUnreadMessageNum());
		assertEquals("明天集上见", ((TIMTextElem) got.getLastMsg().getElement(0)).getText());
		// The peer sees my profile nickname as my userName.
		assertEquals(me.userName, TIMFriendshipManager.getInstance().queryUserProfile(me.id).getNickName());
	}

	/** The follow button follows the peer on the server. */
	@Test
	public void followPeer() {
		Db.User me = login("13800000032");
		Db.User peer = db.newUser("13900000032");
		ChatActivity chat = open(peer);
		// The pause lets the screen load before the follow button is tapped.
		idle(300);
		click(chat, R.id.follow_btn);
		until("the follow", () -> "已关注".equals(text(chat, R.id.follow_btn)));
		assertTrue(FeedStore.of(db).follows(me.id, peer.id));
	}
}
