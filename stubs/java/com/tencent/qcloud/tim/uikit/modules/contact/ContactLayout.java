// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The contacts screen's body: a ContactListView of the login user's friends. */
public class ContactLayout extends LinearLayout {
	private ContactListView contactListView;

	public ContactLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Builds the list and loads the friends into it. */
	public void initDefault() {
		if (contactListView == null) {
			contactListView = new ContactListView(getContext());
			addView(contactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		contactListView.loadFriends();
	}

	public ContactListView getContactListView() {
		if (contactListView == null) {
			initDefault();
		}
		return contactListView;
	}
}
