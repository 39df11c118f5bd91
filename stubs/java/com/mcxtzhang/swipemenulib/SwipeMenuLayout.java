// Stand-in for SwipeMenuLayout (com.mcxtzhang.swipemenulib): a list row whose first child is the
// content and whose other children are menu buttons, laid out to its right and revealed by a swipe
// to the left.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

	private boolean swipeEnable = true;
	private int touchSlop;
	private float downX;
	private float downY;
	private int downScroll;
	private boolean dragging;

	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void quickClose() {
		scrollTo(0, 0);
	}

	public SwipeMenuLayout setSwipeEnable(boolean enable) {
		swipeEnable = enable;
		if (!enable) {
			quickClose();
		}
		return this;
	}

	private int menuWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				width += child.getMeasuredWidth();
			}
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		View content = getChildAt(0);
		measureChild(content, widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int rowHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			int w = menu.getLayoutParams().width;
			menu.measure(w >= 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), rowHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = i == 0 ? r - l - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
			child.layout(x, top, x + w, top + child.getMeasuredHeight());
			x += w;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downScroll = getScrollX();
				dragging = false;
				// A tap on the content of an open row closes it instead of clicking.
				return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
			case MotionEvent.ACTION_MOVE:
				return checkDrag(ev);
			default:
				return false;
		}
	}

	// Starts a drag once the finger moves sideways past the slop.
	private boolean checkDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (!dragging && swipeEnable && isEnabled() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				if (checkDrag(ev)) {
					int x = downScroll - (int) (ev.getX() - downX);
					scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging && getScrollX() > menuWidth() / 2) {
					scrollTo(menuWidth(), 0);
				} else {
					quickClose();
				}
				dragging = false;
				return true;
			default:
				return true;
		}
	}
}
