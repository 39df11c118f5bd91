package com.linling.mylibrary.utils.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

	/**
	 * Shows msg in a short toast.
	 */
	public static void ToastMessage(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
