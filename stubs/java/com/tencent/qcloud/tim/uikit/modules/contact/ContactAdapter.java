// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.util.ArrayList;
import java.util.List;

/** The contacts a ContactListView shows and the listener for taps on them. */
public class ContactAdapter {
	private final List<ContactItemBean> data = new ArrayList<>();
	private ContactListView.OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(ContactListView.OnItemClickListener l) {
		onItemClickListener = l;
	}

	ContactListView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	List<ContactItemBean> getData() {
		return data;
	}
}
