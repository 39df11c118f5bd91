// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

/** One member of a group; a plain object (the app turns it into JSON). */
public class TIMGroupMemberInfo {
	private String user;
	private long joinTime;

	public TIMGroupMemberInfo(String user, long joinTime) {
		this.user = user;
		this.joinTime = joinTime;
	}

	public String getUser() {
		return user;
	}

	/** Seconds since the epoch. */
	public long getJoinTime() {
		return joinTime;
	}
}
