/*
 * Carries one announcement as five strings. It is filled from the broadcast JSON by field name,
 * including the subhead_name key, and passed between components as a Parcelable.
 */
package com.renrilio.fb.v2.manager.system_receiver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告消息
 */
public class NoticeMessage implements Parcelable {

    public String title;
    public String subhead_name;
    public String text;
    public String url;
    public String createTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected Parcel constructor reads these five strings back in this exact order.
        // Reordering either side would shift every field.
        dest.writeString(this.title);
        dest.writeString(this.subhead_name);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.createTime);
    }

    public NoticeMessage() {
    }

    protected NoticeMessage(Parcel in) {
        this.title = in.readString();
        this.subhead_name = in.readString();
        this.text = in.readString();
        this.url = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<NoticeMessage> CREATOR = new Parcelable.Creator<NoticeMessage>() {
        @Override
        public NoticeMessage createFromParcel(Parcel source) {
            return new NoticeMessage(source);
        }

        @Override
        public NoticeMessage[] newArray(int size) {
            return new NoticeMessage[size];
        }
    };
}
