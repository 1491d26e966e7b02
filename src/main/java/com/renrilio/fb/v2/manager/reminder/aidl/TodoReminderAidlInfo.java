/*
 * Holds one to-do reminder (task id, title, minute count and reminder time in epoch milliseconds)
 * and moves it through Parcels. It travels either as a binder argument via CREATOR or as raw bytes
 * via toByteArray and toParcelable. Items sort by reminder time with the latest first. isNeedAlarm
 * and startTime derive a pending flag and a formatted time from remindTime.
 */
package com.renrilio.fb.v2.manager.reminder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirofen.utils.ui.format.TimeFormatter;

import java.util.Date;

public class TodoReminderAidlInfo implements Parcelable,Comparable<TodoReminderAidlInfo>{

    public long taskId;  //待办id
    public String title; //待办名称
    public int minuteNum; //提前分钟数
    public long remindTime; //提醒时间
    public boolean isNotification;//是否是普通通知

    @Override
    public String toString() {
        return taskId + "," + minuteNum + "," + remindTime + "," + title;
    }


    @Override
    public int compareTo(TodoReminderAidlInfo another) {
        // The argument order is reversed to sort in descending order. With this=100 and
        // another=200, compare(200,100) is 1, so this item sorts after the later one.
        return Long.compare(another.remindTime, remindTime);
    }

    /**
     * 需不需要提醒
     */
    public boolean isNeedAlarm() {
        Date date = new Date();
        // True only while the current time is strictly before remindTime. At or after that moment
        // it returns false.
        return date.getTime() < remindTime;
    }

    /**
     * 获取提醒时间
     */
    public String startTime() {
        // Adds minuteNum minutes to remindTime. For example, minuteNum 15 adds 900000 ms, and the
        // resulting moment is formatted by TimeFormatter.
        long startTime = remindTime + minuteNum * 60 * 1000;
        return TimeFormatter.getTodayTimeBucket(new Date(startTime));
    }

    public TodoReminderAidlInfo copy() {
        // Only the four parcelled fields are copied, so isNotification is false in the copy.
        TodoReminderAidlInfo info = new TodoReminderAidlInfo();
        info.taskId = taskId;
        info.title = title;
        info.minuteNum = minuteNum;
        info.remindTime = remindTime;
        return info;
    }

    public static byte[] toByteArray(Parcelable parcelable) {
        Parcel of = Parcel.obtain();
        // Writes with flags 0 and returns the marshalled bytes. The parcel is recycled after the
        // bytes are taken.
        parcelable.writeToParcel(of, 0);
        byte[] marshall = of.marshall();
        of.recycle();
        return marshall;
    }

    public static <T> T toParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel of = Parcel.obtain();
        of.unmarshall(bytes, 0, bytes.length);
        // Rewinds to position 0 so createFromParcel reads from the first written byte.
        of.setDataPosition(0);
        T parcelable = creator.createFromParcel(of);
        of.recycle();
        return parcelable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected Parcel constructor must read fields in this exact order: long, String,
        // int, long. isNotification is not written, so a rebuilt object has it false.
        dest.writeLong(this.taskId);
        dest.writeString(this.title);
        dest.writeInt(this.minuteNum);
        dest.writeLong(this.remindTime);
    }

    public TodoReminderAidlInfo() {
    }

    protected TodoReminderAidlInfo(Parcel in) {
        this.taskId = in.readLong();
        this.title = in.readString();
        this.minuteNum = in.readInt();
        this.remindTime = in.readLong();
    }

    public static final Creator<TodoReminderAidlInfo> CREATOR = new Creator<TodoReminderAidlInfo>() {
        @Override
        public TodoReminderAidlInfo createFromParcel(Parcel source) {
            return new TodoReminderAidlInfo(source);
        }

        @Override
        public TodoReminderAidlInfo[] newArray(int size) {
            return new TodoReminderAidlInfo[size];
        }
    };
}
