// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.List;

/** The login user's friends, one row each (remark, else nickname, else id); a tap goes to the adapter's listener. */
public class ContactListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(int position, ContactItemBean contact);
	}

	private final ContactAdapter adapter = new ContactAdapter();

	public ContactListView(Context context) {
		this(context, null);
	}

	public ContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ContactAdapter getAdapter() {
		return adapter;
	}

	/** Fetches the friend list and shows it. */
	public void loadFriends() {
		TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
			@Override
			public void onError(int code, String desc) {
				Log.e("ContactListView", "getFriendList failed: " + code + " " + desc);
			}

			@Override
			public void onSuccess(List<TIMFriend> friends) {
				adapter.getData().clear();
				for (TIMFriend f : friends) {
					adapter.getData().add(new ContactItemBean(f.getIdentifier(), f.getRemark()));
				}
				showRows();
			}
		});
	}

	private void showRows() {
		removeAllViews();
		int pad = Math.round(12 * getResources().getDisplayMetrics().density);
		List<ContactItemBean> data = adapter.getData();
		for (int i = 0; i < data.size(); i++) {
			ContactItemBean bean = data.get(i);
			int position = i;
			TextView row = new TextView(getContext());
			row.setPadding(pad, pad, pad, pad);
			String name = bean.getRemark();
			if (TextUtils.isEmpty(name)) {
				TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(bean.getId());
				name = profile == null ? "" : profile.getNickName();
			}
			row.setText(TextUtils.isEmpty(name) ? bean.getId() : name);
			row.setOnClickListener(v -> {
				if (adapter.getOnItemClickListener() != null) {
					adapter.getOnItemClickListener().onItemClick(position, bean);
				}
			});
			addView(row);
		}
	}
}
