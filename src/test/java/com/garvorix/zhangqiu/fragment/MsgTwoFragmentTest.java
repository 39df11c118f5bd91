/*
 * Tests the conversation list on the message tab against the IM SDK, into which the test injects
 * incoming messages itself. receive builds a one-text message and injects it as a C2C message from
 * the sender's id, but only once the SDK reports this user as logged in. conversations switches to
 * the second tab and waits for its first row. One test blocks the peer twice through the row's
 * popup and checks the stored block; the other checks the row's fields and the push state, then
 * opens the chat and deletes the conversation.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgTwoFragmentTest extends AppTest {

	private RecyclerView conversations(MainActivity main) {
		((XTabLayout) main.findViewById(R.id.til_tab)).getTabAt(1).select();
		// The msg_rv lookup is scoped to the parent of zan_zanwu_cl rather than to the whole
		// activity, so it finds the list that sits beside that view.
		RecyclerView list = ((View) main.findViewById(R.id.zan_zanwu_cl).getParent()).findViewById(R.id.msg_rv);
		until("the conversation row", () -> listRow(list, 0) != null);
		return list;
	}

	private void receive(Db.User me, Db.User from, String words) {
		TIMMessage msg = new TIMMessage();
		TIMTextElem text = new TIMTextElem();
		text.setText(words);
		msg.addElement(text);
		// Waits until the SDK names this user as logged in before injecting, so the message
		// arrives for the logged-in account.
		until("the IM login", () -> me.id.equals(TIMManager.getInstance().getLoginUser()));
		TIMManager.getInstance().injectIncoming(TIMConversationType.C2C, from.id, null, msg);
	}

	/** 拉黑 on a conversation, once confirmed, blocks its peer on the server; blocking again is refused with the server's word. */
	@Test
	public void blockPeerFromConversation() {
		Db.User me = login("13800000022");
		Db.User other = db.newUser("13900000022");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("nowPage", 3));
		receive(me, other, "加个好友");
		RecyclerView list = conversations(main);
		// The first pass expects 拉黑成功 and the second, on the same row, 已经拉黑过该用户; each pass
		// confirms the latest popup's comit_ib and waits for that toast.
		for (String answer : new String[]{"拉黑成功", "已经拉黑过该用户"}) {
			listRow(list, 0).findViewById(R.id.iv_lahei).performClick();
			idle(300);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comit_ib).performClick();
			until(answer, () -> answer.equals(toast()));
		}
		// After both passes the stub store must hold exactly the block from me to the peer.
		assertTrue(SocialStore.of(db).blocked(me.id, other.id));
	}

	/** A received message lists its conversation with the sender's name, preview and unread count; a tap opens the chat, delete removes it. */
	@Test
	public void conversationsListedOpenedAndDeleted() {
		Db.User me = login("13800000021");
		Db.User other = db.newUser("13900000021");
		MainActivity main = start(MainActivity.class, new Intent().putExtra("nowPage", 3));
		receive(me, other, "小米还有吗");
		RecyclerView list = conversations(main);
		View row = listRow(list, 0);
		assertEquals(other.userName, ((android.widget.TextView) row.findViewById(R.id.msg_con_til_tv)).getText().toString());
		assertEquals("小米还有吗", ((android.widget.TextView) row.findViewById(R.id.msg_con_con_tv)).getText().toString());
		assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.msg_con_count_tv)).getText().toString());
		// Alongside the listing, the server's push state for this user must come to "0"; until
		// waits for it rather than checking at once.
		until("the push state", () -> "0".equals(SocialStore.of(db).pushState.get(me.id)));

		row.findViewById(R.id.msg_con_cl).performClick();
		Intent chat = nextStarted(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is keyed by the peer's user id, which is carried in the chat_info_vo extra.
		assertEquals(other.id, ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());

		// Delete must remove the conversation both from the SDK's list and from the adapter, which
		// leaves zero rows.
		listRow(list, 0).findViewById(R.id.iv_del).performClick();
		idle(100);
		assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
		assertEquals(0, list.getAdapter().getItemCount());
	}
}
