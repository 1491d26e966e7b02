package com.renrilio.fb.module.work.entity;

/**
 * 提醒事项刷新信息
 */
public class RemindTODORefreshEventBean {
    /**
     * Stays null when the no-argument constructor is used, so callers of getCalendarView must
     * handle null.
     */
    private String calendarView;
    public RemindTODORefreshEventBean(){}
    public RemindTODORefreshEventBean(String calendarView){
        this.calendarView=calendarView;
    }

    public String getCalendarView() {
        return calendarView;
    }
}
