// Stand-in for Umeng's UMShareAPI (com.umeng.socialize): sign-in through the share platforms, which are not rebuilt.
// The signed-in identity is a setting: the system properties stub.signin.uid (uid, openid, unionid and id alike),
// stub.signin.name, stub.signin.gender and stub.signin.iconurl; with no uid set, sign-in reports an error.
// Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Authorizations live only in this in-memory set and are lost when the process ends. Umeng
     * keeps a platform's authorization across app restarts.
     */
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    /**
     * The context is ignored and serves only to match Umeng's signature.
     */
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
        String uid = System.getProperty("stub.signin.uid");
        if (platform == null || uid == null) {
            fail(listener, platform, UMAuthListener.ACTION_AUTHORIZE);
            return;
        }
        authorized.add(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        // The token is just "token_" plus the uid, not one a platform issued, so no platform API
        // accepts it.
        data.put("access_token", "token_" + uid);
        answer(listener, platform, UMAuthListener.ACTION_AUTHORIZE, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String uid = System.getProperty("stub.signin.uid");
        if (platform == null || uid == null) {
            fail(listener, platform, UMAuthListener.ACTION_GET_PROFILE);
            return;
        }
        authorized.add(platform);
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("id", uid);
        data.put("name", System.getProperty("stub.signin.name", uid));
        data.put("gender", System.getProperty("stub.signin.gender", "男"));
        data.put("iconurl", System.getProperty("stub.signin.iconurl", ""));
        answer(listener, platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /** Nothing to do: the platforms answer directly. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
                listener.onError(platform, action, new IllegalStateException("no signed-in identity"));
            }
        });
    }
}
