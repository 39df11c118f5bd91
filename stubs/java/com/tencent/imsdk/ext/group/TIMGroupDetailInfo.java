// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk.ext.group;

/** What is known of a group: its id, name and face URL (empty when none). */
public class TIMGroupDetailInfo {
	private final String groupId;
	private String groupName = "";
	private String faceUrl = "";

	public TIMGroupDetailInfo(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName == null ? "" : groupName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl == null ? "" : faceUrl;
	}
}
