/*
 * Carries one int result code through a Parcel, with the same layout as SetCbUnreadRes.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class SetOaUnreadRes implements Parcelable {
    public int code;

    public SetOaUnreadRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is the only value written, so the Parcel constructor reads a single int. A field
        // added later must be written and read at the same position.
        dest.writeInt(this.code);
    }

    protected SetOaUnreadRes(Parcel in) {
        this.code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SetOaUnreadRes> CREATOR = new Creator<SetOaUnreadRes>() {
        @Override
        public SetOaUnreadRes createFromParcel(Parcel source) {
            return new SetOaUnreadRes(source);
        }

        @Override
        public SetOaUnreadRes[] newArray(int size) {
            return new SetOaUnreadRes[size];
        }
    };
}
