// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
	private String path = "";

	public TIMImageElem() {
		type = TIMElemType.Image;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path == null ? "" : path;
	}
}
