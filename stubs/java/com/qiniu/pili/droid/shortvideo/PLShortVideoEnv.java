// Stand-in for Qiniu short video's PLShortVideoEnv (com.qiniu.pili.droid.shortvideo): SDK start-up.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    private static Context appContext;

    private PLShortVideoEnv() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getContext() {
        return appContext;
    }
}
