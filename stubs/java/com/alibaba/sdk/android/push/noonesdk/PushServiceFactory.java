// Stand-in for Aliyun push's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): the in-process push service.
// Registering gives this install a device id, binding the account (both kept in SharedPreferences); each answers
// the callback on the main thread. push() is the push server's delivery: a push for the account bound here shows a
// notification (title, summary) and broadcasts ACTION_RECEIVE to the app's receiver; opening the notification (its
// content PendingIntent) broadcasts ACTION_NOTIFICATION_OPENED with the same extras. Pushes for other accounts are dropped.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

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

    /** Delivers a notification push (extraMap: a JSON object as a string) to this device if account is bound here. */
    public static void push(final String account, final String title, final String summary, final String extraMap) {
        SERVICE.main.post(new Runnable() {
            @Override
            public void run() {
                SERVICE.deliver(account, title, summary, extraMap);
            }
        });
    }

    private static class PushService implements CloudPushService {

        private final Handler main = new Handler(Looper.getMainLooper());
        private Context context;
        private String deviceId;
        private int notifications;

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
                        // The device id here is a random UUID kept in SharedPreferences, with no
                        // registration on a server, unlike the Aliyun SDK, which registers the
                        // device with its push servers.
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
            if (context != null) {
                context.getSharedPreferences("stub_push", Context.MODE_PRIVATE).edit().putString("account", account).apply();
            }
            answer(callback, true, account);
        }

        private void deliver(String account, String title, String summary, String extraMap) {
            if (context == null || !account.equals(context.getSharedPreferences("stub_push", Context.MODE_PRIVATE).getString("account", null))) {
                return;
            }
            Intent open = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_TITLE, title).putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                    .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
            int id = ++notifications;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(context, "push");
            } else {
                b = new Notification.Builder(context);
            }
            nm.notify(id, b.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(summary)
                    .setAutoCancel(true).setContentIntent(PendingIntent.getBroadcast(context, id, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
            context.sendBroadcast(new Intent(open).setAction(MessageReceiver.ACTION_RECEIVE));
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
