// Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android.swipe): the frame around wrapped content that hands
// touch events to its consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private SwipeConsumer active;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
            consumer.attach(this);
        }
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
            for (SwipeConsumer c : consumers) {
                if (c.onDown(ev)) {
                    active = c;
                    break;
                }
            }
            return false;
        }
        return active != null && active.checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (active == null) {
            return super.onTouchEvent(event);
        }
        active.onTouch(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            active = null;
        }
        return true;
    }
}
