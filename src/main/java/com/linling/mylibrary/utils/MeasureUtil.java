package com.linling.mylibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸工具
 */
public class MeasureUtil {

	/**
	 * The display size in pixels: width in x, height in y. Any context works; a null context
	 * falls back to the system resources.
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = resources(context).getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The status bar height in pixels, 0 when the platform does not define it.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources res = resources(context);
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
	}

	public static int dip2px(Context context, float dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources(context).getDisplayMetrics()));
	}

	private static Resources resources(Context context) {
		return context == null ? Resources.getSystem() : context.getResources();
	}
}
