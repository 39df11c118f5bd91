/*
 * Tracks one gesture at a time, from ACTION_DOWN to UP or CANCEL, using raw screen coordinates so
 * the child's own translation does not feed back into the deltas. Until a mostly vertical move
 * passes the touch slop, events are left to the views. After that the drag owns the gesture: the
 * views get a synthetic cancel, and each move sets the child's translation and scale and the
 * background alpha from the vertical distance. onRelease and onTap are protected, together with
 * the state they use, so a subclass can change the outcome of a release or a tap.
 */
package com.garvorix.zhangqiu.utils.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drag-to-close for a full-screen picture page. The activity hands every touch to handleEvent first. A vertical
 * drag moves and shrinks the child view and fades the parent's background; released past the threshold (or flung)
 * the helper closes the activity itself and reports dragClose(false). A tap on the background outside the child
 * reports dragClose(true). Taps and long presses on the child go to the ClickListener.
 */
public class MyDragCloseHelper {

    public interface DragCloseListener {
        /**
         * True blocks dragging, e.g. while the content scrolls.
         */
        boolean intercept();

        void dragStart();

        /**
         * percent runs from 0 to 1; the callbacks come in the order dragStart once, dragging on
         * each move, then either dragCancel or dragClose.
         */
        void dragging(float percent);

        void dragCancel();

        void dragClose(boolean isShareElementOrClickBg);
    }

    public interface ClickListener {
        void onClick(View view, boolean isLongClick);
    }

    /**
     * Share of the parent's height a release must pass to close.
     */
    private static final float CLOSE_RATIO = 0.15f;
    /**
     * A scale floor: however far the drag goes, the child never shrinks below 40 percent.
     */
    private static final float MIN_SCALE = 0.4f;

    protected final Activity activity;
    protected View parentV;
    protected View childV;
    protected DragCloseListener dragCloseListener;
    protected ClickListener clickListener;
    protected boolean shareElementMode;
    /**
     * 0 is normal content that can be dragged up or down; any other value allows only a downward drag.
     */
    protected int scrollType;

    private final int touchSlop;
    private final int longPressTimeout;
    /**
     * Eight times the system minimum fling velocity, in pixels per second, so only a fast flick
     * counts as a fling.
     */
    protected final int flingVelocity;
    /**
     * downX, downY, downTime and moved describe the current gesture and are reset on each
     * ACTION_DOWN.
     */
    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;
    protected boolean dragging;
    /**
     * The tracker is obtained on the first event of a gesture and recycled on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;

    public MyDragCloseHelper(Activity activity) {
        this.activity = activity;
        ViewConfiguration vc = ViewConfiguration.get(activity);
        touchSlop = vc.getScaledTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        flingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    public void setDragCloseViews(View parentV, View childV) {
        this.parentV = parentV;
        this.childV = childV;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
    }

    /**
     * Returns true when the event was used for a drag and must not reach the views.
     */
    public boolean handleEvent(MotionEvent event) {
        // Without both views nothing is tracked and every event passes through to the views.
        if (parentV == null || childV == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                moved = false;
                dragging = false;
                return false;
            // A second finger marks the gesture as moved, so its release is never taken as a tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                return dragging;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    // moved is set for a move past the slop in any direction, even when no drag
                    // starts, so a horizontal swipe does not end as a tap.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                    // Example with a slop of 16: dx 5 and dy 30 starts a drag; dx 40 and dy 30 is
                    // mostly horizontal and does not. When scrollType is not 0, any upward dy is
                    // refused.
                    if (event.getPointerCount() > 1 || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)
                            || (scrollType != 0 && dy < 0)
                            || (dragCloseListener != null && dragCloseListener.intercept())) {
                        return false;
                    }
                    dragging = true;
                    // The views are cancelled before dragStart, so no pending press or click in
                    // them fires during the drag.
                    cancelChildren(event);
                    if (dragCloseListener != null) {
                        dragCloseListener.dragStart();
                    }
                }
                // For a parent height of 1000, dy 300 gives percent 0.3, scale 0.7 and alpha 0.7;
                // dy 700 gives percent 0.7, but the scale stops at 0.4. Math.max(1, ...) keeps a
                // zero height from dividing by zero.
                float percent = Math.min(1f, Math.abs(dy) / Math.max(1, parentV.getHeight()));
                float scale = Math.max(MIN_SCALE, 1f - percent);
                // dx is applied too, so the child follows the finger sideways, though only dy
                // drives the percent.
                childV.setTranslationX(dx);
                childV.setTranslationY(dy);
                childV.setScaleX(scale);
                childV.setScaleY(scale);
                setBackgroundAlpha(1f - percent);
                if (dragCloseListener != null) {
                    dragCloseListener.dragging(percent);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Units of 1000 give pixels per second, the same unit as flingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    float dy = event.getRawY() - downY;
                    // A fling must point the same way as the drag: a 200 px drag down that ends in
                    // a fast upward flick is not a fling.
                    boolean fling = Math.abs(vy) > flingVelocity && Math.signum(vy) == Math.signum(dy);
                    onRelease(dy, fling);
                    return true;
                }
                // Only an ACTION_UP without movement is a tap, never a CANCEL. A long press is
                // judged from the elapsed time at release, with no timer.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
                    onTap(event, event.getEventTime() - downTime >= longPressTimeout);
                }
                return false;
            }
            default:
                // Other actions, such as ACTION_POINTER_UP, are consumed only while a drag is in
                // progress.
                return dragging;
        }
    }

    /**
     * A release after a drag: close past the threshold or on a fling, otherwise go back.
     */
    protected void onRelease(float dy, boolean fling) {
        // For a parent height of 1000 the threshold is 150 px, in either direction.
        if (fling || Math.abs(dy) > parentV.getHeight() * CLOSE_RATIO) {
            if (dragCloseListener != null) {
                dragCloseListener.dragClose(false);
            }
            // The listener hears dragClose before the activity starts to finish.
            closeActivity();
        } else {
            restore();
            if (dragCloseListener != null) {
                dragCloseListener.dragCancel();
            }
        }
    }

    protected void onTap(MotionEvent event, boolean longPress) {
        Rect rect = new Rect();
        childV.getGlobalVisibleRect(rect);
        // The child's global visible rect and the raw event position are both in screen
        // coordinates. When parent and child are the same view, every tap goes to the click
        // listener.
        if (parentV != childV && !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (dragCloseListener != null) {
                dragCloseListener.dragClose(true);
            }
        } else if (clickListener != null) {
            clickListener.onClick(childV, longPress);
        }
    }

    protected void restore() {
        // The child animates back over 200 ms, while the background alpha snaps back at once.
        childV.animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
        setBackgroundAlpha(1f);
    }

    private void closeActivity() {
        // In shared element mode on API 21 and above the activity finishes through its exit
        // transition; otherwise it finishes with no window animation.
        if (shareElementMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).supportFinishAfterTransition();
            } else {
                activity.finishAfterTransition();
            }
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        // When parent and child are the same view, there is no separate background to fade.
        if (parentV == childV) {
            return;
        }
        Drawable bg = parentV.getBackground();
        if (bg != null) {
            // mutate keeps this alpha change from reaching other users of the same drawable state;
            // alpha is clamped to 0..1 and then scaled to 0..255.
            bg.mutate().setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }
    }

    /**
     * The views saw the start of the gesture; they get a cancel so none is left half-pressed.
     */
    private void cancelChildren(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // superDispatchTouchEvent sends the event straight to the view hierarchy, bypassing the
        // activity's dispatchTouchEvent, so the cancel does not come back into handleEvent.
        activity.getWindow().superDispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
