// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

/** A group system notice (group dissolved, join request, ...). */
public class TIMGroupSystemElem extends TIMElem {
	private final TIMGroupSystemElemType subtype;
	private final String groupId;

	public TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId) {
		type = TIMElemType.GroupSystem;
		this.subtype = subtype;
		this.groupId = groupId;
	}

	public TIMGroupSystemElemType getSubtype() {
		return subtype;
	}
}
