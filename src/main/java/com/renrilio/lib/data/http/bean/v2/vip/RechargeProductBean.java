/*
 * Describes one purchasable recharge product, with a base price and the price actually to pay, and
 * passes it between Android components as a Parcelable. The six fields go into the Parcel in
 * declaration order, and the Parcel constructor reads them back in that order.
 */
package com.renrilio.lib.data.http.bean.v2.vip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值产品的列表
 */
public class RechargeProductBean implements Parcelable {

    public int id;
    public String name; //名称+年
    public float bidPrice; //基础价格
    public float realPrice; //实际需要支付的价格
    public String description;
    public int pattern;

    public RechargeProductBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints, Strings and floats alternate here, so the Parcel constructor must match this order
        // exactly to read each value as its own type.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.bidPrice);
        dest.writeFloat(this.realPrice);
        dest.writeString(this.description);
        dest.writeInt(this.pattern);

    }

    protected RechargeProductBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.bidPrice = in.readFloat();
        this.realPrice = in.readFloat();
        this.description = in.readString();
        this.pattern = in.readInt();

    }

    public static final Parcelable.Creator<RechargeProductBean> CREATOR = new Parcelable.Creator<RechargeProductBean>() {
        @Override
        public RechargeProductBean createFromParcel(Parcel source) {
            return new RechargeProductBean(source);
        }

        @Override
        public RechargeProductBean[] newArray(int size) {
            return new RechargeProductBean[size];
        }
    };
}
