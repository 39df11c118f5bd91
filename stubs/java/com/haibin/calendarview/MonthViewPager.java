// Stand-in for CalendarView's month pager (com.haibin.calendarview): here a single view that draws the
// CalendarView's current month as a week grid, with a dot under each marked day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MonthViewPager extends View {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int DEFAULT_MARK = 0xFFFEB72B;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CalendarView calendarView;

	public MonthViewPager(Context context) {
		this(context, null);
	}

	public MonthViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
		textPaint.setColor(0xFF333333);
	}

	void setCalendarView(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int row = (int) (44 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(row * 7, widthMeasureSpec), resolveSize(row * 7, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (calendarView == null) {
			return;
		}
		java.util.Calendar month = java.util.Calendar.getInstance();
		month.clear();
		month.set(calendarView.year, calendarView.month - 1, 1);
		int firstColumn = month.get(java.util.Calendar.DAY_OF_WEEK) - 1;
		int days = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
		float cellW = getWidth() / 7f;
		float cellH = getHeight() / 7f;
		float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.5f + textOffset, textPaint);
		}
		Calendar key = new Calendar();
		key.setYear(calendarView.year);
		key.setMonth(calendarView.month);
		for (int day = 1; day <= days; day++) {
			int cell = firstColumn + day - 1;
			float cx = cellW * (cell % 7 + 0.5f);
			float cy = cellH * (cell / 7 + 1.5f);
			canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
			key.setDay(day);
			Calendar mark = calendarView.schemes.get(key.toString());
			if (mark != null) {
				markPaint.setColor(mark.getSchemeColor() != 0 ? mark.getSchemeColor() : DEFAULT_MARK);
				canvas.drawCircle(cx, cy + cellH * 0.32f, cellH * 0.07f, markPaint);
			}
		}
	}
}
