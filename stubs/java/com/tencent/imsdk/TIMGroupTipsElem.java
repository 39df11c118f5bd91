// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

/** A group tip: someone joined or left, or the group changed. */
public class TIMGroupTipsElem extends TIMElem {
	private TIMGroupTipsType tipsType = TIMGroupTipsType.Invalid;
	private String groupId = "";
	private String opUser = "";

	public TIMGroupTipsElem() {
		type = TIMElemType.GroupTips;
	}

	TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, String opUser) {
		this();
		this.tipsType = tipsType;
		this.groupId = groupId;
		this.opUser = opUser;
	}

	public TIMGroupTipsType getTipsType() {
		return tipsType;
	}

	public String getOpUser() {
		return opUser;
	}
}
