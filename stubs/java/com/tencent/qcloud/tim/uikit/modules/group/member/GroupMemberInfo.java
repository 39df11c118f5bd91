// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import com.tencent.imsdk.TIMGroupMemberInfo;

/** A group member as the kit shows it. */
public class GroupMemberInfo {
	private String account;
	private long joinTime;

	public GroupMemberInfo() {
	}

	/** Fills this from the IM member and returns it. */
	public GroupMemberInfo covertTIMGroupMemberInfo(TIMGroupMemberInfo info) {
		account = info.getUser();
		joinTime = info.getJoinTime();
		return this;
	}
}
