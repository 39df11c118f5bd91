/*
 * Draws a recording progress bar as a filled rectangle, with white ticks at breakpoints and a
 * translucent marker at the first-point time. Callers set totalTime and firstPointTime, add or
 * remove breakpoints as sections finish or are deleted, and switch state with setCurrentState.
 * During START, onDraw keeps requesting the next animation frame until the bar is full.
 */
package com.garvorix.zhangqiu.qiniu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.LinkedList;

/**
 * The recording bar: one segment per recorded section, split by breakpoints, plus a marker at the minimum length.
 * Times are in video milliseconds; while a section records (START) the bar grows at real time divided by the
 * record speed, and PAUSE freezes it at the last breakpoint.
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint breakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint firstPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Long> breakPoints = new LinkedList<>();
    private final float breakWidth;
    private long firstPointTime;
    /**
     * Starts at 1, and setTotalTime keeps it at least 1, so the divisions in onDraw never divide
     * by zero.
     */
    private long totalTime = 1;
    /**
     * setProceedingSpeed keeps this above zero by falling back to 1.0 for a zero or negative
     * speed.
     */
    private double proceedingSpeed = 1.0;
    private State state = State.PAUSE;
    /**
     * Uptime at which the current START began; it is only meaningful while state is START.
     */
    private long startUptime;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width of the ticks and the marker: 2 dp converted to pixels for the screen density.
        breakWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        progressPaint.setColor(Color.parseColor("#FFC730"));
        breakPaint.setColor(Color.WHITE);
        firstPointPaint.setColor(Color.parseColor("#88FFFFFF"));
    }

    public void setFirstPointTime(long millis) {
        firstPointTime = millis;
        invalidate();
    }

    public void setProceedingSpeed(double speed) {
        proceedingSpeed = speed > 0 ? speed : 1.0;
    }

    public void setTotalTime(Context context, long millis) {
        // A value of 0 or less becomes 1.
        totalTime = Math.max(1, millis);
        invalidate();
    }

    /**
     * Marks the end of a section at this total video time.
     */
    public void addBreakPointTime(long millis) {
        // Points are appended in call order, and onDraw treats the last one as the end of recorded
        // video, so they must be added in increasing time.
        breakPoints.add(millis);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            // Removal is skipped on an empty list, so extra calls only trigger a redraw.
            breakPoints.removeLast();
        }
        invalidate();
    }

    public void setCurrentState(State state) {
        this.state = state;
        if (state == State.START) {
            // Each switch to START resets the clock, so elapsed time counts from this call.
            // Switching to PAUSE drops the live part, and the bar falls back to the last
            // breakpoint.
            startUptime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    private long lastBreakPoint() {
        return breakPoints.isEmpty() ? 0 : breakPoints.getLast();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        long current = lastBreakPoint();
        if (state == State.START) {
            // Example: with a last breakpoint of 3000 ms and 1000 ms of real time since START at
            // speed 2.0, this adds 500 ms, giving 3500 ms of video.
            current += (long) ((SystemClock.uptimeMillis() - startUptime) / proceedingSpeed);
        }
        // Clamped so the fill never passes the right edge.
        current = Math.min(current, totalTime);
        canvas.drawRect(0, 0, width * (float) current / totalTime, height, progressPaint);
        for (long point : breakPoints) {
            // A breakpoint beyond totalTime is drawn at the right edge. Each tick ends at its x
            // and extends breakWidth to the left.
            float x = width * (float) Math.min(point, totalTime) / totalTime;
            canvas.drawRect(x - breakWidth, 0, x, height, breakPaint);
        }
        // The marker shows only while progress is still short of the first-point time; once
        // current reaches it, the marker is no longer drawn.
        if (firstPointTime > 0 && current < firstPointTime) {
            float x = width * (float) firstPointTime / totalTime;
            canvas.drawRect(x, 0, x + breakWidth, height, firstPointPaint);
        }
        // Schedules the next frame only while recording and not yet full, which keeps the bar
        // moving without a timer.
        if (state == State.START && current < totalTime) {
            postInvalidateOnAnimation();
        }
    }
}
