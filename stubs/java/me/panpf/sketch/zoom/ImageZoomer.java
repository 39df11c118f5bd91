// Stand-in for Sketch's ImageZoomer (me.panpf.sketch.zoom): the image matrix of a zoomable ImageView. The picture is
// fitted to the view (read mode: fitted to the width and shown from the top, for long images), then scaled by
// pinches between 1x and 4x and moved by drags, kept inside the view.
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageZoomer {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private boolean readMode;
    private float zoomScale = 1f;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
        reset();
    }

    /** Fits the current picture to the view again, unzoomed. */
    public void reset() {
        baseMatrix.reset();
        suppMatrix.reset();
        zoomScale = 1f;
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale = readMode ? vw / dw : Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(scale, scale);
            float top = readMode && dh * scale > vh ? 0 : (vh - dh * scale) / 2;
            baseMatrix.postTranslate((vw - dw * scale) / 2, top);
        }
        apply();
    }

    public void zoom(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, zoomScale * factor));
        float applied = target / zoomScale;
        zoomScale = target;
        suppMatrix.postScale(applied, applied, focusX, focusY);
        apply();
    }

    public void translate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = fix(rect.left, rect.right, vw);
            float dy = fix(rect.top, rect.bottom, vh);
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        imageView.setImageMatrix(drawMatrix);
    }

    /** The shift that keeps [start, end] covering the view, or centred in it when smaller. */
    private float fix(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
