/*
 * Static date helpers that compute day and month boundaries in the default time zone, format epoch
 * milliseconds either with shared DateFormat fields or with patterns built per call, parse
 * year-month strings into milliseconds, and turn a second count into hours or minutes.
 */
package com.garrelio.utils.date;

import android.annotation.SuppressLint;

import com.garrelio.utils.format.NumberFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {


    public static long startOfDay() {
        // A new GregorianCalendar starts at the current instant in the default zone and locale.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    public static long startOfMonth() {
        Calendar c = Calendar.getInstance();
        // Adding zero months leaves the date as it is; only the fields set below change it.
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        System.out.println(c.getTimeInMillis());
        return c.getTimeInMillis();

    }

    /**
     * Example: any time at 15:30 on a given day maps to 00:00:00.000 on that same day in the
     * default zone.
     */
    public static long startOfDay(long time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns 23:59:59.999 of the same local day, so startOfDay and endOfDay together bound the
     * day inclusively.
     */
    public static long endOfDay(long time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public static String PATTERN_A = "";
    public static String PATTERN_B = "";
    public static String PATTERN_C = "";
    public static String YMD_PATTERN = "yyyy-MM-dd";
    public static String SLASH_PATTERN = "yyyy/MM/dd";
    public static String PATTERN_F = "";
    public static String CHINESE_DATE_TIME_PATTERN = "yyyy年MM月dd日 HH:mm";
    public static String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static String SECOND_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String PATTERN_J = "";
    public static String PATTERN_K = "";
    public static String PATTERN_L = "";
    public static String PATTERN_M = "";
    public static String PATTERN_N = "";
    public static String PATTERN_O = "";
    public static String PATTERN_P = "";

    public static DateFormat FORMAT_A = new SimpleDateFormat(PATTERN_A);
    public static DateFormat FORMAT_B = new SimpleDateFormat(PATTERN_B);
    public static DateFormat FORMAT_C = new SimpleDateFormat(PATTERN_C);
    public static DateFormat YMD_FORMAT = new SimpleDateFormat(YMD_PATTERN);
    /**
     * Uses the same pattern as YMD_FORMAT but is a separate object.
     */
    public static DateFormat YMD_FORMAT_ALT = new SimpleDateFormat(YMD_PATTERN);
    public static DateFormat FORMAT_F = new SimpleDateFormat(PATTERN_F);
    public static DateFormat CHINESE_DATE_TIME_FORMAT = new SimpleDateFormat(CHINESE_DATE_TIME_PATTERN);

    public static DateFormat MINUTE_FORMAT = new SimpleDateFormat(MINUTE_PATTERN);
    public static DateFormat SECOND_FORMAT = new SimpleDateFormat(SECOND_PATTERN);

    public static DateFormat FORMAT_J = new SimpleDateFormat(PATTERN_J);
    public static DateFormat FORMAT_K = new SimpleDateFormat(PATTERN_K);

    public static DateFormat FORMAT_L = new SimpleDateFormat(PATTERN_L);
    public static DateFormat FORMAT_M = new SimpleDateFormat(PATTERN_M);
    public static DateFormat FORMAT_N = new SimpleDateFormat(PATTERN_N);

    public static DateFormat SLASH_DATE_FORMAT = new SimpleDateFormat(PATTERN_O);
    public static DateFormat FORMAT_P = new SimpleDateFormat(PATTERN_P);
    /**
     * Writes the month with no leading zero followed by 月, for example March gives 3月.
     */
    public static DateFormat MONTH_FORMAT = new SimpleDateFormat("M月");


    @SuppressLint("SimpleDateFormat")
    public static String format2(long time, String pattern) {
        // A new formatter is built on every call with the default locale; format accepts the long
        // boxed as a Number of epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,
                Locale.getDefault());
        return sdf.format(time);
    }

    public static String format3(long time, DateFormat sdf) {
        return sdf.format(new Date(time));
    }

    public static String format2(long time, DateFormat sdf) {
        return format3(time, sdf);
    }

    public static String formatTime(long time, DateFormat sdf) {
        return format3(time, sdf);
    }

    /**
     * With yyyy followed straight by M, the parser reads four digits for the year and the
     * remaining digits for the month, so 20243 means March 2024 and 202412 means December 2024.
     * The result is midnight on day 1 of that month in the default zone, returned as a decimal
     * string.
     */
    public static String parseToMillis(String date) throws ParseException {
        SimpleDateFormat s = new SimpleDateFormat("yyyyM");
        Date date1 = s.parse(date);
        return String.valueOf(date1.getTime());
    }

    public static String formatSlash(Date date) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        return SLASH_DATE_FORMAT.format(date);
    }

    public static Date parse2(String pattern, String dateStr) throws ParseException {
        return new SimpleDateFormat(pattern).parse(dateStr);
    }

    /**
     * 去年同月（年份减一，月份为当前月）
     *
     * @throws ParseException
     */
    public static long previousYearMonth() throws ParseException {
        int y, m;
        Calendar cal = Calendar.getInstance();
        y = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the increment below gives the usual 1 to 12.
        m = cal.get(Calendar.MONTH);
        m++;

        // Example: in March 2025 this builds 20243 and returns the millis for 1 March 2024 at
        // 00:00 local time.
        return Long.parseLong(parseToMillis(((y - 1) + "" + m) + ""));
    }

    public static long currentYearMonth() throws ParseException {
        int y, m;
        Calendar cal = Calendar.getInstance();
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        m++;

        // Same steps as previousYearMonth but keeps the current year, so in March 2025 it parses
        // 20253.
        return Long.parseLong(parseToMillis(((y) + "" + m) + ""));
    }

    /**
     * Treats duration as seconds. Below 3600 it formats the minute count, passed twice through
     * NumberFormatter, and appends MIN. From 3600 upward it formats hours with no suffix: 5400
     * gives 1 whole hour plus 1800 divided by 3600, that is 1.5 before formatting. Negative values
     * take the minutes branch.
     */
    public static String formatDuration(long duration) {
        String result = "";
        if (duration < 60 * 60) {
            result = NumberFormatter.formatNumber(NumberFormatter.formatNumber((duration / 60.0) + ""))
                    + "MIN";
        } else if (duration >= 60 * 60) {
            result = (NumberFormatter.formatNumber(
                    ((duration / 60 / 60 + (1.0 * duration % 3600.0) / 3600.0) + "")) + "");
        } else {
            result = NumberFormatter.formatNumber((duration / (60 * 60)) + "") + "MIN";
        }
        return result;
    }

}
