// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/**
 * A chat screen's body: title bar, message list and input bar. setChatInfo opens a conversation
 * (a group's without a chat name takes the group's name into the ChatInfo), shows its messages
 * and marks them read; new messages of that conversation are added as they arrive, until
 * exitChat.
 */
public class ChatLayout extends LinearLayout implements TIMMessageListener {
	private static final String TAG = "ChatLayout";

	private TextView titleBar;
	private MessageLayout messageLayout;
	private InputLayout inputLayout;
	private ChatInfo chatInfo;
	private TIMConversation conversation;

	public ChatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Builds the title bar, message list and input bar; later calls do nothing. */
	public void initDefault() {
		if (messageLayout != null) {
			return;
		}
		Context ctx = getContext();
		titleBar = new TextView(ctx);
		titleBar.setGravity(Gravity.CENTER);
		int pad = Math.round(12 * getResources().getDisplayMetrics().density);
		titleBar.setPadding(pad, pad, pad, pad);
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		messageLayout = new MessageLayout(ctx);
		addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		inputLayout = new InputLayout(ctx);
		inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
		addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setChatInfo(ChatInfo info) {
		initDefault();
		exitChat();
		chatInfo = info;
		if (info == null) {
			return;
		}
		TIMConversationType type = info.getType() == null ? TIMConversationType.C2C : info.getType();
		boolean isGroup = type == TIMConversationType.Group;
		TIMGroupDetailInfo group = isGroup ? TIMGroupManager.getInstance().queryGroupInfo(info.getId()) : null;
		if (group != null && (info.getChatName() == null || info.getChatName().isEmpty())) {
			info.setChatName(group.getGroupName());
		}
		titleBar.setText(info.getChatName());
		conversation = TIMManager.getInstance().getConversation(type, info.getId());
		if (conversation == null) {
			Log.e(TAG, "no conversation for " + info.getId() + ": not logged in");
			return;
		}
		messageLayout.clearMessages();
		for (TIMMessage msg : conversation.getLocalMessages()) {
			messageLayout.addMessages(MessageInfoUtil.TIMMessage2MessageInfo(msg, isGroup));
		}
		conversation.setReadMessage(null, null);
		TIMManager.getInstance().addMessageListener(this);
	}

	public View getTitleBar() {
		initDefault();
		return titleBar;
	}

	public MessageLayout getMessageLayout() {
		initDefault();
		return messageLayout;
	}

	public InputLayout getInputLayout() {
		initDefault();
		return inputLayout;
	}

	/** Sends the message into the open conversation; it shows up in the list once delivered. */
	public void sendMessage(MessageInfo msg, boolean retry) {
		if (conversation == null || msg == null || msg.getTIMMessage() == null) {
			Log.e(TAG, "sendMessage: no open conversation or no message");
			return;
		}
		conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
			@Override
			public void onError(int code, String desc) {
				Toast.makeText(getContext(), "发送失败: " + code + " " + desc, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(TIMMessage timMessage) {
			}
		});
	}

	/** Stops following the conversation; safe to call more than once. */
	public void exitChat() {
		TIMManager.getInstance().removeMessageListener(this);
		conversation = null;
	}

	@Override
	public boolean onNewMessages(List<TIMMessage> msgs) {
		TIMConversation open = conversation;
		if (open == null) {
			return false;
		}
		boolean shown = false;
		for (TIMMessage msg : msgs) {
			TIMConversation c = msg.getConversation();
			if (c != null && c.getType() == open.getType() && c.getPeer().equals(open.getPeer())) {
				messageLayout.addMessages(MessageInfoUtil.TIMMessage2MessageInfo(msg, open.getType() == TIMConversationType.Group));
				shown = true;
			}
		}
		if (shown) {
			open.setReadMessage(null, null);
		}
		return false;
	}
}
