package com.renrilio.imkit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具
 */
public class TimeUtil {

    /**
     * 当前时间，形如 2019-05-06 14:30:00
     */
    public static String getNowDatetime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * Time of a message or session for lists: today shows "HH:mm", yesterday "昨天 HH:mm", other
     * days of this year "MM-dd HH:mm" and older ones "yyyy-MM-dd HH:mm". With abbreviate, only the
     * date part is kept for days before today ("昨天", "MM-dd", "yyyy-MM-dd").
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);

        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long yesterdayStart = todayStart.getTimeInMillis() - 24L * 60 * 60 * 1000;

        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (milliseconds >= todayStart.getTimeInMillis()) {
            return hm;
        }
        String date;
        if (milliseconds >= yesterdayStart) {
            date = "昨天";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            date = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        } else {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        return abbreviate ? date : date + " " + hm;
    }
}
