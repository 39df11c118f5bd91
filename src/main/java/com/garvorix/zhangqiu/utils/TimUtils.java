/*
 * Logs into the chat UI kit again using the user ID and signature stored in preferences, and
 * reduces its callback to plain success or failure.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;

import com.linling.mylibrary.utils.SPUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TimUtils {
    public interface LoginCallBack {
        void onSuccess();

        void onError();
    }

    public static void timReLogin(Context context, LoginCallBack callBack) {
        TUIKit.login((String) SPUtils.get(context, "operId", ""), (String) SPUtils.get(context, "linling_tenSige", ""), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // callBack must be non-null, as both branches call it without a check.
                callBack.onSuccess();
            }

            @Override
            public void onError(String module, int errCode, String desc) {
                // The module, error code and description are dropped, so callers only learn that
                // login failed.
                callBack.onError();
            }
        });
    }
}
