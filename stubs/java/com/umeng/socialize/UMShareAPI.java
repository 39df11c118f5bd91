// Stand-in for Umeng's UMShareAPI (com.umeng.socialize): sign-in through the share platforms, which are not rebuilt.
// doOauthVerify authorizes the platform at once; getPlatformInfo answers a profile built from the platform's name
// (uid, openid, unionid and id alike, name, gender, iconurl). Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        answer(listener, platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform == null) {
            fail(listener, platform, UMAuthListener.ACTION_AUTHORIZE);
            return;
        }
        authorized.add(platform);
        Map<String, String> data = new HashMap<>();
        String uid = uid(platform);
        data.put("uid", uid);
        data.put("access_token", "token_" + uid);
        answer(listener, platform, UMAuthListener.ACTION_AUTHORIZE, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform == null) {
            fail(listener, platform, UMAuthListener.ACTION_GET_PROFILE);
            return;
        }
        authorized.add(platform);
        String uid = uid(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("id", uid);
        data.put("name", platform.name().toLowerCase(Locale.ROOT) + "_user");
        data.put("gender", "男");
        data.put("iconurl", "");
        answer(listener, platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /** Nothing to do: the platforms answer directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String uid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.ROOT) + "_uid";
    }

    private void answer(final UMAuthListener listener, final SHARE_MEDIA platform, final int action, final Map<String, String> data) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private void fail(final UMAuthListener listener, final SHARE_MEDIA platform, final int action) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalArgumentException("no platform"));
            }
        });
    }
}
