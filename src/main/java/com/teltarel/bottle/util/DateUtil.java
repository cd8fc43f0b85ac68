package com.teltarel.bottle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Description: 日期工具. Times are epoch millis in the device's time zone. Numbering follows the
 * water panels' bars: getHour 1..24, getDayOfWeek 1..7 (Monday 1), getDay 1..31, getMonth 1..12.
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    /**
     * 今天, "yyyy-MM-dd"
     */
    public static String getTodayDate() {
        return toDate(getCurTime());
    }

    /**
     * "yyyy-MM-dd" to the start of that day; 0 when the text is not a date.
     */
    public static long getDate(String date) {
        return parse(date, DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to millis; 0 when the text is not a time.
     */
    public static long getTime(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * millis to "yyyy-MM-dd"
     */
    public static String toDate(long time) {
        return new SimpleDateFormat(DATE, Locale.US).format(time);
    }

    /**
     * millis to "HH:mm"
     */
    public static String toTime2(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(time);
    }

    /**
     * The date ("yyyy-MM-dd") days after time, or before it for a negative days.
     */
    public static String getDateByDate(long time, int days) {
        Calendar calendar = calendar(time);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toDate(calendar.getTimeInMillis());
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /**
     * 1 (January) to 12
     */
    public static int getMonth(long time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month, 1 to 31
     */
    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The hour of the day counted from 1: 00:00-00:59 is 1, 23:00-23:59 is 24 (the day panel's bar).
     */
    public static int getHour(long time) {
        return calendar(time).get(Calendar.HOUR_OF_DAY) + 1;
    }

    /**
     * Monday 1 to Sunday 7
     */
    public static int getDayOfWeek(long time) {
        return (calendar(time).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * Days in the month of date ("yyyy-MM-dd")
     */
    public static int getDayCountOfMonth(String date) {
        return calendar(getDate(date)).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
