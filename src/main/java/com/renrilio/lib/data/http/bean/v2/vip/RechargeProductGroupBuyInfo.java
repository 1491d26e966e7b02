/*
 * Carries two group-buy counts, the total number of people and how many have paid, between Android
 * components as a Parcelable. totalNum is written first and paidNum second, and the Parcel
 * constructor reads them in that order. Swapping either side would exchange the two counts without
 * any error.
 */
package com.renrilio.lib.data.http.bean.v2.vip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拼购数据传递
 */
public class RechargeProductGroupBuyInfo implements Parcelable {
    public int totalNum; //总的人数
    public int paidNum;  //实际支付的人数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalNum);
        dest.writeInt(this.paidNum);

    }

    public RechargeProductGroupBuyInfo() {
    }

    protected RechargeProductGroupBuyInfo(Parcel in) {
        this.totalNum = in.readInt();
        this.paidNum = in.readInt();

    }

    public static final Parcelable.Creator<RechargeProductGroupBuyInfo> CREATOR = new Parcelable.Creator<RechargeProductGroupBuyInfo>() {
        @Override
        public RechargeProductGroupBuyInfo createFromParcel(Parcel source) {
            return new RechargeProductGroupBuyInfo(source);
        }

        @Override
        public RechargeProductGroupBuyInfo[] newArray(int size) {
            return new RechargeProductGroupBuyInfo[size];
        }
    };
}
