/*
 * Carries an unread message count as one int so it can be passed through a Parcel.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询未读消息数量Bean
 *
 */

public class GetOaUnreadRes implements Parcelable {
    /**
     * 消息未读数量
     */
    public int ReadNums;

    public GetOaUnreadRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this int. A field added later must be written and read at the same
        // position in both methods.
        dest.writeInt(this.ReadNums);
    }

    protected GetOaUnreadRes(Parcel in) {
        this.ReadNums = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetOaUnreadRes> CREATOR = new Creator<GetOaUnreadRes>() {
        @Override
        public GetOaUnreadRes createFromParcel(Parcel source) {
            return new GetOaUnreadRes(source);
        }

        @Override
        public GetOaUnreadRes[] newArray(int size) {
            return new GetOaUnreadRes[size];
        }
    };
}
