/*
 * Sets up state for the whole process when the app starts. onCreate stores the static instance
 * that getContext returns, creates the location service, starts the chat UI kit, registers for
 * push, and gives each of two image pickers its own loader. addActivity keeps weak references to
 * activities so that exit can finish them. initQiniuAuth sets up the short video environment the
 * first time it is called.
 */
package com.garvorix.zhangqiu;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.view.helper.DycpubPicassoImageLoader;
import com.garvorix.zhangqiu.view.helper.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the shared location service and the open activities, and sets up the SDKs
 * that the screens use.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null until that has run.
     */
    private static BaseApplication instance;
    /**
     * Weak references let a destroyed activity be collected even though it is listed here. Cleared
     * entries are pruned on each add.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * After the first initQiniuAuth call this turns later calls into no-ops.
     */
    private boolean qiniuReady;
    public LocationService locationService;

    public static BaseApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
        TUIKit.init(this, 0, null);
        PushServiceFactory.init(this);
        // The registration result is not acted on, since both callback bodies are empty.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
        // Two different ImagePicker classes are set up here: the com.lzy one and the
        // dycpubpickerlib one. Each screen gets the loader of the picker it uses.
        ImagePicker.getInstance().setImageLoader(new PicassoImageLoader());
        com.example.dycpubpickerlib.ImagePicker.getInstance().setImageLoader(new DycpubPicassoImageLoader());
    }

    public void addActivity(Activity activity) {
        // Walks from the end so that removing index i does not shift entries still to be checked.
        // For example, if entry 1 of three is cleared, entry 0 is still visited next.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == null) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // A null ref means the activity was already collected. Activities already finishing
            // are not finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void initQiniuAuth() {
        if (!qiniuReady) {
            PLShortVideoEnv.init(getApplicationContext());
            qiniuReady = true;
        }
    }
}
