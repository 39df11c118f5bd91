// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

/** A custom element: the app puts JSON bytes in its data. */
public class TIMCustomElem extends TIMElem {
	private byte[] data = new byte[0];

	public TIMCustomElem() {
		type = TIMElemType.Custom;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data == null ? new byte[0] : data;
	}
}
