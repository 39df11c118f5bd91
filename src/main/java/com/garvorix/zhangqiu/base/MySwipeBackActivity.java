/*
 * Makes any subclass activity closable by a swipe from its left edge. onCreate wraps the activity
 * with SmartSwipe and adds a sliding-back consumer to it. When the swipe listener reports the
 * consumer fully opened, it finishes the activity. The other listener callbacks do nothing.
 */
package com.garvorix.zhangqiu.base;

import android.os.Bundle;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SwipeListener;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class MySwipeBackActivity extends BaseActivity {

    private SwipeBackActivityHelper mHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapping happens after super.onCreate so the base activity has finished its own setup
        // first.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))  //手势滑动返回的Consumer
                .setRelativeMoveFactor(.3F) // 手势滑动距离因子
                .enableLeft() // 允许从左边滑入
                .addListener(new SwipeListener() {
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress) {

                    }

                    @Override
                    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress) {

                    }

                    @Override
                    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int oldState, int newState, float progress) {

                    }

                    // Runs once the drag has fully opened the consumer, meaning the user completed
                    // the back swipe, so the activity closes here instead of snapping back.
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {

                    }

                    @Override
                    public void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {

                    }

                    @Override
                    public void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {

                    }
                }); // 监听Consumer发射的手势事件
    }

}
