// Stand-in for Sketch's SketchImageView (me.panpf.sketch): an ImageView that shows an image by URI through the
// Sketch loader and, with zoom enabled, lets the user pinch and drag it (see ImageZoomer).
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.request.LoadRequest;
import me.panpf.sketch.request.LoadResult;
import me.panpf.sketch.zoom.ImageZoomer;

public class SketchImageView extends ImageView {

    /**
     * These options are never passed to the load, so settings made through getOptions() have no
     * effect in this stub, unlike the library, which applies them to each display.
     */
    private DisplayOptions options;
    private ImageZoomer zoomer;
    private boolean zoomEnabled;
    private DisplayListener displayListener;
    private DownloadProgressListener downloadProgressListener;
    private LoadRequest request;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public SketchImageView(Context context) {
        super(context);
        init(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        options = new DisplayOptions();
        zoomer = new ImageZoomer(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomer.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Only pinch zoom and drag are handled here; the library's zoomer also reacts to double
        // taps and flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomer.translate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        setScaleType(enabled ? ScaleType.MATRIX : ScaleType.FIT_CENTER);
        if (enabled) {
            zoomer.reset();
        }
    }

    public void setDisplayListener(DisplayListener listener) {
        displayListener = listener;
    }

    public void setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
    }

    /** Loads the image at uri (http(s) URL, file path or content URI) and shows it. */
    public void displayImage(String uri) {
        if (request != null) {
            request.cancel(CancelCause.BE_REPLACED);
        }
        request = Sketch.with(getContext()).load(uri, new LoadListener() {
            @Override
            public void onStarted() {
                if (displayListener != null) {
                    displayListener.onStarted();
                }
            }

            @Override
            public void onCompleted(@NonNull LoadResult result) {
                Drawable drawable = new BitmapDrawable(getResources(), result.getBitmap());
                setImageDrawable(drawable);
                if (displayListener != null) {
                    displayListener.onCompleted(drawable, result.getImageFrom(), result.getImageAttrs());
                }
            }

            @Override
            public void onError(@NonNull ErrorCause cause) {
                if (displayListener != null) {
                    displayListener.onError(cause);
                }
            }

            @Override
            public void onCanceled(@NonNull CancelCause cause) {
                if (displayListener != null) {
                    displayListener.onCanceled(cause);
                }
            }
        }).downloadProgressListener(downloadProgressListener).commit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomEnabled && zoomer != null) {
            zoomer.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomEnabled) {
            zoomer.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            request.cancel(CancelCause.ON_DETACHED_FROM_WINDOW);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled && getDrawable() != null) {
            scaleDetector.onTouchEvent(event);
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
