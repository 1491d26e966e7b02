/*
 * Request for one month's calendar marks, carrying the user id in the field named useId and the
 * timestamp of the month's first day.
 */
package com.renrilio.lib.data.http.bean.todo;

/**
 * 查询日历(一个月中每天是否有待办)请求
 */
public class GetCalendarInfoReqBean {

    /**
     * 用户id
     */
    private String useId;
    /**
     * 所查月份第一天的时间戳(毫秒)
     */
    private long timestamp;
    /**
     * 日历视图,按月查询
     */
    private String view = "MONTH";

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        this.useId = useId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * There is no setter, so every request carries the "MONTH" value from the field initializer.
     */
    public String getView() {
        return view;
    }
}
