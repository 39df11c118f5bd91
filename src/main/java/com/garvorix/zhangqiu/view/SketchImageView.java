package com.garvorix.zhangqiu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable picture view of the picture pages; all of its behaviour is Sketch's.
 */
public class SketchImageView extends me.panpf.sketch.SketchImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
