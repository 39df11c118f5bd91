// Stand-in for SYSDiaLogUtils (com.fingerth.supdialogutils): one shared, non-cancelable progress
// dialog with a message.
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.ProgressDialog;

public class SYSDiaLogUtils {

	private static ProgressDialog progressDialog;
	private static Activity owner;

	/**
	 * The type argument is ignored, so every call shows a plain ProgressDialog, whereas the
	 * library uses it to pick the dialog's style.
	 */
	public static void showProgressDialog(Activity activity, SYSDiaLogType type, String msg) {
		dismissProgress();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		progressDialog = dialog;
		owner = activity;
	}

	public static void dismissProgress() {
		ProgressDialog dialog = progressDialog;
		Activity activity = owner;
		progressDialog = null;
		owner = null;
		if (dialog != null && dialog.isShowing() && activity != null && !activity.isDestroyed()) {
			dialog.dismiss();
		}
	}

	public enum SYSDiaLogType {
		IosType
	}
}
