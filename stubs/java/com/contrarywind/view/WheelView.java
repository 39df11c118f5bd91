// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): a single-column picker that
// draws its adapter's items around the selected one and moves the selection by vertical drags.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private WheelAdapter adapter;
	private boolean cyclic = true;
	private int currentItem;
	private int visibleCount = 5;
	private float itemHeight;
	private String label = "";
	private float downY;
	private int downItem;
	private OnItemSelectedListener itemSelectedListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xFFA8A8A8);
		centerPaint.setTextSize(16 * density);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0xFF2A2A2A);
		linePaint.setColor(0xFFD5D5D5);
		itemHeight = 16 * density * 2.4f;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = clamp(currentItem);
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		currentItem = clamp(index);
		invalidate();
	}

	/** Text drawn after each item, e.g. a unit. */
	public void setLabel(String label) {
		this.label = label != null ? label : "";
		invalidate();
	}

	public void setTextSize(float sp) {
		float size = sp * getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(size);
		centerPaint.setTextSize(size);
		invalidate();
	}

	public void setLineSpacingMultiplier(float multiplier) {
		itemHeight = textPaint.getTextSize() * (1 + Math.max(1f, multiplier));
		requestLayout();
	}

	public void setItemsVisibleCount(int count) {
		visibleCount = Math.max(1, count);
		requestLayout();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	private int count() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	private int clamp(int index) {
		int n = count();
		if (n == 0) {
			return 0;
		}
		if (cyclic) {
			return ((index % n) + n) % n;
		}
		return Math.max(0, Math.min(index, n - 1));
	}

	private String textAt(int index) {
		int n = count();
		if (n == 0 || (!cyclic && (index < 0 || index >= n))) {
			return null;
		}
		return String.valueOf(adapter.getItem(((index % n) + n) % n)) + label;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float widest = 0;
		for (int i = 0; i < count(); i++) {
			widest = Math.max(widest, centerPaint.measureText(textAt(i)));
		}
		int width = (int) widest + getPaddingLeft() + getPaddingRight() + (int) itemHeight;
		int height = (int) (itemHeight * visibleCount) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Rows are drawn flat, evenly spaced and the same size, unlike the library's WheelView, which
	 * draws its items on a curve and scales them toward the edges.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		int half = visibleCount / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = textAt(currentItem + i);
			if (text != null) {
				Paint paint = i == 0 ? centerPaint : textPaint;
				float baseline = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
				canvas.drawText(text, x, baseline, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (count() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				downItem = currentItem;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				currentItem = clamp(downItem - Math.round((event.getY() - downY) / itemHeight));
				invalidate();
				return true;
			// Release settles on the row the drag reached, with no fling or scroll animation,
			// unlike the library's WheelView, which keeps scrolling by the release velocity.
			case MotionEvent.ACTION_UP:
				float moved = event.getY() - downY;
				if (Math.abs(moved) < itemHeight / 2) {
					// A tap above or below the centre moves the selection to that row.
					currentItem = clamp(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
				}
				invalidate();
				if (itemSelectedListener != null && currentItem != downItem) {
					itemSelectedListener.onItemSelected(currentItem);
				}
				return true;
			default:
				return true;
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int index);
	}
}
