/*
 * Carries a WeChat pay result from WXPayEntryActivity to its event subscribers, with an order id
 * only on success, and can be written to and rebuilt from a Parcel.
 */
package com.renrilio.fb.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayResponseEvent implements Parcelable {

    //1 支付成功,2 取消，3 拒绝,4 错误
    public int error;
    /**
     * Filled from PayResp.extData on success; null when the one-argument constructor is used.
     */
    public String orderId;

    /**
     * WXPayEntryActivity uses this for every outcome except success, so orderId stays null.
     */
    public WxPayResponseEvent(int error) {
        this.error = error;
    }

    public WxPayResponseEvent(int error, String orderId) {
        this.error = error;
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // error and orderId are written in this order; keep this in step
        // with the Parcel constructor.
        dest.writeInt(this.error);
        dest.writeString(this.orderId);
    }

    protected WxPayResponseEvent(Parcel in) {
        this.error = in.readInt();
        this.orderId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild events from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<WxPayResponseEvent> CREATOR = new Creator<WxPayResponseEvent>() {
        @Override
        public WxPayResponseEvent createFromParcel(Parcel source) {
            return new WxPayResponseEvent(source);
        }

        @Override
        public WxPayResponseEvent[] newArray(int size) {
            return new WxPayResponseEvent[size];
        }
    };
}
