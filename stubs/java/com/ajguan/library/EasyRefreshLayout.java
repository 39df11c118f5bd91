// Stand-in for EasyRefreshLayout (com.ajguan.library): a layout holding its content child; pulling
// down at the top shows the head view and calls the app's onRefreshing, pulling up at the bottom calls
// onLoadMore unless the load model is NONE; refreshComplete hides the head view.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

	private View headView;
	private final List<EasyEvent> events = new ArrayList<>();
	private boolean loadMoreEnabled = true;
	private int touchSlop;
	private int minPull;
	private int offset;
	private int dragging;
	private float downY;
	private boolean refreshing;

	public EasyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		minPull = (int) (48 * context.getResources().getDisplayMetrics().density);
		setRefreshHeadView(new ProgressBar(context));
	}

	public void setLoadMoreModel(LoadModel model) {
		// Every model except NONE behaves the same in this stub: more rows load only after a
		// pull-up at the bottom. In the library, ADVANCE_MODEL instead loads ahead as the list
		// nears its end.
		loadMoreEnabled = model != LoadModel.NONE;
	}

	public void setRefreshHeadView(View view) {
		if (headView != null) {
			removeView(headView);
		}
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		headView = view;
		headView.setVisibility(offset > 0 ? VISIBLE : GONE);
		addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows or hides the head view; it does not call onRefreshing (the app starts its load itself). */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		setOffset(refreshing ? headHeight() : 0);
	}

	public void addEasyEvent(EasyEvent event) {
		events.add(event);
	}

	public void refreshComplete() {
		setRefreshing(false);
	}

	private int headHeight() {
		return Math.max(headView.getMeasuredHeight(), minPull);
	}

	private void setOffset(int value) {
		offset = value;
		headView.setVisibility(value > 0 ? VISIBLE : GONE);
		requestLayout();
	}

	private boolean contentCanScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView && child.getVisibility() != GONE && child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		headView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop() + offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headView) {
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
		headView.layout(0, offset - headView.getMeasuredHeight(), r - l, offset);
	}

	private boolean startDrag(float dy) {
		if (refreshing) {
			return false;
		}
		if (dy > touchSlop && !contentCanScroll(-1)) {
			dragging = 1;
		} else if (dy < -touchSlop && loadMoreEnabled && !contentCanScroll(1)) {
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
					setOffset(Math.max(0, Math.min(pull, headHeight() * 2)));
				}
				return true;
			case MotionEvent.ACTION_UP:
				int direction = dragging;
				float dy = ev.getY() - downY;
				dragging = 0;
				if (direction > 0 && offset >= headHeight()) {
					setRefreshing(true);
					for (EasyEvent event : new ArrayList<>(events)) {
						event.onRefreshing();
					}
				} else {
					setOffset(0);
					if (direction < 0 && -dy >= minPull) {
						for (EasyEvent event : new ArrayList<>(events)) {
							event.onLoadMore();
						}
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = 0;
				setOffset(refreshing ? headHeight() : 0);
				return true;
			default:
				return true;
		}
	}

	public interface EasyEvent {
		void onLoadMore();

		void onRefreshing();
	}
}
