/*
 * Static helpers that turn dates into strings and back with SimpleDateFormat patterns, shift dates
 * by Calendar fields and compute day, hour and minute gaps. They also find week and month
 * boundaries and turn Chinese-numeral birthdays into epoch milliseconds. Each call builds its own
 * formatter and Calendar, so calls share no state beyond the pattern constants. Most methods catch
 * parse or format failures and return null, 0, -1, an empty string or the input, as noted per
 * method. Relative results such as formatDateStr2Desc build on getOffectDay, getOffectHour and
 * getOffectMinutes, which chain into one another.
 */
package com.renrilio.fb.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 描述：日期工具库
 */
public class DateUtil {
    /**
     * 年--月--日[2012-12-12]
     */
    public static final String dateFormatYMD = "yyyy-MM-dd";

    /**
     * 年/月/日[2012/12/12]
     */
    public static final String dateFormatYMD7 = "yyyy/MM/dd";
    /**
     * 年月日[20121212]
     */
    public static final String dateFormatYMD4 = "yyyyMMdd";
    /**
     * 月/日 [04/05]
     */
    public static final String dateFormatMD = "MM/dd";
    /**
     * 月-日[04-05]
     */
    public static final String dateFormatYMD3 = "MM-dd";
    /**
     * 小时：分[13:45]
     */
    public static final String dateFormatHM = "HH:mm";
    /**
     * 年--月 [2012-12]
     */
    public static final String dateFormatYM = "yyyy-MM";
    /**
     * 年--月--日 时:分 [2012-12-12 13:45]
     */
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    /**
     * 年月日时分秒12:24:28
     */
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 时:分:秒 13:45:22
     */
    public static final String dateFormatHMS = "HH:mm:ss";

    /**
     * 年月日时分秒 20121008132902
     */
    public static final String dateFormatDHMS = "yyyyMMddHHmmss";

    /**
     * 年月日 时分 2012-12-12 12:12:00
     */
    public static final String dateFormatYMDH = "yyyy-MM-dd HH:mm:00";

    public static final String dateFormatYMD6 = "yyyy\u5E74MM\u6708dd\u65E5";

    /**
     * 160105
     */
    public static final String dateFormatYMD2 = "yyMMdd";
    /**
     * 160129
     */
    public static final String dateFormatYMD5 = "yyMMdd";

    /**
     * Returned by getTimeQuantum.
     */
    public static final String PM = "PM";
    public static final String AM = "AM";

    /**
     * @param str           日期字符串
     * @param dateFormatStr 日期格式
     * @return 解析失败时返回null
     * @Title: getDateByFormat
     * @Description: 解析成日期格式
     */
    public static Date getDateByFormat(String str, String dateFormatStr) {
        // d stays null when parsing fails; getFirstTimeOfDay and getLastTimeOfDay then hit an
        // exception on getTime and catch it.
        Date d = null;
        // A new formatter is built on every call, and the default locale decides month and am/pm
        // names in the pattern.
        DateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        try {
            d = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 根据某一天变更获得新的日期
     *
     * @param date  某一日期
     * @param field date指代的字段
     * @param num   变更的值
     * @return
     */
    public Date getDateByOffset(Date date, int field, int num) {
        // Starts from the current moment; if date is null, setTime throws, the exception is
        // caught, and the current time is returned unshifted.
        Calendar cd = new GregorianCalendar();
        try {
            cd.setTime(date);
            // Calendar.add carries into larger fields, e.g. adding 1 to DATE on the last day of a
            // month moves to the first day of the next month.
            cd.add(field, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date newDate = cd.getTime();
        return newDate;
    }

    /**
     * @param date            日期 Date类型
     * @param datePatternFrom 格式：yyyy-MM-dd
     * @param Field           Calendar字段
     * @param number          偏移量
     * @return 按偏移量改变日期的值 2015-01-13
     */
    public static String getStringByOffset(Date date, String datePatternFrom, int Field, int number) {
        SimpleDateFormat format;
        String newstr = null;
        try {
            Calendar cd = new GregorianCalendar();
            format = new SimpleDateFormat(datePatternFrom, Locale.getDefault());
            cd.setTime(date);
            // With Calendar.MONTH and 1, a date on the 31st becomes the last day of a shorter next
            // month, because add pins the day to the month's length.
            cd.add(Field, number * 1);
            newstr = format.format(cd.getTime());
        } catch (Exception e) {
            // Any failure, including a null date, leaves newstr null.
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * @param datestr         日期 String类型
     * @param datePatternFrom 格式：yyyy-MM-dd
     * @param field           Calendar字段
     * @param number          偏移量
     * @return 按偏移量改变日期的值 2015-01-13
     */
    public static String getStringByOffset(String datestr, String datePatternFrom, int field, int number) {
        Date date;
        SimpleDateFormat format;
        String newstr = null;
        try {
            Calendar cd = new GregorianCalendar();
            format = new SimpleDateFormat(datePatternFrom, Locale.getDefault());
            // The same pattern both parses datestr and formats the result, so the output keeps the
            // input's layout.
            date = format.parse(datestr);
            cd.setTime(date);
            cd.add(field, number * 1);
            newstr = format.format(cd.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * Date转String
     *
     * @param date
     * @param datePatternFrom 格式
     * @return
     */
    public static String getStringByFormat(Date date, String datePatternFrom) {
        SimpleDateFormat format = new SimpleDateFormat(datePatternFrom, Locale.getDefault());
        String newstr = null;
        try {
            // Formatting a null date throws, which is caught here and yields null.
            newstr = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * 转换日期
     *
     * @param str        日期，格式如 Dec 08,2013 02:24:28 AM
     * @param datePatten 目标格式
     * @return 转换失败时返回null
     * @Title: getStringByDateFormat
     */
    public static String getStringByDateFormat(String str, String datePatten) {

        Calendar c;
        String newstr = null;
        String format = "MMM dd,yyyy hh:mm:ss aa";// 该格式用于解析format 为格式: Dec 08,2013
        // 02:24:28 上午
        try {
            // Locale.ENGLISH lets abbreviated English month names and the AM/PM marker parse
            // whatever the device locale is; hh is the 1-12 hour that aa resolves.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            Date myDate = sdf.parse(str);// 将Data字符串转为sdf格式
            c = new GregorianCalendar();
            c.setTime(myDate);
            // Output uses the default locale, so any month or day names in datePatten follow the
            // device language.
            SimpleDateFormat sdf2 = new SimpleDateFormat(datePatten, Locale.getDefault());
            newstr = sdf2.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newstr;
    }


    /**
     * 转换日期为某种格式
     *
     * @param str      格式需为:yyyy-MM-dd HH:mm:ss
     * @param toFormat
     * @return 转换"时分秒" 格式为日期or小时 format = sdf -->sdf2，转换失败时返回null
     * @Title: getStringByFormat
     */
    public static String getStringByFormat(String str, String toFormat) {
        Calendar c;
        String da = null;
        // Input must match this pattern, e.g. with toFormat HH:mm a value whose time is 10:24:56
        // yields 10:24.
        String format = "yyyy-MM-dd HH:mm:ss";// 用于解析format //2013-07-08 10:24:56
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            Date myDate = sdf.parse(str);// 将Data字符串转为sdf格式
            c = new GregorianCalendar();
            c.setTime(myDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat(toFormat, Locale.getDefault());
            da = sdf2.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return da;
    }

    /**
     * 转换日期为某种格式 long --> String
     *
     * @param str      日期的毫秒数
     * @param toFormat
     * @return
     */
    public static String getStringByFormat(long str, String toFormat) {
        String da = null;
        try {

            SimpleDateFormat sdf2 = new SimpleDateFormat(toFormat, Locale.getDefault());
            // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so the
            // long is formatted without building a Date.
            da = sdf2.format(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return da;
    }

    /**
     * 转换汉字格式的生日
     *
     * @param cnDate 不足位数 用零在左侧补齐如：
     *               一九九零年零九月零七日
     * @return
     */
    public static long convertCnDate(String cnDate) {
        // Whitelist: any character outside these numerals, zero forms and the year, month and day
        // markers makes the method return 0.
        String CnStr = "〇oO0零一二三四五六七八九十年月日";
        for (int i = 0; i < cnDate.length(); i++) {
            char item = cnDate.charAt(i);
            if (CnStr.indexOf(item) == -1)
                return 0;
        }

        // All three markers must be present, and 0 is again the failure value.
        if (!cnDate.contains("年") || !cnDate.contains("月") || !cnDate.contains("日"))
            return 0;
        int i1 = cnDate.indexOf("年");
        int i2 = cnDate.indexOf("月");

        // The year is everything before 年 and the month lies between 年 and 月. The day runs from
        // after 月 up to the second-to-last character, so 日 must be the final character.
        String CnYear = cnDate.substring(0, i1);
        String CnMonth = cnDate.substring(i1 + 1, i2);
        String CnDay = cnDate.substring(i2 + 1, cnDate.length() - 1);

        String year = ConvertCnYear(CnYear);
        String month = ConvertCnDateNumber(CnMonth);
        String day = ConvertCnDateNumber(CnDay);

        // Only year, month and day are set, so the result keeps the current time of day taken from
        // Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(year));
        // Calendar.MONTH is zero-based, hence minus one: month 09 becomes 8.
        calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        // A null part from ConvertCnDateNumber makes Integer.parseInt throw NumberFormatException,
        // which is not caught here.
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        long timeInMillis = calendar.getTimeInMillis();
        return timeInMillis;
    }

    // 转换汉字数字的生日年份
    private static String ConvertCnYear(String CnYear) {
        String year = "00";
        // A two-character year gets the prefix 20, e.g. 一五 becomes 2015; any other length is
        // converted digit by digit, so four characters give four digits.
        if (CnYear.length() == 2) {
            year = "20" + ConvertCnNumberChar(CnYear);
        } else {
            year = ConvertCnNumberChar(CnYear);
        }
        return year;
    }

    // 转换汉字数字的生日月、日
    private static String ConvertCnDateNumber(String CnNumber) {
        String number = "00";
        // Length 1 handles a single digit or 十 alone, e.g. 十 gives 10 and 七 gives 7.
        if (CnNumber.length() == 1) {
            if (CnNumber.equals("十"))
                number = "10";
            else
                number = ConvertCnNumberChar(CnNumber);
        } else if (CnNumber.length() == 2) {
            // Two characters: 十 first means a teen, 十 last means a multiple of ten, e.g. 十二 gives
            // 12 and 三十 gives 30; otherwise each digit is mapped, e.g. 零九 gives 09.
            if (CnNumber.startsWith("十")) {
                number = "1" + ConvertCnNumberChar(CnNumber.substring(1, 2));
            } else if (CnNumber.endsWith("十")) {
                number = ConvertCnNumberChar(CnNumber.substring(0, 1)) + "0";
            } else {
                number = ConvertCnNumberChar(CnNumber);
            }
        } else if (CnNumber.length() == 3) {
            // Three characters are taken as digit, 十, digit; the middle character is dropped, e.g.
            // 二十三 gives 23. Other lengths return null.
            number = ConvertCnNumberChar(CnNumber.substring(0, 1) + CnNumber.substring(2, 3));
        } else {
            return null;
        }
        return number;
    }

    // 转换汉字数字字符
    private static String ConvertCnNumberChar(String CnNumber) {
        StringBuffer sbNumber = new StringBuffer();
        // Characters map by position to Nstr: the first five are zero forms and map to 0, then 一
        // to 九 map to 1 to 9. Anything not in the table, such as 十, is copied unchanged.
        String CnStr = "〇Oo0零一二三四五六七八九";
        String Nstr = "00000123456789";
        for (int i = 0; i < CnNumber.length(); i++) {
            char item = CnNumber.charAt(i);
            int index = CnStr.indexOf(item);
            if (index != -1)
                sbNumber.append(Nstr.charAt(index));
            else
                sbNumber.append(CnNumber.charAt(i));
        }
        return sbNumber.toString();
    }

    /**
     * 获取按指定格式格式化的当前日期
     */
    public static String getCurrentDate(String dateFormatStr) {
        LoggerUtil.d(DateUtil.class, "getCurrentDate:" + dateFormatStr);
        String newDate = null;
        try {
            //格式化日期
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            // A new GregorianCalendar holds the current moment in the default time zone.
            Calendar cd = new GregorianCalendar();
            Date date = cd.getTime();
            newDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * 获得当前时间的偏移量
     *
     * @param dateFormatStr 当前时间的格式yyyy-MM-dd
     * @param Field         Calendar字段
     * @param number        偏移量
     * @return
     */
    public static String getCurrentDateByOffset(String dateFormatStr, int Field, int number) {
        String newstr = null;
        try {
            //格式化日期
            SimpleDateFormat format = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            Calendar cd = new GregorianCalendar();
            // The offset is applied to now, e.g. Calendar.DATE with -1 formats yesterday in
            // dateFormatStr.
            cd.add(Field, number * 1);
            newstr = format.format(cd.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * 计算两个日期相差几天
     *
     * @param mFromDay
     * @param mToDay
     * @return
     */
    public static int getOffectDay(long mFromDay, long mToDay) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(mFromDay);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(mToDay);
        int year = c1.get(Calendar.YEAR);
        int toyear = c2.get(Calendar.YEAR);
        // Only the day of year is compared, so two instants two hours apart across midnight still
        // differ by 1.
        int days = c1.get(Calendar.DAY_OF_YEAR);
        int today = c2.get(Calendar.DAY_OF_YEAR);
        // The result is from minus to, positive when mFromDay is later. Across a year boundary the
        // earlier year's length is added or subtracted: day 3 against day 360 of a 365-day
        // previous year gives 3 - 360 + 365 = 8.
        if (year - toyear > 0) {
            return days - today + c2.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (year - toyear < 0) {
            return days - today - c1.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else
            return days - today;
    }

    /**
     * 计算两个日期相差几小时
     *
     * @param mFromDay
     * @param mToDay
     * @return
     */
    public static int getOffectHour(long mFromDay, long mToDay) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(mFromDay);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(mToDay);
        int hours = c1.get(Calendar.HOUR_OF_DAY);
        int tohours = c2.get(Calendar.HOUR_OF_DAY);
        // Builds on the day gap: from 02:00 back to 22:00 on the previous day gives 2 - 22 + 1 *
        // 24 = 4 hours.
        int days = getOffectDay(mFromDay, mToDay) * 24;
        return hours - tohours + days;
    }

    /**
     * 计算两个日期相差分钟
     *
     * @param mFromDay
     * @param mToDay
     * @return
     */
    public static int getOffectMinutes(long mFromDay, long mToDay) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(mFromDay);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(mToDay);
        int hours = c1.get(Calendar.MINUTE);
        int tohours = c2.get(Calendar.MINUTE);
        // Same pattern one level down, e.g. 10:05 against 09:50 on the same day gives an hour gap
        // of 1, then 5 - 50 + 60 = 15 minutes.
        int days = getOffectHour(mFromDay, mToDay) * 60;
        return hours - tohours + days;
    }

    /**
     * 获得当前周的第一天
     *
     * @param dateFormatStr
     * @return
     */
    public static String getFirstDayOfWeek(String dateFormatStr) {
        // Calendar.MONDAY is 2, and getDayOfWeek moves back to it (six days back from a Sunday),
        // so the week runs Monday to Sunday.
        return getDayOfWeek(dateFormatStr, Calendar.MONDAY);

    }

    /**
     * 获得当前周的最后一天
     *
     * @param dateFormatStr
     * @return
     */
    public static String getLastDayOfWeek(String dateFormatStr) {
        // Calendar.SUNDAY is 1, and the Sunday on or after today is returned, closing that
        // Monday-based week.
        return getDayOfWeek(dateFormatStr, Calendar.SUNDAY);

    }

    /**
     * 获得本周一或者周天的日期
     *
     * @param dateFormatStr
     * @param Day           Calendar中的星期值
     * @return
     */
    private static String getDayOfWeek(String dateFormatStr, int Day) {
        String newstr = null;
        try {
            //格式化日期
            Calendar cd = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            // 获得当前日期是一个星期的第几天
            int dayWeek = cd.get(Calendar.DAY_OF_WEEK);
            if (dayWeek == Day) {
                newstr = format.format(cd.getTime());
            } else {
                int day = Day - dayWeek;
                // For Sunday, a target earlier in the week is moved forward. From Wednesday (4),
                // 1-4=-3 becomes 7-3=4, the coming Sunday. For other targets the raw difference is
                // used: from Wednesday, Monday (2) is 2 days back. On a Sunday, Monday is 6 days
                // back.
                if (Day == 1) {
                    day = 7 - Math.abs(day);

                } else if (day > 0) {
                    day = day - 7;
                }
                cd.add(Calendar.DATE, day); // 按与目标星期的差值调整当前日期
                newstr = format.format(cd.getTime());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * 获得本月第一天
     *
     * @param dateFormatStr
     * @return
     */
    public static String getFirstDayOfMonth(String dateFormatStr) {
        String newstr = null;
        try {
            //格式化日期
            Calendar cd = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            // Setting DAY_OF_MONTH to 1 keeps the current year, month and time of day.
            cd.set(Calendar.DAY_OF_MONTH, 1);
            newstr = format.format(cd.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * 获得本月最后一天
     *
     * @param dateFormatStr
     * @return
     */
    public static String getLastDayOfMonth(String dateFormatStr) {
        String newstr = null;
        try {
            //格式化日期
            Calendar cd = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
            cd.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes DATE without carrying into MONTH, so rolling back one from day 1 wraps
            // to the month's last day, e.g. 30 for a 30-day month.
            cd.roll(Calendar.DATE, -1);
            newstr = format.format(cd.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    /**
     * 获得今天的开始时间 年月日 时 分 秒
     */
    public static long getFirstTimeOfDay() {
        long firstTimeMills = -1;
        try {
            // Today's date is joined with midnight and reparsed; a null from getDateByFormat
            // throws on getTime, is caught, and leaves -1.
            firstTimeMills = getDateByFormat(getCurrentDate(dateFormatYMD) + " 00:00:00", dateFormatYMDHMS).getTime();
        } catch (Exception e) {
        }
        return firstTimeMills;
    }

    /**
     * 获得今天的结束时间 年月日 时 分 秒
     */
    public static long getLastTimeOfDay() {
        long lastTimeMills = -1;
        try {
            // SimpleDateFormat is lenient by default, so hour 24 parses as 00:00:00 of the
            // following day.
            lastTimeMills = getDateByFormat(getCurrentDate(dateFormatYMD) + " 24:00:00", dateFormatYMDHMS).getTime();
        } catch (Exception e) {
        }
        return lastTimeMills;
    }

    /**
     * 是否为闰年：其中二月份为29天
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; e.g. 1900 is not a
        // leap year, 2000 is.
        boolean isLeap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        return isLeap;
    }

    /**
     * 格式化时间String 为String
     *
     * @param dateString
     * @return 当前时间格式化成：今天 10:23 ,  N分钟前, 刚刚 。。。
     */
    public static String formatDateStr2Desc(String dateString, String dateFormatStr) {
        String temp = dateString;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        try {
            // dateString must match yyyy-MM-dd HH:mm:ss; a parse failure jumps to the catch and
            // the original string is returned.
            today.setTime(sdf.parse(temp));
            now.setTime(new Date());
            // The current time is passed first, so i, a and min are positive when the parsed time
            // lies in the past.
            int i = getOffectDay(now.getTimeInMillis(), today.getTimeInMillis());
            if (i == 0) {
                // On the same calendar day, an earlier hour gives 今天 HH:mm. Within the same hour,
                // an earlier minute gives N分钟前 and the same minute gives 刚刚. Future times and
                // other days fall through.
                int a = getOffectHour(now.getTimeInMillis(), today.getTimeInMillis());
                if (a > 0) {
                    return "今天" + getStringByFormat(dateString, DateUtil.dateFormatHM);
                } else if (a >= 0) {
                    if (a == 0) {
                        int min = getOffectMinutes(now.getTimeInMillis(), today.getTimeInMillis());
                        if (min > 0) {
                            return min + "分钟前";
                        } else if (min >= 0) {
                            return "刚刚";
                        }
                    }
                }
            }
            // Other cases are reformatted with dateFormatStr, keeping the original string when
            // that returns null or empty.
            String temp3 = getStringByFormat(temp, dateFormatStr); // 如果不是今天

            if (!TextUtils.isEmpty(temp3)) {
                temp = temp3;
            }
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * @param str        日期字符串
     * @param dataFormat 日期格式
     * @return 解析失败时返回0
     * @Title: stringToLong
     * @Description: 解析成日期long格式
     */
    public static long stringToLong(String str, String dataFormat) {
        Date d;
        DateFormat sdf = new SimpleDateFormat(dataFormat, Locale.getDefault());
        try {
            d = sdf.parse(str);
            // Returns epoch milliseconds, while 0 marks a ParseException.
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 提取字符串中的数字，按yyyyMMdd解析后转换为指定格式
     * 如 20151105 转换为 2015-11-05
     */
    public static String stringConvertFormat(String str, String format) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // Non-digits are dropped first, so separators in yyyy-MM-dd or yyyy/MM/dd input vanish
            // and eight digits remain for yyyyMMdd.
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                sb.append(str.charAt(i));
            }
        }
        String dateFormatStr = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(sb.toString().trim());
            SimpleDateFormat sdf2 = new SimpleDateFormat(format, Locale.getDefault());
            String aa = sdf2.format(date);
            return aa;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty string, not null, signals a parse failure.
        return "";
    }

    /**
     * 根据日期字符串获取星期
     */
    public static String getWeekNumber(String dateStr, String formatString) {
        Calendar c = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());
        try {
            c.setTime(sdf.parse(dateStr));
        } catch (Exception e) {
            // A parse failure returns 错误 instead of a weekday.
            return "错误";
        }
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one maps Monday to 1,
        // while Sunday becomes 0 and lands in default.
        int weekNumber = c.get(Calendar.DAY_OF_WEEK) - 1;//指示一个星期中的某天。
        switch (weekNumber) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
            default:
                week = "星期日";
                break;
        }
        return week;
    }

    /**
     * 根据date字符串获取上下午
     */
    public static String getTimeQuantum(String dataStr, String formatString) {
        Date date = getDateByFormat(dataStr, formatString);
        // getHours gives the 0-23 hour in the default time zone, and 12 or later counts as PM.
        int h = date.getHours();
        if (h >= 12) {
            return PM;
        } else
            return AM;

    }

    /**
     * 将毫秒数转换为a分b秒的格式
     */
    public static String getTimeDescription(long time) {
        String str;
        // Up to 1000 ms inclusive is shown in 毫秒. Minutes appear only when min exceeds 1: 90000 ms
        // gives min 1 and so 90秒, while 150000 ms gives 2分30秒.
        if (time > 1000) {
            long second = time / 1000;
            long min = second / 60;
            if (min > 1) {
                int temp = (int) (second % 60);
                str = min + "分" + temp + "秒";
            } else {
                str = second + "秒";
            }
        } else {
            str = time + "毫秒";
        }
        return str;
    }

    /**
     * 获取当前年份
     */
    public static int getCurYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * 取当前月份
     */
    public static int getCurMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to give 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 取当前是第几号
     */
    public static int getCurDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }


}
