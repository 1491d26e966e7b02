/*
 * Builds a request whose user ID and calendar view come from the caller and whose progress is
 * fixed by the constructor. There are no setters, so all three stay unchanged after construction.
 */
package com.renrilio.lib.data.http.bean.todo;

import com.renrilio.lib.config.AppVariable;

public class GetFullDailyRemindTODOReqBean {

    private String userId;
    private String progress;
    private String calendarView;

    public GetFullDailyRemindTODOReqBean(String userId, String calendarView) {
        this.userId = userId;
        this.progress = AppVariable.TODO_STATUS_FINISHED;
        this.calendarView = calendarView;
    }

    public String getUserId() {
        return userId;
    }

    public String getProgress() {
        return progress;
    }

    public String getCalendarView() {
        return calendarView;
    }
}
