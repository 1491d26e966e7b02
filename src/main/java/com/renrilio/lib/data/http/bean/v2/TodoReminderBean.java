/*
 * Describes a reminder for a to-do task (task id, title, minutes of advance notice and the
 * absolute reminder time) and orders reminders latest first. isNeedAlarm compares the reminder
 * time with the current clock, and copy builds a separate instance field by field. The static
 * helpers turn any Parcelable into bytes and back through a Parcel, using the Creator given for
 * the type.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 设置代办提醒
 *
 */
public class TodoReminderBean implements Parcelable, Comparable<TodoReminderBean> {
    /**
     * 待办任务id
     */
    public long taskId;
    /**
     * 待办名称
     */
    public String title;
    /**
     * 提前的钟数
     */
    public int minuteNum;
    /**
     * 提醒的时间
     */
    public long remindTime;


    @Override
    public int compareTo(TodoReminderBean o) {
        // The arguments are swapped, so the later remindTime sorts first. With this at 100 and o
        // at 200, the result is 1, which places this after o.
        return Long.compare(o.remindTime, this.remindTime);
    }

    public TodoReminderBean() {
    }

    /**
     * 是否需要提醒
     */
    public boolean isNeedAlarm() {
        Date data = new Date();
        long nowTime = data.getTime();
        // True only while the current time in milliseconds is strictly before remindTime. At or
        // after that time the result is false.
        boolean need = nowTime < remindTime;
        return need;
    }

    public TodoReminderBean copy() {
        TodoReminderBean copy = new TodoReminderBean();
        copy.taskId = taskId;
        copy.title = title;
        copy.minuteNum = minuteNum;
        copy.remindTime = remindTime;
        return copy;
    }

    public static byte[] toByteArray(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // The bytes are taken before recycle, because the Parcel must not be used once it has been
        // returned.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T toParcelable(byte[] bytes, Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0. Without
        // this the Creator would start reading past the written values.
        parcel.setDataPosition(0);
        // The Creator must belong to the type that wrote the bytes, or the fields are read in the
        // wrong order.
        T t = creator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.taskId);
        dest.writeString(this.title);
        dest.writeInt(this.minuteNum);
        dest.writeLong(this.remindTime);
    }

    protected TodoReminderBean(Parcel in) {
        this.taskId = in.readLong();
        this.title = in.readString();
        this.minuteNum = in.readInt();
        this.remindTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodoReminderBean> CREATOR = new Creator<TodoReminderBean>() {
        @Override
        public TodoReminderBean createFromParcel(Parcel source) {
            return new TodoReminderBean(source);
        }

        @Override
        public TodoReminderBean[] newArray(int size) {
            return new TodoReminderBean[size];
        }
    };
}
