package com.linling.mylibrary.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * True for null, "" and text made of whitespace only.
	 */
	public static boolean isBlank(CharSequence str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
