/*
 * Formats epoch milliseconds, a Date or the current moment as text, using SimpleDateFormat with
 * Locale.CHINA and either the pattern constants or any pattern the caller passes. Every call
 * builds its own formatter and calendar, so no state is shared between calls.
 */
package com.dortatix.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtil {
    /**
     * yyyy is the four-digit year, MM the month, dd the day, HH the 24-hour hour from 00 to 23;
     * FORMAT_HM turns 9:05 in the afternoon into "21:05".
     */
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_HMS = "HH:mm:ss";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YM = "yyyy-MM";
    public static final String FORMAT_MD = "MM-dd";
    private static final String TIME_ZONE_CHINA = "Asia/Shanghai";

    public static String getGregorianCalendarTime(long time) {
        return getGregorianCalendarFormat(time, FORMAT_HMS);
    }

    public static String getGregorianCalendarDate(long time) {
        return getGregorianCalendarFormat(time, FORMAT_YMD);
    }


    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String getGregorianCalendarFormat(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        GregorianCalendar gregorianCalendar = getGregorianCalendar();
        gregorianCalendar.setTimeInMillis(time);
        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    /**
     * The date must be non-null; its millisecond value is formatted as in
     * getGregorianCalendarFormat.
     */
    public static String getDateGregorianCalendarFormat(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        GregorianCalendar gregorianCalendar = getGregorianCalendar();
        gregorianCalendar.setTimeInMillis(date.getTime());
        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    /**
     * A new calendar starts at the current moment, so this formats now.
     */
    public static String getDefaultGregorianCalendarFormat(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        GregorianCalendar gregorianCalendar = getGregorianCalendar();
        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    public static GregorianCalendar getGregorianCalendar() {
        return new GregorianCalendar(TimeZone.getTimeZone(TIME_ZONE_CHINA));
    }
}
