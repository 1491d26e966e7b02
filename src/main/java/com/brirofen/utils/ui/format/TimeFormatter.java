/*
 * Formats and compares times in the default time zone and locale. Display helpers build on
 * getDateTimeString, and the day-based helpers move dates to local midnight with dayTime before
 * comparing or adding days. Each call creates its own SimpleDateFormat and Calendar, so no
 * formatter state is shared between calls.
 */
package com.brirofen.utils.ui.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeFormatter {

    /**
     * 当前时间（秒）
     */
    public static int getNow() {
        // Whole seconds since the epoch, narrowed to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间（毫秒）
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 按格式输出时间，例如 getDateTimeString(time, "yyyy-MM-dd")
     */
    public static String getDateTimeString(long milliseconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 日期：yyyy-MM-dd
     */
    public static String getDateString(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd");
    }

    /**
     * 按格式解析时间字符串，解析失败返回 null
     */
    public static Date getDateFromFormatString(String dateStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期显示：今年省略年份，零点（全天）省略时间
     * 例如 "3月5日 14:30"、"2019年3月5日"
     */
    public static String FormatTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The year is dropped only when it equals the current year, and a time of exactly 00:00
        // adds no time part, so such a date prints as a date alone.
        String pattern = c.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
        if (!isDayStart(date)) {
            pattern += " HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 一天中的时段加时间，例如 "上午 9:30"、"下午 3:00"
     */
    public static String getTodayTimeBucket(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String bucket;
        // Hours map to buckets as 0–5 凌晨, 6–11 上午, 12 中午, 13–17 下午 and 18–23 晚上; with the 12-hour
        // "h:mm", 15:00 becomes "下午 3:00" and 00:15 becomes "凌晨 12:15".
        if (hour < 6) {
            bucket = "凌晨";
        } else if (hour < 12) {
            bucket = "上午";
        } else if (hour < 13) {
            bucket = "中午";
        } else if (hour < 18) {
            bucket = "下午";
        } else {
            bucket = "晚上";
        }
        return bucket + " " + new SimpleDateFormat("h:mm", Locale.getDefault()).format(date);
    }

    /**
     * 提醒时间文字：0 为 "准时"，其余为 "提前N天/小时/分钟"
     */
    public static String FormatReminderTime(int minute) {
        if (minute == 0) {
            return "准时";
        }
        // Days are tested before hours because every whole-day count is also a whole-hour count:
        // 1440 gives "提前1天", 120 gives "提前2小时" and 90 gives "提前90分钟".
        if (minute % (24 * 60) == 0) {
            return "提前" + minute / (24 * 60) + "天";
        }
        if (minute % 60 == 0) {
            return "提前" + minute / 60 + "小时";
        }
        return "提前" + minute + "分钟";
    }

    /**
     * 今天、昨天、明天显示为文字，其余显示日期；abbreviate 为 true 时不显示时分
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        // days counts from today to the given date, so -1 is yesterday and 1 is tomorrow, and any
        // other value falls back to yyyy-MM-dd.
        int days = getDays(new Date(), date);
        String dayText;
        if (days == 0) {
            dayText = "今天";
        } else if (days == -1) {
            dayText = "昨天";
        } else if (days == 1) {
            dayText = "明天";
        } else {
            dayText = getDateString(milliseconds);
        }
        if (abbreviate) {
            return dayText;
        }
        return dayText + " " + getDateTimeString(milliseconds, "HH:mm");
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String secToTime(long seconds) {
        // 3725 seconds gives 01:02:05; hours are not wrapped, so 100 hours prints as 100:00:00.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 是否为一天的开始（零点零分），即全天事项
     */
    public static boolean isDayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0;
    }

    /**
     * 两个日期是否同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        return getDays(date1, date2) == 0;
    }

    /**
     * 从 from 到 to 相差的天数（按日历日计算，to 在 from 之前为负数）
     */
    public static int getDays(Date from, Date to) {
        long fromDay = dayTime(from).getTime();
        long toDay = dayTime(to).getTime();
        // Both ends are first moved to midnight, and rounding absorbs 23- or 25-hour days at
        // daylight-saving changes: a 23-hour gap gives 0.958, which rounds to 1.
        return (int) Math.round((toDay - fromDay) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 所在日的零点
     */
    public static Date dayTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 今天零点
     */
    public static Date nowDayTime() {
        return nowDayTime(0);
    }

    /**
     * days 天后的零点
     */
    public static Date nowDayTime(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(dayTime(new Date()));
        // Adding to DAY_OF_MONTH rolls over month and year ends, and negative days go back.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * date 所在周的下周一零点，date 为 null 时按今天计算
     */
    public static Date getNextWeekMonday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(dayTime(date == null ? new Date() : date));
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // 周日为 1，周一为 2
        int daysToMonday = dayOfWeek == Calendar.SUNDAY ? 1 : 9 - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, daysToMonday);
        return c.getTime();
    }

    /**
     * 某月第一天零点的时间戳（毫秒），month 从 1 开始
     */
    public static long getMonthFistDayTimestamp(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear zeroes milliseconds and all other fields first; Calendar months start at 0, so
        // month 1 becomes JANUARY.
        c.clear();
        c.set(year, month - 1, 1, 0, 0, 0);
        return c.getTimeInMillis();
    }
}
