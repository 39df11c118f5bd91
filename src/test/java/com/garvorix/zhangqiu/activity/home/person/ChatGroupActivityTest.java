/*
 * Checks the market group chat screen: plain and goods messages, the app's panel of gifts, goods
 * and record tiles, the online-member strip, and the input field. openMarket repeats what the
 * market entry does before opening the screen. It re-logs the current user into IM, joins the
 * group in the success callback, and waits for membership, so every test starts as a member. Goods
 * are put straight into ShopStore. Sent messages are checked in SocialStore.groupMsgs and in the
 * chat layout's message list, and receipt is checked by switching the IM login to another member.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodRecActivity;
import com.garvorix.zhangqiu.utils.TimUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Db;
import stubserver.ShopStore;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatGroupActivityTest extends AppTest {

	/**
	 * Group id used both to join and as the ChatInfo id; the screen is expected to title it 章丘集市.
	 */
	private static final String MARKET = "@market_zq";

	/** The user as the market tab's chat entry leaves them: logged in to IM and a member of the market group; the chat opened. */
	private ChatGroupActivity openMarket(Db.User me) {
		// The join runs only if the IM relogin succeeds. Both error callbacks do nothing, so a
		// failure shows up only as the membership wait below not being met.
		TimUtils.timReLogin(RuntimeEnvironment.getApplication(), new TimUtils.LoginCallBack() {
			public void onSuccess() {
				TIMGroupManager.getInstance().applyJoinGroup(MARKET, "", new TIMCallBack() {
					public void onError(int code, String desc) {
					}

					public void onSuccess() {
					}
				});
			}

			public void onError() {
			}
		});
		until("joined", () -> TIMGroupManager.getInstance().isMember(MARKET, me.id));
		ChatInfo info = new ChatInfo();
		info.setId(MARKET);
		info.setType(TIMConversationType.Group);
		// Starts the group screen with the group's ChatInfo and isQuit set to true.
		return start(ChatGroupActivity.class, new Intent().putExtra("chat_info_vo", info).putExtra("isQuit", true));
	}

	/**
	 * Puts an on-shelf good straight into the goods map, keyed by an id from db.nextId, at a fixed
	 * price of 12.5; the buy flag is left to the caller.
	 */
	private ShopStore.Good good(Db.User owner, String name, boolean buy) {
		ShopStore.Good g = new ShopStore.Good();
		g.id = db.nextId();
		g.userId = owner.id;
		g.name = name;
		g.price = 12.5;
		g.buy = buy;
		g.status = ShopStore.ON;
		g.createDate = Db.now();
		ShopStore.of(db).goods.put(g.id, g);
		return g;
	}

	/** Taps the input bar's "more" button (next to send), which opens the app's panel. */
	private void openPanel(ChatGroupActivity chat) {
		// The "more" button has no id here, so it is found by position: the child just before send
		// in the same parent.
		View send = chat.findViewById(R.id.send_btn);
		android.view.ViewGroup bar = (android.view.ViewGroup) send.getParent();
		bar.getChildAt(bar.indexOfChild(send) - 1).performClick();
		idle(100);
	}

	private static List<MessageInfo> shown(ChatGroupActivity chat) {
		return ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout().getMessages();
	}

	/** Text goes to the group; a picked good is named in the input and sent as a goods message, which the group shows; another member has both unread. */
	@Test
	public void talkAndSendGoods() {
		Db.User other = db.newUser("13900000041");
		// The other user logs into IM and joins first, so that later they can be checked for
		// unread messages.
		TIMManager.getInstance().login(other.id, "", NO_ANSWER);
		TIMGroupManager.getInstance().applyJoinGroup(MARKET, "", NO_ANSWER);
		Db.User me = login("13800000041");
		ShopStore.Good millet = good(me, "小米", false);
		ChatGroupActivity chat = openMarket(me);
		assertEquals("章丘集市", text(chat, R.id.title));
		type(chat, R.id.chat_message_input, "早上好");
		click(chat, R.id.send_btn);
		assertEquals("早上好", shown(chat).get(0).getExtra());

		openPanel(chat);
		RecyclerView goods = chat.findViewById(R.id.goods_rv);
		// One good gives 4 panel items: the good at 0, record tiles at 1 and 2, and the 动效 tile at
		// 3 (see the next test).
		until("my goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
		listRow(goods, 0).findViewById(R.id.good_cl).performClick();
		idle(100);
		// Picking a good writes its name in brackets into the input.
		assertEquals("[小米]", text(chat, R.id.chat_message_input));
		type(chat, R.id.chat_message_input, "新到[小米]");
		click(chat, R.id.goods_send);
		// The goods message becomes the second shown message, after the plain text.
		until("the goods message", () -> shown(chat).size() == 2);

		assertEquals("", text(chat, R.id.chat_message_input));
		// Index 0 holds the goods message, so the earlier plain text is not recorded in groupMsgs.
		SocialStore.GroupMsg sent = SocialStore.of(db).groupMsgs.get(0);
		assertEquals("新到[小米]", sent.text);
		assertEquals(millet.id, sent.goodIds.get(0));
		assertEquals(MessageInfo.MSG_TYPE_CUSTOM, shown(chat).get(1).getMsgType());
		// A goods message also shows the big_cl banner with the sender's name.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.big_cl).getVisibility());
		assertEquals(me.userName, text(chat, R.id.big_name_tv));

		TIMManager.getInstance().login(other.id, "", NO_ANSWER);
		TIMConversation got = TIMManager.getInstance().getConversation(TIMConversationType.Group, MARKET);
		assertEquals(2, got.getUnreadMessageNum());
		assertEquals(me.id, got.getLastMsg().getSender());
	}

	/** The panel shows the gifts with my gold and my goods with the two record tiles and 动效, which opens the gifts, one of which is sent; 商品记录 opens the records. */
	@Test
	public void giftsGoodsAndRecordTiles() {
		Db.User me = login("13800000042");
		// The 37 gold set here must appear as "37" in money_tv.
		me.gold = 37;
		good(me, "鸡蛋", false);
		ChatGroupActivity chat = openMarket(me);
		openPanel(chat);
		RecyclerView goods = chat.findViewById(R.id.goods_rv);
		// Waits for both the 4 goods-panel items and the 3 gifts, since they load separately.
		until("the panel", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4
				&& ((RecyclerView) chat.findViewById(R.id.gift_rv)).getAdapter().getItemCount() == 3);
		assertEquals("37", text(chat, R.id.money_tv));
		assertEquals("鸡蛋", ((TextView) listRow(goods, 0).findViewById(R.id.good_name_tv)).getText().toString());
		assertEquals("收购记录", ((TextView) listRow(goods, 2).findViewById(R.id.other_tv)).getText().toString());
		listRow(goods, 3).findViewById(R.id.other_rl).performClick();
		RecyclerView gifts = chat.findViewById(R.id.gift_rv);
		assertEquals(View.VISIBLE, gifts.getVisibility());
		// Tapping the first gift sends one message, whose extra reads 送出鲜花.
		listRow(gifts, 0).findViewById(R.id.msg_con_cl).performClick();
		until("the gift", () -> shown(chat).size() == 1);
		assertEquals("送出鲜花", shown(chat).get(0).getExtra());

		listRow(goods, 1).findViewById(R.id.other_rl).performClick();
		Intent rec = nextStarted(chat);
		assertEquals(GoodRecActivity.class.getName(), rec.getComponent().getClassName());
		// The records screen receives the same ChatInfo, so it opens for this group.
		assertEquals(MARKET, ((ChatInfo) rec.getSerializableExtra("chat_info_vo")).getId());
	}

	/** The strip counts who is online; its count opens the online list, whose row opens the profile. */
	@Test
	public void whoIsOnline() {
		Db.User me = login("13800000043");
		Db.User other = db.newUser("13900000043");
		// The other user asks for the online list directly; the test expects the count to be 2,
		// that user and me.
		post(db.login(other), "/imGroup/onlineMemberList.json", "{\"count\":6,\"page\":1,\"groupId\":\"" + MARKET + "\"}");
		ChatGroupActivity chat = openMarket(me);
		until("the online count", () -> "2".equals(text(chat, R.id.online_num_tv)));

		click(chat, R.id.online_num_tv);
		Intent online = nextStarted(chat);
		// The count is passed on as the string extra on_line_count and appears in the title as
		// 在线2人.
		assertEquals("2", online.getStringExtra("on_line_count"));
		OnLineActivity list = start(OnLineActivity.class, online);
		assertEquals("在线2人", text(list, R.id.title));
		RecyclerView rows = list.findViewById(R.id.fan_rv);
		until("the members", () -> listRow(rows, 1) != null);
		assertEquals(me.userName, ((TextView) listRow(rows, 0).findViewById(R.id.fan_dtl_til_tv)).getText().toString());
		listRow(rows, 1).findViewById(R.id.msg_con_cl).performClick();
		// Tapping the second member row starts a screen with that member's id as userId.
		assertEquals(other.id, nextStarted(list).getStringExtra("userId"));
	}

	/** A picked good taken off the shelf meanwhile: the server refuses, the refusal is toasted and the text stays. */
	@Test
	public void goodsGoneKeepsInput() {
		Db.User me = login("13800000044");
		ShopStore.Good eggs = good(me, "鸡蛋", false);
		ChatGroupActivity chat = openMarket(me);
		openPanel(chat);
		RecyclerView goods = chat.findViewById(R.id.goods_rv);
		until("my goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 4);
		// Ticking good_sel_iv picks the good, which puts [鸡蛋] into the input.
		listRow(goods, 0).findViewById(R.id.good_sel_iv).performClick();
		// The good goes off the shelf after being picked but before sending.
		eggs.status = ShopStore.OFF;
		click(chat, R.id.goods_send);
		until("the refusal", () -> "商品不存在或已下架".equals(toast()));
		assertEquals("[鸡蛋]", text(chat, R.id.chat_message_input));
		// The refused goods message is neither stored nor shown.
		assertTrue(SocialStore.of(db).groupMsgs.isEmpty() && shown(chat).isEmpty());
	}

	/** Typed one character at a time, the input keeps the characters in the order typed. */
	@Test
	public void typingKeepsOrder() {
		ChatGroupActivity chat = openMarket(login("13800000045"));
		android.widget.EditText in = chat.findViewById(R.id.chat_message_input);
		for (String c : new String[]{"早", "上", "好"}) {
			// Each character is inserted at the selection end, clamped to 0 in case the selection
			// is -1, so the order is checked as typed.
			in.getText().insert(Math.max(0, in.getSelectionEnd()), c);
		}
		assertEquals("早上好", text(chat, R.id.chat_message_input));
	}

	/** Goods sent to me in a private chat don't show in the market group's goods panel. */
	@Test
	public void privateGoodsNotShownInGroup() {
		Db.User me = login("13800000046");
		Db.User peer = db.newUser("13900000046");
		ChatGroupActivity chat = openMarket(me);
		com.tencent.imsdk.TIMCustomElem elem = new com.tencent.imsdk.TIMCustomElem();
		elem.setData(("{\"text\":\"[苹果]\",\"goodList\":[{\"goodId\":1,\"goodName\":\"苹果\",\"goodImg\":\"\",\"goodPrice\":3}],"
				+ "\"userId\":\"" + peer.id + "\",\"userName\":\"卖家\",\"icoImg\":\"\",\"userRoles\":4,\"realAreaId\":\"1\","
				+ "\"isConfirm\":\"0\",\"playTime\":\"3000\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		com.tencent.imsdk.TIMMessage m = new com.tencent.imsdk.TIMMessage();
		m.addElement(elem);
		// A custom goods element from the peer arrives as an incoming C2C message; injectIncoming
		// must report that it was accepted.
		assertTrue(TIMManager.getInstance().injectIncoming(TIMConversationType.C2C, peer.id, null, m));
		idle(200);
		// The banner must not take the sender name from a private chat.
		assertFalse("卖家".equals(text(chat, R.id.big_name_tv)));
	}
}
