// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
	public TIMFileElem() {
		type = TIMElemType.File;
	}
}
