/*
 * Carries a WeChat login result from WXEntryActivity to its event subscribers, and can be written
 * to and rebuilt from a Parcel.
 */
package com.renrilio.fb.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WxLoginResponseEvent  implements Parcelable{

    //1 成功,2 取消,3 拒绝,4 错误
    public int error;
    /**
     * WXEntryActivity sets this only when error is 1; all other outcomes pass null.
     */
    public String auth_code;

    /**
     * Leaves error at 0, which is none of the listed codes, and auth_code null.
     */
    public WxLoginResponseEvent() {
    }

    public WxLoginResponseEvent(int error, String auth_code) {
        this.error = error;
        this.auth_code = auth_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as error, then auth_code; the Parcel constructor must read them in
        // the same order.
        dest.writeInt(this.error);
        dest.writeString(this.auth_code);
    }

    protected WxLoginResponseEvent(Parcel in) {
        this.error = in.readInt();
        this.auth_code = in.readString();
    }

    public static final Creator<WxLoginResponseEvent> CREATOR = new Creator<WxLoginResponseEvent>() {
        @Override
        public WxLoginResponseEvent createFromParcel(Parcel source) {
            return new WxLoginResponseEvent(source);
        }

        @Override
        public WxLoginResponseEvent[] newArray(int size) {
            return new WxLoginResponseEvent[size];
        }
    };
}
