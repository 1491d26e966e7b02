/*
 * Carries an unread message count as a single int and passes it through a Parcel.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean
 *
 */

public class GetCbUnreadRes implements Parcelable {
    /**
     * 消息未读数量
     */
    public int ReadNums;

    public GetCbUnreadRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ReadNums is the only field, so the Parcel holds just this int, and the constructor reads
        // it back with readInt.
        dest.writeInt(this.ReadNums);
    }

    protected GetCbUnreadRes(Parcel in) {
        this.ReadNums = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetCbUnreadRes> CREATOR = new Creator<GetCbUnreadRes>() {
        @Override
        public GetCbUnreadRes createFromParcel(Parcel source) {
            return new GetCbUnreadRes(source);
        }

        @Override
        public GetCbUnreadRes[] newArray(int size) {
            return new GetCbUnreadRes[size];
        }
    };
}
