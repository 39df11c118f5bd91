/*
 * Draws the selected row and OFFSET rows on each side of a fixed middle band, with a pixel offset,
 * scrollPos, that decides which row sits where. Drags change scrollPos directly through the
 * GestureDetector. Flings and snaps run on the OverScroller, and computeScroll copies its position
 * back on each frame. When movement stops (finger up with the scroller idle, or the scroller
 * finishing), settleTo rounds scrollPos to the nearest row, stores selectedIndex and animates the
 * remaining distance. clampIndex and clampPos keep both values at 0 when there are no items.
 */
package com.garvorix.zhangqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items that snaps to one selected item in its middle row. The listener hears of the
 * selection when the wheel settles and when setSeletion picks an item.
 */
public class WheelView extends View {

    /**
     * The method has an empty default body, so callers subclass this and override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /**
     * Rows shown above and below the selected one.
     */
    private static final int OFFSET = 2;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Row height in pixels (40dp), fixed at construction; scroll positions, row positions and the
     * measured height are all derived from it.
     */
    private final int itemHeight;
    /**
     * Index of the row the wheel last settled on; 0 when items is empty.
     */
    private int selectedIndex;
    /**
     * Scroll position in pixels; selectedIndex * itemHeight when settled.
     */
    private float scrollPos;
    /**
     * May be null; notifySelected checks for it.
     */
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling or snap, so the finger takes over from the current
                // scrollPos, and keeps parents from intercepting the drag. Returning true is what
                // makes the detector report the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so dragging upward increases
                // scrollPos and brings higher-indexed rows into the middle.
                scrollPos = clampPos(scrollPos + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated for the same reason as in onScroll. The bounds 0..maxPos
                // stop the fling at the first or last row, and computeScroll snaps to a row when
                // it ends.
                scroller.fling(0, (int) scrollPos, 0, (int) -velocityY, 0, 0, 0, maxPos());
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below moves it into the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Counts from the row nearest the middle now, not from selectedIndex. Example:
                // height 200, itemHeight 40, tap at y 30 gives (30 - 100) / 40 = -1.75, which
                // rounds to -2, so the row two above the middle moves in.
                settleTo(selectedIndexAt(scrollPos) + rows);
                return true;
            }
        });
    }

    /**
     * Replaces the items with the numbers from..to; the selection stays on the same position, clamped.
     */
    public void setIntemInt(int from, int to) {
        // An empty range (from > to) leaves no items, and the selection and scroll both fall to 0.
        items.clear();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        scroller.forceFinished(true);
        // Keeps the position, not the value: with 1..31 and index 30 selected, switching to 1..28
        // clamps to index 27 ("28"). The listener is not told.
        selectedIndex = clampIndex(selectedIndex);
        scrollPos = selectedIndex * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Selects the item at index, clamped to the items, and tells the listener.
     */
    public void setSeletion(int index) {
        // Jumps with no animation. Unlike settleTo, this notifies even when the index is
        // unchanged.
        scroller.forceFinished(true);
        selectedIndex = clampIndex(index);
        scrollPos = selectedIndex * itemHeight;
        invalidate();
        notifySelected();
    }

    public String getSeletedItem() {
        if (items.isEmpty()) {
            return "";
        }
        return items.get(clampIndex(selectedIndex));
    }

    public int size() {
        return items.size();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 2 * OFFSET + 1 rows plus padding; resolveSize lets an exact or smaller parent
        // limit win. Width takes whatever the parent offers.
        int height = resolveSize(itemHeight * (OFFSET * 2 + 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps only if the scroller is idle. After a fling it is still running, and computeScroll
        // settles when the fling ends. A tap has already started a snap in onSingleTapUp, so this
        // check leaves that snap alone.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settleTo(selectedIndexAt(scrollPos));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // True while a fling or snap runs. Each frame copies its Y into scrollPos, and invalidate
        // schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollPos = clampPos(scroller.getCurrY());
            if (scroller.isFinished()) {
                // At the end of a fling this picks the nearest row and notifies if it changed. At
                // the end of a snap, scrollPos is already on the target, so it just stores it and
                // the cycle stops.
                settleTo(selectedIndexAt(scrollPos));
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a row's centre to its baseline that centres the text vertically (ascent is
        // negative).
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // Draws only rows near the current position; with no items, last is -1 and the loop does
        // not run.
        int first = Math.max(0, (int) (scrollPos / itemHeight) - OFFSET - 1);
        int last = Math.min(items.size() - 1, (int) (scrollPos / itemHeight) + OFFSET + 1);
        for (int i = first; i <= last; i++) {
            // At rest, scrollPos equals selectedIndex * itemHeight, which puts that row exactly at
            // centerY.
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Skips rows more than 2.5 rows from the centre, outside the drawn band.
            if (distance > OFFSET + 0.5f) {
                continue;
            }
            boolean selected = distance < 0.5f;
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Set after setColor, which resets alpha to the colour's own value. It fades with
            // distance / 3, with a floor of 0.3: distance 0 gives 255, and distance 2 gives 85.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance / (OFFSET + 1))));
            canvas.drawText(items.get(i), centerX, y + baseline, textPaint);
        }
    }

    /**
     * Records the clamped index and starts a 150 ms scroller animation to its row when scrollPos
     * is not already there; computeScroll drives that animation. It notifies only when the index
     * changed, so settling again on the same row is silent.
     */
    private void settleTo(int index) {
        index = clampIndex(index);
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        int target = index * itemHeight;
        if (Math.round(scrollPos) != target) {
            scroller.startScroll(0, Math.round(scrollPos), 0, target - Math.round(scrollPos), 150);
            invalidate();
        } else {
            scrollPos = target;
        }
        if (changed) {
            notifySelected();
        }
    }

    private void notifySelected() {
        // items.get would throw on an empty list.
        if (onWheelViewListener != null && !items.isEmpty()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private int selectedIndexAt(float pos) {
        // Rounds to the nearest row: with itemHeight 120, pos 250 gives 2.08, which becomes 2, and
        // pos 190 gives 1.58, which also becomes 2.
        return clampIndex(Math.round(pos / itemHeight));
    }

    /**
     * Returns 0 for an empty list, because max(0, -1) is 0.
     */
    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private int maxPos() {
        // The outer max keeps the range at 0 for an empty list.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private float clampPos(float pos) {
        return Math.max(0, Math.min(pos, maxPos()));
    }
}
