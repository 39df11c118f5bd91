// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

	/** A text message from the login user, ready for ChatLayout.sendMessage. */
	public static MessageInfo buildTextMessage(String text) {
		TIMMessage msg = new TIMMessage();
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		msg.addElement(elem);
		MessageInfo info = new MessageInfo();
		info.setTIMMessage(msg);
		info.setSelf(true);
		info.setFromUser(TIMManager.getInstance().getLoginUser());
		info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
		info.setExtra(text);
		info.setMsgTime(System.currentTimeMillis());
		return info;
	}

	/** One MessageInfo for each element of the message; null for a null message. */
	public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage msg, boolean isGroup) {
		if (msg == null) {
			return null;
		}
		List<MessageInfo> list = new ArrayList<>();
		for (int i = 0; i < msg.getElementCount(); i++) {
			TIMElem elem = msg.getElement(i);
			MessageInfo info = new MessageInfo();
			info.setTIMMessage(msg);
			info.setFromUser(msg.getSender());
			info.setSelf(msg.isSelf());
			info.setGroup(isGroup);
			info.setMsgTime(msg.timestamp() * 1000);
			switch (elem.getType()) {
				case Text:
					info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
					info.setExtra(((TIMTextElem) elem).getText());
					break;
				// Image, sound, video and file elements get only a placeholder text here, while
				// TUIKit's own converter also records where the media data is kept.
				case Image:
					info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
					info.setExtra("[图片]");
					break;
				case Sound:
					info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
					info.setExtra("[语音]");
					break;
				case Video:
					info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
					info.setExtra("[视频]");
					break;
				case File:
					info.setMsgType(MessageInfo.MSG_TYPE_FILE);
					info.setExtra("[文件]");
					break;
				case Custom:
					info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
					info.setExtra("[自定义消息]");
					break;
				case GroupTips:
					TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
					info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
					// Only joins and quits get their own text here; TUIKit also words kicks and
					// admin changes.
					if (tips.getTipsType() == TIMGroupTipsType.Join) {
						info.setExtra(tips.getOpUser() + " 加入群组");
					} else if (tips.getTipsType() == TIMGroupTipsType.Quit) {
						info.setExtra(tips.getOpUser() + " 退出群组");
					} else {
						info.setExtra("[群提示]");
					}
					break;
				default:
					info.setMsgType(MessageInfo.MSG_TYPE_TIPS);
					info.setExtra("[系统消息]");
					break;
			}
			list.add(info);
		}
		return list;
	}
}
