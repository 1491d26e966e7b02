/*
 * Event carrying one month int set at construction; no range is checked here.
 */
package com.renrilio.fb.module.work.entity;

/**
 * spinner选择
 */

public class SpinnerMonthChangeEventBean {
    private int month;
    public SpinnerMonthChangeEventBean(int month){
        this.month=month;
    }

    public int getMonth() {
        return month;
    }
}
