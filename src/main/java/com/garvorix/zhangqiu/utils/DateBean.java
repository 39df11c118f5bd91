/*
 * Mutable holder of three Strings, with getters and setters named after the m-prefixed fields,
 * such as getmYear. Values are stored as given, without padding or checks.
 */
package com.garvorix.zhangqiu.utils;

import java.io.Serializable;

/**
 * A date split into year, month and day strings.
 */
public class DateBean implements Serializable {
    private String mYear;
    private String mMonth;
    private String mDay;

    public String getmYear() {
        return mYear;
    }

    public void setmYear(String mYear) {
        this.mYear = mYear;
    }

    public String getmMonth() {
        return mMonth;
    }

    public void setmMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getmDay() {
        return mDay;
    }

    public void setmDay(String mDay) {
        this.mDay = mDay;
    }
}
