package com.renrilio.fb.module.work.entity;

import com.haibin.calendarview.Calendar;

/**
 * 传递日历的选择信息
 */
public class CalendarSelectChangeEventBean {
    private Calendar calendar;
    /**
     * The Calendar is set only here and has no setter, so it stays fixed for the event's life.
     */
    public CalendarSelectChangeEventBean(Calendar calendar){
        this.calendar=calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
