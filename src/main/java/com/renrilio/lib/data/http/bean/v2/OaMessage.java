/*
 * Holds one OA message with text fields, links for mobile and desktop pages, a menu name and an
 * int read flag, and passes it through a Parcel. Unlike CbMessage, it carries its message text
 * directly as a string field and has no nested payload.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OA接口 响应Bean
 */
public class OaMessage implements Parcelable {
    /**
     * 消息id
     */
    public String id;
    public String title;
    public String kind;
    public String message;
    public String content;
    public String userName;
    public String status;
    /**
     * 手机端 跳转的h5地址
     */
    public String mobileUrl;
    /**
     * pc端 跳转的h5地址
     */
    public String pcUrl;
    /**
     * 消息日期
     */
    public String time;
    /**
     * 菜单名称
     */
    public String menuName;
    public int isRead;

    public OaMessage() {
    }

    /**
     * Writes eleven strings and then isRead. The Parcel constructor must read in exactly this
     * order, because the Parcel stores values without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.kind);
        dest.writeString(this.message);
        dest.writeString(this.content);
        dest.writeString(this.userName);
        dest.writeString(this.status);
        dest.writeString(this.mobileUrl);
        dest.writeString(this.pcUrl);
        dest.writeString(this.time);
        dest.writeString(this.menuName);
        dest.writeInt(this.isRead);
    }

    /**
     * Null strings written by writeString come back as null, so any text field may be null after
     * rebuilding.
     */
    protected OaMessage(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.kind = in.readString();
        this.message = in.readString();
        this.content = in.readString();
        this.userName = in.readString();
        this.status = in.readString();
        this.mobileUrl = in.readString();
        this.pcUrl = in.readString();
        this.time = in.readString();
        this.menuName = in.readString();
        this.isRead = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OaMessage> CREATOR = new Creator<OaMessage>() {
        @Override
        public OaMessage createFromParcel(Parcel source) {
            return new OaMessage(source);
        }

        @Override
        public OaMessage[] newArray(int size) {
            return new OaMessage[size];
        }
    };
}
