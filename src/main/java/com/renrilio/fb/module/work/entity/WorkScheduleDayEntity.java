package com.renrilio.fb.module.work.entity;

/**
 * 日程日历中的一天。日程页只用它作为日期列表的元素类型。
 */
public class WorkScheduleDayEntity {
}
