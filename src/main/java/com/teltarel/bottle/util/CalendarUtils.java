package com.teltarel.bottle.util;

import java.util.Calendar;

/**
 * Description: 日历工具 (生日选择)
 */
public class CalendarUtils {

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Days in that month (1-12) of that year, so February follows leap years.
     */
    public static int getDay(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(parseInt(year), parseInt(month) - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "08" gives 8.
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value);
    }
}
