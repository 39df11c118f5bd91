// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
	private String path = "";

	public TIMVideoElem() {
		type = TIMElemType.Video;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path == null ? "" : path;
	}
}
