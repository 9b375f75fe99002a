/*
 * Keeps a seconds counter that advances with local wall-clock time, and formats timestamps and day
 * differences in the device time zone. setElapsedSeconds seeds the counter and its base time, and
 * each tickElapsedSeconds folds whole elapsed seconds into it. The counter and the shared date
 * formatter are static, so the methods that use them are synchronized. formatRelativeTime,
 * getWeekdayName and the date-field helpers build their own formatters and calendars instead.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;

import com.zallarix.zmgamesdk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 计时与日期格式化工具.
 */
public class TimeUtils {
    private static int elapsedSeconds = 0; // s
    private static long tickMillis = 0; // ms
    private static long baseMillis = 0; // ms
    /**
     * This formatter is shared and re-patterned on every call, and SimpleDateFormat is not
     * thread-safe, which is why the methods that use it are synchronized.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);

    /**
     * 设置起始值.
     */
    public static synchronized void setElapsedSeconds(int value) {
        // Must be called before ticking. While baseMillis is still 0, the first tick would add
        // every second since the epoch.
        elapsedSeconds = value;
        baseMillis = System.currentTimeMillis();
    }

    /**
     * Integer.MAX_VALUE
     */
    public static synchronized int getMaxSeconds() {
        return Integer.MAX_VALUE;
    }

    /**
     * 获取本地与之前的差异值，加到当前值上.
     */
    public static synchronized int tickElapsedSeconds() {
        tickMillis = System.currentTimeMillis();
        tickMillis -= baseMillis;
        // Only whole seconds count, and the base is then reset to now, which drops the remainder.
        // Example: set 100, then tick 2500 ms later, gives 102 and the 500 ms are lost.
        int s = (int) (tickMillis / 1000);
        if (s <= 0) {
            return elapsedSeconds;
        } else {
            elapsedSeconds += s;
            baseMillis = System.currentTimeMillis();
            return elapsedSeconds;
        }
    }

    public static synchronized long tickElapsedMillis() {
        // Resolution stays whole seconds; the long multiplier avoids int overflow.
        return tickElapsedSeconds() * 1000L;
    }

    public static synchronized String formatTimestampSeconds(int ts, String formatStr) {
        Date d = new Date();
        // Widening to long before multiplying avoids int overflow for any second count above about
        // 2.1 million.
        d.setTime((long) ts * 1000L);
        dateFormat.applyPattern(formatStr);
        return dateFormat.format(d);
    }

    public static synchronized String formatTimestampMillis(long ts, String formatStr) {
        Date d = new Date();
        d.setTime(ts);
        dateFormat.applyPattern(formatStr);
        return dateFormat.format(d);
    }

    /**
     * 获取s前与当前相差的天数，0表示同一天，以每天0点为分割点.
     */
    public static synchronized int getDaysAgo(int seconds) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.AM_PM, Calendar.AM);
        date.set(Calendar.HOUR, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        // Setting AM with HOUR 0 gives today's local midnight, expressed in seconds.
        int now = (int) (date.getTimeInMillis() / 1000);

        if (seconds > now) {
            return 0;
        }

        int base = startOfDaySeconds(seconds);
        // Counts whole days between the two midnights; for example, yesterday at 15:00 gives 86400
        // / 86400 = 1.
        return (now - base) / (3600 * 24);
    }

    /**
     * 转成年、月、日、时、分、秒的数组.
     */
    public static int[] toDateFields(int seconds) {
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis((long) seconds * 1000);
        // MONTH is zero-based, so January is 0; fromDateFields expects the same convention.
        return new int[] { d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DATE),
                d.get(Calendar.HOUR_OF_DAY), d.get(Calendar.MINUTE), d.get(Calendar.SECOND) };
    }

    public static int fromDateFields(int[] d) {
        Calendar date = Calendar.getInstance();
        date.set(d[0], d[1], d[2], d[3], d[4], d[5]);
        // Milliseconds left over from getInstance are below 1000 and vanish in the division.
        return (int) (date.getTimeInMillis() / 1000);
    }

    public static int startOfDaySeconds(int seconds) {
        int[] time = toDateFields(seconds);
        // Zeroes hour, minute and second in local time to get that day's midnight.
        time[3] = 0;
        time[4] = 0;
        time[5] = 0;
        return fromDateFields(time);
    }

    public static String formatRelativeSeconds(int seconds, Context ctx) {
        return formatRelativeTime((long) seconds * 1000, ctx);
    }

    public static String formatRelativeTime(long milliseconds, Context context) {
        Calendar today = Calendar.getInstance();
        int nowY = today.get(Calendar.YEAR);
        int nowM = today.get(Calendar.MONTH) + 1;
        int nowD = today.get(Calendar.DATE);

        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(milliseconds);
        int cdY = cd.get(Calendar.YEAR);
        int cdM = cd.get(Calendar.MONTH) + 1;
        int cdD = cd.get(Calendar.DATE);

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat();
        d.setTime(milliseconds);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Checked first, through DAY_OF_YEAR and yesterday's own year, so yesterday is found
        // across a month or year boundary.
        if (cdY == yesterday.get(Calendar.YEAR)
                && cd.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.yesterday);
        }
        if (cdY == nowY) {
            if (cdM == nowM) {
                if (cdD == nowD) {
                    sdf.applyPattern("HH:mm");
                    return sdf.format(d);
                } else if (cdD == nowD - 1) {
                    return context.getString(R.string.yesterday);
                }
            } else {
                sdf.applyPattern("MM-dd");
                return sdf.format(d);
            }

            // 同月的其他日期显示为星期几
            sdf.applyPattern("yyyy-MM-dd");
            // Any other day in the same month, earlier or later, shows the weekday name; for
            // example, a date falling on a Monday gives 星期一.
            return getWeekdayName(sdf.format(d));
        }

        sdf.applyPattern("yyyy-MM-dd");
        return sdf.format(d);
    }

    public static String getWeekdayName(String date) {
        SimpleDateFormat simpleDateFormat = null;
        Calendar calendar = null;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        int w = 0;
        calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays starting from
        // Sunday. If parsing fails, the calendar keeps the current day.
        w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

}
