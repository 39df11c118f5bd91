// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder): collects the
// options of a date picker and builds the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

	// Read by TimePickerView.
	public final Context context;
	public final OnTimeSelectListener timeSelectListener;
	public OnTimeSelectChangeListener timeSelectChangeListener;
	public boolean[] type = {true, true, true, false, false, false};
	public String[] labels = {"", "", "", "", "", ""};
	public Calendar date;
	public int layoutRes;
	public CustomListener customListener;
	public int contentTextSize = 18;
	public float lineSpacingMultiplier = 1.6f;
	public int itemVisibleCount = 5;
	public int bgColor = 0xFFFFFFFF;
	public boolean dialog;

	public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
		this.context = context;
		this.timeSelectListener = listener;
	}

	public TimePickerBuilder setType(boolean[] type) {
		this.type = type;
		return this;
	}

	public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
		labels = new String[]{year, month, day, hours, mins, seconds};
		return this;
	}

	public TimePickerBuilder setDate(Calendar date) {
		this.date = date;
		return this;
	}

	public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
		timeSelectChangeListener = listener;
		return this;
	}

	public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
		this.layoutRes = layoutRes;
		this.customListener = customListener;
		return this;
	}

	public TimePickerBuilder setContentTextSize(int sp) {
		contentTextSize = sp;
		return this;
	}

	public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
		lineSpacingMultiplier = multiplier;
		return this;
	}

	/** Column offsets only move text sideways; this stand-in lays the columns out evenly instead. */
	public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
		return this;
	}

	/** Labels are drawn after every item in this stand-in, so centring them changes nothing. */
	public TimePickerBuilder isCenterLabel(boolean centerLabel) {
		// The argument is ignored here; in Android-PickerView, true shows the label only beside
		// the selected item and false shows it beside every item.
		return this;
	}

	public TimePickerBuilder setItemVisibleCount(int count) {
		itemVisibleCount = count;
		return this;
	}

	public TimePickerBuilder setBgColor(int color) {
		bgColor = color;
		return this;
	}

	public TimePickerBuilder isDialog(boolean dialog) {
		this.dialog = dialog;
		return this;
	}

	public TimePickerView build() {
		return new TimePickerView(this);
	}
}
