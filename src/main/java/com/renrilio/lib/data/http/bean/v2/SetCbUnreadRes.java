/*
 * Carries a single int result code and passes it through a Parcel.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class SetCbUnreadRes implements Parcelable {
    public int code;

    /**
     * This method comes before the constructors, but member order does not matter. The Parcel
     * holds only code, which the Parcel constructor reads back as one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
    }

    public SetCbUnreadRes() {
    }

    protected SetCbUnreadRes(Parcel in) {
        this.code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SetCbUnreadRes> CREATOR = new Creator<SetCbUnreadRes>() {
        @Override
        public SetCbUnreadRes createFromParcel(Parcel source) {
            return new SetCbUnreadRes(source);
        }

        @Override
        public SetCbUnreadRes[] newArray(int size) {
            return new SetCbUnreadRes[size];
        }
    };
}
