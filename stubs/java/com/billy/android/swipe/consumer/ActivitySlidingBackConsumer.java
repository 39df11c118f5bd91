// Stand-in for SmartSwipe's ActivitySlidingBackConsumer (com.billy.android.swipe.consumer): a drag from the left edge
// slides the activity's content to the right; released past half way it reports opened (the app then finishes).
package com.billy.android.swipe.consumer;

import android.app.Activity;
import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class ActivitySlidingBackConsumer extends SwipeConsumer {

    private float relativeMoveFactor = 0.5f;

    public ActivitySlidingBackConsumer(Activity activity) {
        // The activity is the wrapped one; SmartSwipe.wrap(activity) already holds its content.
    }

    /** How far the screen below moves relative to the dragged one; kept for the caller, there is no screen below here. */
    public ActivitySlidingBackConsumer setRelativeMoveFactor(float factor) {
        relativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        return this;
    }

    @Override
    protected void onDisplay(float progress) {
        if (wrapper == null || wrapper.getChildCount() == 0) {
            return;
        }
        View content = wrapper.getChildAt(0);
        content.setTranslationX(progress * wrapper.getWidth());
    }
}
