package com.garvorix.zhangqiu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the gold record screens.
 */
public class DateUtil {

    /**
     * Today's year, month and day. The month is 1..12 and not zero-padded; callers pad it.
     */
    public static DateBean getDate() {
        Calendar c = Calendar.getInstance();
        DateBean bean = new DateBean();
        bean.setmYear(String.valueOf(c.get(Calendar.YEAR)));
        bean.setmMonth(String.valueOf(c.get(Calendar.MONTH) + 1));
        bean.setmDay(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        return bean;
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
