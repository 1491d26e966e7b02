/*
 * Event with no fields, so its arrival alone is the signal to go back to today.
 */
package com.renrilio.fb.module.work.entity;

/**
 * 返回当天
 */
public class BackToTodayEventBean {

    public BackToTodayEventBean() {
    }

}
