/*
 * Builds a vertical, centred, clickable LinearLayout whose ImageView and TextView are created in
 * code rather than inflated. The constructor reads four framework attributes from the XML
 * attribute set, one at a time. One selected/normal ColorStateList serves as both the icon tint
 * and the fallback label colour, so both change together when the view is selected. Without an
 * attribute set, the icon stays empty and the label is hidden.
 */
package com.linling.mylibrary.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航按钮: an icon above a label. The icon comes from android:src, the label from
 * android:text (android:textSize and android:textColor apply to it). setSelected() reaches both
 * children, so a state-list icon or colour follows the selection; a plain icon and the default
 * label colour are tinted with the selected colour.
 */
public class IconText extends LinearLayout {

	private static final int COLOR_NORMAL = 0xFF999999;
	private static final int COLOR_SELECTED = 0xFFFF6A3C;

	private final ImageView iconView;
	private final TextView textView;

	public IconText(Context context) {
		this(context, null);
	}

	public IconText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);

		iconView = new ImageView(context);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		// This is the default of 12sp; it is replaced at 248 when android:textSize is given.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// A ColorStateList takes the first state set that matches. The empty set matches every
		// state, so it must come last as the fallback; placed first, it would hide the selected
		// colour.
		ColorStateList selectColors = new ColorStateList(
				new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
				new int[]{COLOR_SELECTED, COLOR_NORMAL});
		ColorStateList textColors = selectColors;
		if (attrs != null) {
			// Each attribute gets its own one-entry TypedArray, so index 0 always means the
			// attribute asked for, and each array is recycled before the next is obtained.
			TypedArray a = attr(context, attrs, android.R.attr.src);
			Drawable icon = a.getDrawable(0);
			a.recycle();
			a = attr(context, attrs, android.R.attr.text);
			textView.setText(a.getText(0));
			a.recycle();
			a = attr(context, attrs, android.R.attr.textColor);
			if (a.hasValue(0)) {
				textColors = a.getColorStateList(0);
			}
			a.recycle();
			a = attr(context, attrs, android.R.attr.textSize);
			if (a.hasValue(0)) {
				// getDimensionPixelSize has already converted the value to pixels, so the size is
				// set in PX units to avoid scaling it a second time.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
			}
			a.recycle();
			if (icon != null) {
				iconView.setImageDrawable(icon);
				// A StateListDrawable supplies its own selected look; a tint would paint over it.
				if (!(icon instanceof StateListDrawable)) {
					iconView.setImageTintList(selectColors);
				}
			}
		}
		textView.setTextColor(textColors);
		// An empty label is removed from layout so the icon centres on its own, as it does when no
		// attributes are given.
		textView.setVisibility(textView.getText().length() == 0 ? GONE : VISIBLE);
	}

	private static TypedArray attr(Context context, AttributeSet attrs, int attr) {
		return context.obtainStyledAttributes(attrs, new int[]{attr});
	}
}
