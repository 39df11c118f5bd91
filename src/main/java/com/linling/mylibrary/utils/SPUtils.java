package com.linling.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 工具: the stored type follows the value, the read type follows the default.
 */
public class SPUtils {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences sp(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores value under key as a String, Integer, Long, Float or Boolean; other objects are
	 * stored as their toString(), and null removes the key.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	/**
	 * Reads key with the getter of defaultValue's type. A value stored under another type is
	 * converted to the default's type; the default is returned when the key is missing or the
	 * stored value cannot be converted.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = sp(context);
		try {
			if (defaultValue instanceof String) {
				return sp.getString(key, (String) defaultValue);
			} else if (defaultValue instanceof Integer) {
				return sp.getInt(key, (Integer) defaultValue);
			} else if (defaultValue instanceof Long) {
				return sp.getLong(key, (Long) defaultValue);
			} else if (defaultValue instanceof Float) {
				return sp.getFloat(key, (Float) defaultValue);
			} else if (defaultValue instanceof Boolean) {
				return sp.getBoolean(key, (Boolean) defaultValue);
			}
		} catch (ClassCastException e) {
			return convert(sp.getAll(), key, defaultValue);
		}
		Object stored = sp.getAll().get(key);
		return stored == null ? defaultValue : stored;
	}

	private static Object convert(Map<String, ?> all, String key, Object defaultValue) {
		Object stored = all.get(key);
		if (stored == null) {
			return defaultValue;
		}
		String text = String.valueOf(stored);
		try {
			if (defaultValue instanceof String) {
				return text;
			} else if (defaultValue instanceof Integer) {
				return (int) Double.parseDouble(text);
			} else if (defaultValue instanceof Long) {
				return (long) Double.parseDouble(text);
			} else if (defaultValue instanceof Float) {
				return Float.parseFloat(text);
			} else if (defaultValue instanceof Boolean) {
				return Boolean.parseBoolean(text);
			}
		} catch (NumberFormatException e) {
			return defaultValue;
		}
		return defaultValue;
	}
}
