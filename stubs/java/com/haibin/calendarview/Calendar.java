// Stand-in for CalendarView's Calendar day value (com.haibin.calendarview): a year, month (1-12) and
// day with an optional mark ("scheme"); toString is the yyyyMMdd key the scheme map uses.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {

	private int year;
	private int month;
	private int day;
	private int schemeColor;
	private String scheme;

	public Calendar() {
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getSchemeColor() {
		return schemeColor;
	}

	public void setSchemeColor(int schemeColor) {
		this.schemeColor = schemeColor;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "%04d%02d%02d", year, month, day);
	}
}
