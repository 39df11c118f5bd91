// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
	/** Called at application start; the in-process service needs no set-up, so configs may be null. */
	public static void init(Context context, int sdkAppID, Object configs) {
	}

	/** Logs the user in to the IM service; the callback runs on the main thread. */
	public static void login(String userid, String usersig, IUIKitCallBack callback) {
		TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				callback.onError("TUIKit", code, desc);
			}

			@Override
			public void onSuccess() {
				callback.onSuccess(null);
			}
		});
	}
}
