/*
 * Holds a lazily created singleton plus a static slot for a current activity that callers set.
 * goLoginActivity sends the user to LoginActivity when the stored access token is blank.
 */
package com.garvorix.zhangqiu.utils;

import android.app.Activity;
import android.content.Intent;

import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.control.LoginActivity;

public class ActivityUtil {
    /**
     * Public as well as exposed through the static accessors, so it can be assigned either way.
     */
    public static Activity currActivity;
    private static ActivityUtil currUtil;

    /**
     * Created on the first call and reused afterward.
     */
    public static ActivityUtil getInstance() {
        if (currUtil == null)
            currUtil = new ActivityUtil();
        return currUtil;
    }

    /**
     * 如果当前token为空，跳转到登录页面
     */
    public boolean goLoginActivity(Activity activity) {
        String token = (String) SPUtils.get(activity, "accessToken", "");
        // A missing or blank token opens LoginActivity and returns true so the caller can stop.
        // The calling activity is not finished.
        if (StringUtils.isBlank(token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    public static Activity getCurrActivity() {
        return currActivity;
    }

    public static void setCurrActivity(Activity currActivity) {
        ActivityUtil.currActivity = currActivity;
    }
}
