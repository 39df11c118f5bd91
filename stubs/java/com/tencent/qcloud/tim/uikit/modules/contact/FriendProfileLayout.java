// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A user's profile: the nickname, when known, and the id. */
public class FriendProfileLayout extends LinearLayout {
	private final TextView nameView;
	private final TextView idView;

	public FriendProfileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		nameView = new TextView(context);
		idView = new TextView(context);
		addView(nameView);
		addView(idView);
	}

	/** Shows the user of a ChatInfo or a ContactItemBean. */
	public void initData(Object data) {
		String id;
		String name;
		if (data instanceof ChatInfo) {
			id = ((ChatInfo) data).getId();
			name = ((ChatInfo) data).getChatName();
		} else if (data instanceof ContactItemBean) {
			id = ((ContactItemBean) data).getId();
			name = ((ContactItemBean) data).getRemark();
		} else {
			return;
		}
		if (TextUtils.isEmpty(name) && id != null) {
			TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(id);
			if (profile != null) {
				name = profile.getNickName();
			}
		}
		nameView.setText(TextUtils.isEmpty(name) ? id : name);
		idView.setText("ID: " + (id == null ? "" : id));
	}
}
