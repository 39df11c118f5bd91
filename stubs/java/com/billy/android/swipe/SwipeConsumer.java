// Stand-in for SmartSwipe's SwipeConsumer (com.billy.android.swipe): turns a drag from an enabled edge of the wrapper
// into progress and reports it to the SwipeListeners.
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {

    public static final int DIRECTION_LEFT = 1;

    public static final int STATE_NONE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_RELEASE = 2;

    protected SmartSwipeWrapper wrapper;
    protected final List<SwipeListener> listeners = new ArrayList<>();
    private boolean leftEnabled;
    private boolean dragging;
    private float downX;
    private float downY;
    private float progress;
    private int state = STATE_NONE;
    private VelocityTracker velocityTracker;

    public SwipeConsumer enableLeft() {
        leftEnabled = true;
        return this;
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    void attach(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onConsumerAttachedToWrapper(wrapper, this);
        }
    }

    /** A gesture is followed when it starts at the left edge (24dp) and the left direction is enabled. */
    boolean onDown(MotionEvent ev) {
        dragging = false;
        if (!leftEnabled || wrapper == null) {
            return false;
        }
        float edge = 24 * wrapper.getResources().getDisplayMetrics().density;
        if (ev.getX() > edge) {
            return false;
        }
        downX = ev.getX();
        downY = ev.getY();
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        return true;
    }

    boolean checkDrag(MotionEvent ev) {
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (dx > ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop() && dx > Math.abs(dy)) {
                dragging = true;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onSwipeStart(wrapper, this, DIRECTION_LEFT);
                }
                setState(STATE_DRAGGING);
            }
        }
        return dragging;
    }

    void onTouch(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(ev)) {
                    int width = Math.max(1, wrapper.getWidth());
                    progress = Math.max(0f, Math.min(1f, (ev.getX() - downX) / width));
                    onDisplay(progress);
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onSwipeProcess(wrapper, this, DIRECTION_LEFT, false, progress);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float xv = 0;
                    float yv = 0;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000);
                        xv = velocityTracker.getXVelocity();
                        yv = velocityTracker.getYVelocity();
                    }
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onSwipeRelease(wrapper, this, DIRECTION_LEFT, xv, yv, progress);
                    }
                    setState(STATE_RELEASE);
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP && (progress > 0.5f || xv > 1000);
                    // On release, progress jumps straight to 1 or 0 in this stub, and
                    // onSwipeProcess never reports settling as true. SmartSwipe animates the
                    // settle and reports its frames along the way.
                    progress = open ? 1f : 0f;
                    onDisplay(progress);
                    setState(STATE_NONE);
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        if (open) {
                            l.onSwipeOpened(wrapper, this, DIRECTION_LEFT);
                        } else {
                            l.onSwipeClosed(wrapper, this, DIRECTION_LEFT);
                        }
                    }
                }
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        int old = state;
        state = newState;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onSwipeStateChanged(wrapper, this, old, newState, progress);
        }
    }

    /** Shows the gesture's progress (0 closed .. 1 opened); consumers move their content here. */
    protected void onDisplay(float progress) {
    }
}
