// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): year/month/day/
// hour/minute/second wheels, in a dialog or over the activity, that hand the chosen date to the app's
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;
	// Calendar fields of the six columns, in order.
	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

	private final TimePickerBuilder options;
	private final Context context;
	private final FrameLayout rootView;
	private final LinearLayout container;
	private final WheelView[] wheels = new WheelView[6];
	private final Calendar base;
	private Dialog dialog;

	public TimePickerView(TimePickerBuilder builder) {
		options = builder;
		context = builder.context;
		base = Calendar.getInstance();
		if (builder.date != null) {
			base.setTimeInMillis(builder.date.getTimeInMillis());
		}
		rootView = new FrameLayout(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(builder.bgColor);
		rootView.addView(container, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		List<WheelView> found = new ArrayList<>();
		// Here the wheels are found by walking the whole custom layout, whereas the library looks
		// them up by their ids inside the layout's timepicker container.
		if (builder.layoutRes != 0) {
			View custom = LayoutInflater.from(context).inflate(builder.layoutRes, container, false);
			container.addView(custom);
			collectWheels(custom, found);
			if (builder.customListener != null) {
				builder.customListener.customLayout(custom);
			}
		}
		boolean[] type = builder.type;
		// Without a custom layout this stub shows only the bare wheels. The library's default
		// layout adds a title bar with cancel and confirm buttons, so here the app must call
		// returnData and dismiss itself.
		if (found.isEmpty()) {
			LinearLayout row = new LinearLayout(context);
			for (int i = 0; i < 6; i++) {
				WheelView wheel = new WheelView(context);
				row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				found.add(wheel);
			}
			container.addView(row);
		}
		// Six wheels in a layout are the six columns; fewer are the shown columns in order.
		int next = 0;
		for (int i = 0; i < 6; i++) {
			if (found.size() >= 6) {
				wheels[i] = found.get(i);
			} else if (type[i] && next < found.size()) {
				wheels[i] = found.get(next++);
			}
		}
		for (int i = 0; i < 6; i++) {
			if (wheels[i] != null) {
				setUpWheel(i);
			}
		}

		if (builder.dialog) {
			dialog = new Dialog(context);
			dialog.setCancelable(true);
			dialog.setContentView(rootView);
		}
	}

	private static void collectWheels(View view, List<WheelView> out) {
		if (view instanceof WheelView) {
			out.add((WheelView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectWheels(group.getChildAt(i), out);
			}
		}
	}

	private void setUpWheel(int column) {
		WheelView wheel = wheels[column];
		wheel.setVisibility(options.type[column] ? View.VISIBLE : View.GONE);
		// Here every column but the year wraps around, whereas the library's wheels are not cyclic
		// unless setCyclic asks for it.
		wheel.setCyclic(column != 0);
		wheel.setLabel(options.labels[column]);
		wheel.setTextSize(options.contentTextSize);
		wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
		wheel.setItemsVisibleCount(options.itemVisibleCount);
		int value = base.get(FIELDS[column]);
		switch (column) {
			case 0:
				wheel.setAdapter(new RangeAdapter(START_YEAR, END_YEAR));
				wheel.setCurrentItem(value - START_YEAR);
				break;
			case 1:
				wheel.setAdapter(new RangeAdapter(1, 12));
				wheel.setCurrentItem(value);
				break;
			case 2:
				wheel.setAdapter(new RangeAdapter(1, base.getActualMaximum(Calendar.DAY_OF_MONTH)));
				wheel.setCurrentItem(value - 1);
				break;
			case 3:
				wheel.setAdapter(new RangeAdapter(0, 23));
				wheel.setCurrentItem(value);
				break;
			default:
				wheel.setAdapter(new RangeAdapter(0, 59));
				wheel.setCurrentItem(value);
				break;
		}
		wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Date date = readDate();
				WheelView dayWheel = wheels[2];
				if (dayWheel != null) {
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					int day = dayWheel.getCurrentItem();
					dayWheel.setAdapter(new RangeAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
					dayWheel.setCurrentItem(day);
				}
				if (options.timeSelectChangeListener != null) {
					options.timeSelectChangeListener.onTimeSelectChanged(readDate());
				}
			}
		});
	}

	private Date readDate() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(base.getTimeInMillis());
		int[] values = new int[6];
		for (int i = 0; i < 6; i++) {
			values[i] = c.get(FIELDS[i]);
			if (wheels[i] != null && options.type[i]) {
				values[i] = ((RangeAdapter) wheels[i].getAdapter()).getItem(wheels[i].getCurrentItem());
				if (i == 1) {
					values[i] -= 1;
				}
			}
		}
		c.set(values[0], values[1], 1, values[3], values[4], values[5]);
		c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return c.getTime();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		} else if (rootView.getParent() == null && context instanceof Activity) {
			ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
			content.addView(rootView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	/** Hands the wheels' date to the OnTimeSelectListener. */
	public void returnData() {
		if (options.timeSelectListener != null) {
			options.timeSelectListener.onTimeSelect(readDate(), null);
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	public ViewGroup getDialogContainerLayout() {
		return container;
	}

	// Whole numbers from first to last.
	private static final class RangeAdapter implements WheelAdapter<Integer> {
		private final int first;
		private final int last;

		RangeAdapter(int first, int last) {
			this.first = first;
			this.last = last;
		}

		@Override
		public int getItemsCount() {
			return last - first + 1;
		}

		@Override
		public Integer getItem(int index) {
			return first + Math.max(0, Math.min(index, last - first));
		}
	}
}
