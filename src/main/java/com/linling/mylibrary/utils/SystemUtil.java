/*
 * Returns the device model name as reported by android.os.Build.
 */
package com.linling.mylibrary.utils;

import android.os.Build;

/**
 * 系统信息工具
 */
public class SystemUtil {

	/**
	 * 手机型号
	 */
	public static String getSystemModel() {
		return Build.MODEL;
	}
}
