package com.garvorix.zhangqiu.utils.helper;

import android.app.Activity;

/**
 * Drag-to-close for the video detail page. Only a fling closes: it reports dragClose(true) and the page closes
 * itself; a slower release goes back to place and reports dragClose(false).
 */
public class MyVideoDragCloseHelper extends MyDragCloseHelper {

    public interface DragCloseListener extends MyDragCloseHelper.DragCloseListener {
    }

    public MyVideoDragCloseHelper(Activity activity) {
        super(activity);
    }

    @Override
    protected void onRelease(float dy, boolean fling) {
        if (fling) {
            if (dragCloseListener != null) {
                dragCloseListener.dragClose(true);
            }
        } else {
            restore();
            if (dragCloseListener != null) {
                dragCloseListener.dragClose(false);
            }
        }
    }
}
