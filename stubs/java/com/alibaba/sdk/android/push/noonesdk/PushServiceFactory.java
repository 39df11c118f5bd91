// Stand-in for Aliyun push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): the in-process push service.
// Registering gives this install a device id (kept in SharedPreferences); binding stores the account; each answers
// the callback on the main thread.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static final PushService SERVICE = new PushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        SERVICE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class PushService implements CloudPushService {

        private final Handler main = new Handler(Looper.getMainLooper());
        private Context context;
        private String deviceId;
        private String account;

        @Override
        public void register(Context ctx, CommonCallback callback) {
            if (context == null && ctx != null) {
                init(ctx);
            }
            if (deviceId == null) {
                if (context != null) {
                    SharedPreferences sp = context.getSharedPreferences("stub_push", Context.MODE_PRIVATE);
                    deviceId = sp.getString("deviceId", null);
                    if (deviceId == null) {
                        deviceId = UUID.randomUUID().toString().replace("-", "");
                        sp.edit().putString("deviceId", deviceId).apply();
                    }
                } else {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
            }
            answer(callback, true, deviceId);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (account == null || account.trim().isEmpty()) {
                answer(callback, false, "account is empty");
                return;
            }
            this.account = account;
            answer(callback, true, account);
        }

        private void answer(final CommonCallback callback, final boolean ok, final String text) {
            if (callback == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFailed("-1", text);
                    }
                }
            });
        }
    }
}
