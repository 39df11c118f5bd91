// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
	void onSuccess(Object data);

	void onError(String module, int errCode, String errMsg);
}
