/*
 * Static helpers for the current date parts, month lengths and times shifted from now, and for
 * converting date strings between formats.
 */
package com.lordavo.financial.steward.util;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar months count from 0, so 1 is added to give 1 for January.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Day 1 is set first so the month set above does not overflow from a later current day.
        // Rolling the date back from 1 wraps to the month's last day without changing the month;
        // for example, month 2 in a leap year gives 29.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取当天之后指定天的时间
     */
    public static String getDateAfterDays(long days, String format) {
        Date date = new Date();
        Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and re-parsing drops the milliseconds, so the result counts from the current
        // whole second.
        Timestamp s = Timestamp.valueOf(f.format(date));
        long time = s.getTime();
        // Each day adds 86,400,000 ms; a negative count moves back.
        s.setTime(time + days * 1000L * 24 * 60 * 60);
        return new SimpleDateFormat(format).format(s);
    }

    /**
     * 获取当前时间之后指定小时的时间
     *
     * @param hours  传入1获取一个小时候的时间；传入-1获取1小时前的时间
     */
    public static String getDateAfterHours(long hours, String format) {
        Date date = new Date();
        Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Timestamp s = Timestamp.valueOf(f.format(date));
        long time = s.getTime();
        // One hour is 3,600,000 ms, so hours = -1 gives the time one hour ago.
        s.setTime(time + hours * 1000L * 60 * 60);
        return new SimpleDateFormat(format).format(s);
    }

    /**
     * 获取当前指定格式时间
     */
    public static String getNowFormatted(String format) {
        // A null or empty format falls back to year/month/day with seconds.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy/MM/dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String formatDate(String oldFormat, String newFormat, String oldTime) {
        // If oldTime is null, empty or fails to parse, it is returned unchanged.
        String result = oldTime;
        try {
            if (oldTime != null && !"".equals(oldTime)) {
                SimpleDateFormat formats = new SimpleDateFormat(oldFormat, Locale.CHINA);
                Date date = formats.parse(oldTime);
                SimpleDateFormat formatTime = new SimpleDateFormat(newFormat, Locale.CHINA);
                result = formatTime.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
