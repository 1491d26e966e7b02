/*
 * Reminder option holding a minute offset, its display text from TimeFormatter.FormatReminderTime
 * and a selection flag; options sort ascending by minutes.
 */
package com.renrilio.fb.v2.view.dialog;

import com.brirofen.utils.ui.format.TimeFormatter;

public class TimeReminder  implements Comparable<TimeReminder>{
    public int min;
    public String des;
    public boolean isSel;

    public TimeReminder(int minute){
        init(minute, TimeFormatter.FormatReminderTime(minute), false);
    }

    public TimeReminder(int minute, boolean sel){
        init(minute, TimeFormatter.FormatReminderTime(minute), sel);
    }

    public void init(int minute, String des, boolean sel){
        this.min = minute;
        this.des = des;
        this.isSel = sel;
    }

    @Override
    public int compareTo(TimeReminder reminder) {
        // 10 minutes against 30 gives -20, so the 10-minute option sorts first.
        return min - reminder.min;
    }
}
