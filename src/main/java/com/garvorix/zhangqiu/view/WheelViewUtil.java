/*
 * Holds the date range and the current selection for a set of year, month and day wheels as static
 * fields shared by every caller, and fills each wheel by passing a start and end number to
 * setIntemInt. setRangDate must run first: it sets year, month and day and updates the range
 * bounds. After that, initWheelYear, initWheelMonth and initWheelDay fill the wheels. The month
 * and day wheels depend on the selected year and month, so they have to be refilled when the
 * selection changes. initWheelDay may also lower endDay to the selected month's length, and that
 * change persists for later calls.
 */
package com.garvorix.zhangqiu.view;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 滚动日期选择的工具
 */

public class WheelViewUtil {

    public static int gravity = Gravity.CENTER;
    /**
     * Range months here are 1-based (1 to 12), as set by setRangDate from Calendar.MONTH plus one.
     */
    public static int startYear, endYear, startMonth, endMonth, startDay, endDay;
    /**
     * The selected month is 0-based, like Calendar.MONTH, and the month wheels store it that way.
     */
    public static int year, month, day;

    /**
     * 初始化年 ,如果年月日被选择分别设置一个不同的年月日数组显示到滚轮中
     *
     * @param wheelYea
     */
    public static void initWheelYear(WheelView wheelYea) {
        // The year wheel spans the stored bounds only, so a year outside startYear to endYear
        // can't be shown even if year holds one.
        wheelYea.setIntemInt(startYear, endYear);
    }

    /**
     * 初始化月,如果年月日被选择分别设置一个不同的年月日数组显示到滚轮中
     *
     * @param wheelMonth
     */
    public static void initWheelMonth(WheelView wheelMonth) {
        List<String> monthList = new ArrayList<>();
        // The month bounds depend on the selected year. For a range 2020-03 to 2022-08, year 2020
        // gives 3 to 12, 2022 gives 1 to 8 and 2021 gives 1 to 12. A single-year range always uses
        // startMonth to endMonth.
        if (startYear == endYear) {
            wheelMonth.setIntemInt(startMonth, endMonth);
        } else {
            if (year == startYear) {
                wheelMonth.setIntemInt(startMonth, 12);
            } else if (year == endYear) {
                wheelMonth.setIntemInt(1, endMonth);
            } else {
                wheelMonth.setIntemInt(1, 12);
            }
        }
    }


    /**
     * 初始化日
     *
     * @param wheelDay
     */
    public static void initWheelDay(WheelView wheelDay) {
        // These are the 31-day and 30-day month numbers, matched as strings through
        // String.valueOf(month + 1). Any month in neither list is taken as February.
        String str[] = {"1", "3", "5", "7", "8", "10", "12"};
        String str2[] = {"4", "6", "9", "11"};
        List<String> list = Arrays.asList(str);
        List<String> list2 = Arrays.asList(str2);
        // When the whole range lies inside one month, the end bound is clamped to that month's
        // length. The clamped value is written back into the static endDay, so it stays lowered
        // for later calls.
        if (startYear == endYear && startMonth == endMonth) {
            // month is 0-based, so month + 1 is compared with the 1-based lists.
            if (list.contains(String.valueOf(month + 1))) {
                if (endDay > 31) {
                    endDay = 31;
                }
                wheelDay.setIntemInt(startDay, endDay);
            } else if (list2.contains(String.valueOf(month + 1))) {
                if (endDay > 30) {
                    endDay = 30;
                }
                wheelDay.setIntemInt(startDay, endDay);
            } else {
                // This is the Gregorian leap rule: divisible by 4 but not by 100, or divisible by
                // 400. So 2024 and 2000 get 29 days, while 1900 and 2023 get 28.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    if (endDay > 29) {
                        endDay = 29;
                    }
                    wheelDay.setIntemInt(startDay, endDay);
                } else {
                    if (endDay > 28) {
                        endDay = 28;
                    }
                    wheelDay.setIntemInt(startDay, endDay);
                }
            }
            return;
        } else {
            // The selected month is the first month of the range, so days run from startDay to the
            // month's end. For example, a start of 2023-04-20 with April 2023 selected gives 20 to
            // 30. Each path returns here, so the end-month check below is never reached, even when
            // start and end share a year.
            if (year == startYear && (month + 1) == startMonth) {
                if (list.contains(String.valueOf(month + 1))) {
                    wheelDay.setIntemInt(startDay, 31);
                    return;
                } else if (list2.contains(String.valueOf(month + 1))) {
                    wheelDay.setIntemInt(startDay, 30);
                    return;
                } else {
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        wheelDay.setIntemInt(startDay, 29);
                        return;
                    } else {
                        wheelDay.setIntemInt(startDay, 28);
                        return;
                    }
                }
            }

            // The selected month is the last month of the range, so days run from 1 to endDay,
            // with endDay clamped to the month length. For example, an end day of 15 in February
            // gives 1 to 15.
            if (year == endYear && (month + 1) == endMonth) {
                if (list.contains(String.valueOf(month + 1))) {
                    if (endDay > 31) {
                        endDay = 31;
                    }
                    wheelDay.setIntemInt(1, endDay);
                    return;
                } else if (list2.contains(String.valueOf(month + 1))) {
                    if (endDay > 30) {
                        endDay = 30;
                    }
                    wheelDay.setIntemInt(1, endDay);
                    return;
                } else {
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        if (endDay > 29) {
                            endDay = 29;
                        }
                        wheelDay.setIntemInt(1, endDay);
                        return;
                    } else {
                        if (endDay > 28) {
                            endDay = 28;
                        }
                        wheelDay.setIntemInt(1, endDay);
                        return;
                    }
                }
            }
            // A month strictly between the first and last month of the range shows all of its
            // days.
            if (list.contains(String.valueOf(month + 1))) {
                wheelDay.setIntemInt(1, 31);
            } else if (list2.contains(String.valueOf(month + 1))) {
                wheelDay.setIntemInt(1, 30);
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    wheelDay.setIntemInt(1, 29);
                } else {
                    wheelDay.setIntemInt(1, 28);
                }
            }
        }
    }

    /**
     * 设置范围
     *
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     */
    public static void setRangDate(Calendar startCalendar, Calendar endCalendar, Calendar nowCalendar) {

        // The selection is reset on every call, even when neither bound calendar is given.
        Calendar calendar = nowCalendar != null ? nowCalendar : Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // year, month and day start at nowCalendar, or today when it is null, with month 0-based,
        // overwriting any earlier selection.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        // When only the end is given, it is accepted only if it comes strictly after the stored
        // start, compared by year, then month, then day. If it doesn't, the old end fields stay as
        // they were. For example, with a start of 2020-05-10, an end of 2020-05-10 is ignored.
        // When both calendars are null, no bound changes at all.
        if (startCalendar == null && endCalendar != null) {
            //(1) 开始时间为空结束时间不为空
            int y = endCalendar.get(Calendar.YEAR);
            int m = endCalendar.get(Calendar.MONTH) + 1;
            int d = endCalendar.get(Calendar.DAY_OF_MONTH);
            if (y > startYear) {
                endYear = y;
                endMonth = m;
                endDay = d;
            } else if (y == startYear) {
                if (m > startMonth) {
                    endYear = y;
                    endMonth = m;
                    endDay = d;
                } else if (m == startMonth) {
                    if (d > startDay) {
                        endYear = y;
                        endMonth = m;
                        endDay = d;
                    }
                }
            }

        } else if (startCalendar != null && endCalendar == null) {
            //(2) 开始时间不为空结束时间为空
            int y = startCalendar.get(Calendar.YEAR);
            int m = startCalendar.get(Calendar.MONTH) + 1;
            int d = startCalendar.get(Calendar.DAY_OF_MONTH);
            // This mirrors case 1: a lone start date replaces the stored start only if it comes
            // strictly before the stored end.
            if (y < endYear) {
                startMonth = m;
                startDay = d;
                startYear = y;
            } else if (y == endYear) {
                if (m < endMonth) {
                    startMonth = m;
                    startDay = d;
                    startYear = y;
                } else if (m == endMonth) {
                    if (d < endDay) {
                        startMonth = m;
                        startDay = d;
                        startYear = y;
                    }
                }
            }
        } else if (startCalendar != null && endCalendar != null) {
            //(3) 开始时间不为空结束时间不为空
            startYear = startCalendar.get(Calendar.YEAR);
            // When both dates are given, all six bounds are copied directly, with months made
            // 1-based, and no check that the start comes before the end.
            endYear = endCalendar.get(Calendar.YEAR);

            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            endMonth = endCalendar.get(Calendar.MONTH) + 1;

            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        }


    }


}
