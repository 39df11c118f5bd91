// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.contact;

/** One contact: a friend's id and remark. */
public class ContactItemBean {
	private String id;
	private String remark;

	public ContactItemBean() {
	}

	public ContactItemBean(String id, String remark) {
		this.id = id;
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public String getRemark() {
		return remark;
	}
}
