// Stand-in for CalendarView (com.haibin.calendarview): shows one month (the current one at start) and
// marks the days of its scheme map.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

	private final MonthViewPager monthViewPager;
	final Map<String, Calendar> schemes = new HashMap<>();
	int year;
	int month;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		java.util.Calendar now = java.util.Calendar.getInstance();
		year = now.get(java.util.Calendar.YEAR);
		month = now.get(java.util.Calendar.MONTH) + 1;
		monthViewPager = new MonthViewPager(context);
		monthViewPager.setCalendarView(this);
		addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public MonthViewPager getMonthViewPager() {
		return monthViewPager;
	}

	public void setSchemeDate(Map<String, Calendar> map) {
		schemes.clear();
		if (map != null) {
			schemes.putAll(map);
		}
		update();
	}

	public void update() {
		monthViewPager.invalidate();
	}

	/** Shows the month of the given date; month is 1-based. */
	public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
		this.year = year;
		this.month = month;
		update();
	}
}
