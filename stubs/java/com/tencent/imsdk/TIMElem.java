// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

/** One part of a message; the subclass fixes its type. */
public class TIMElem {
	protected TIMElemType type = TIMElemType.Invalid;

	public TIMElemType getType() {
		return type;
	}
}
