// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a layout holding its content
// child; pulling down at the top refreshes, pulling up at the bottom loads more, each through the
// app's listener, and finishRefresh/finishLoadMore hide the indicator after the delay.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

	private ProgressBar header;
	private ProgressBar footer;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private int indicatorSize;
	private int touchSlop;
	private int offset;
	private int dragging;
	private float downY;
	private boolean refreshing;
	private boolean loadingMore;

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		indicatorSize = (int) (48 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Plain ProgressBars serve as header and footer in this stub, unlike the library, which
		// shows its own header and footer views.
		header = new ProgressBar(context);
		footer = new ProgressBar(context);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		addView(header);
		addView(footer);
	}

	public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		return this;
	}

	public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		return this;
	}

	@Override
	public RefreshLayout finishRefresh(int delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				setOffset(0);
			}
		}, Math.max(0, delayed));
		return this;
	}

	@Override
	public RefreshLayout finishLoadMore(int delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingMore = false;
				setOffset(0);
			}
		}, Math.max(0, delayed));
		return this;
	}

	private boolean isContent(View child) {
		return child != header && child != footer;
	}

	private boolean contentCanScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isContent(child) && child.getVisibility() != GONE && child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	private void setOffset(int value) {
		offset = value;
		header.setVisibility(value > 0 ? VISIBLE : GONE);
		footer.setVisibility(value < 0 ? VISIBLE : GONE);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isContent(child)) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int exact = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
		header.measure(exact, exact);
		footer.measure(exact, exact);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int left = getPaddingLeft();
		int top = getPaddingTop() + offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (isContent(child)) {
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
		int x = (width - indicatorSize) / 2;
		header.layout(x, offset - indicatorSize, x + indicatorSize, offset);
		footer.layout(x, height + offset, x + indicatorSize, height + offset + indicatorSize);
	}

	// Starts a drag when the finger has moved past the slop in a direction the content can't scroll.
	private boolean startDrag(float dy) {
		if (refreshing || loadingMore) {
			return false;
		}
		if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
			dragging = 1;
		} else if (dy < -touchSlop && loadMoreListener != null && !contentCanScroll(1)) {
			dragging = -1;
		}
		return dragging != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = 0;
				return false;
			case MotionEvent.ACTION_MOVE:
				return dragging != 0 || startDrag(ev.getY() - downY);
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = 0;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragging == 0 && !startDrag(ev.getY() - downY)) {
					return true;
				}
				int pull = (int) ((ev.getY() - downY) / 2);
				if (dragging > 0) {
					setOffset(Math.max(0, Math.min(pull, indicatorSize * 2)));
				} else {
					setOffset(Math.min(0, Math.max(pull, -indicatorSize * 2)));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				release(ev.getActionMasked() == MotionEvent.ACTION_UP);
				return true;
			default:
				return true;
		}
	}

	private void release(boolean up) {
		int direction = dragging;
		dragging = 0;
		if (up && direction > 0 && offset >= indicatorSize) {
			refreshing = true;
			setOffset(indicatorSize);
			refreshListener.onRefresh(this);
		} else if (up && direction < 0 && -offset >= indicatorSize) {
			loadingMore = true;
			setOffset(-indicatorSize);
			loadMoreListener.onLoadMore(this);
		} else {
			setOffset(0);
		}
	}
}
