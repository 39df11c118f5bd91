package com.linling.mylibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class MathUtils {

	/**
	 * Two decimal places, rounded half up: 1.534 gives "1.53", 2.005 gives "2.01".
	 */
	public static String doubleToStringWith2(double value) {
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * True when the value has no fractional part, e.g. 30.0.
	 */
	public static boolean isIntegerValue(double value) {
		return !Double.isInfinite(value) && value == Math.rint(value);
	}
}
