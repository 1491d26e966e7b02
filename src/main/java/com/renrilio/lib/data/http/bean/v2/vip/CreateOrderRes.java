/*
 * Holds the server's reply to an order-creation request and passes it between Android components
 * as a Parcelable. Every field is a String. The nine fields are written and read in declaration
 * order, so writeToParcel and the Parcel constructor must keep the same sequence.
 */
package com.renrilio.lib.data.http.bean.v2.vip;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderRes implements Parcelable{

    public String id; //订单id
    /**
     * 以下是wx支付的时候返回数据
     */
    public String platformAppId;
    public String platformPartnerId;
    public String platformNumber;
    public String platformSign;
    public String platformPackage;
    public String platformRandom;
    public String platformTimestamp;
    public String platformOrder; //ali支付时付款是凭证

    public CreateOrderRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString pairs with the readString at the same position in the Parcel
        // constructor. Because all fields share one type, swapping two lines would mix up values
        // without any error.
        dest.writeString(this.id);
        dest.writeString(this.platformAppId);
        dest.writeString(this.platformPartnerId);
        dest.writeString(this.platformNumber);
        dest.writeString(this.platformSign);
        dest.writeString(this.platformPackage);
        dest.writeString(this.platformRandom);
        dest.writeString(this.platformTimestamp);
        dest.writeString(this.platformOrder);

    }

    protected CreateOrderRes(Parcel in) {
        this.id = in.readString();
        this.platformAppId = in.readString();
        this.platformPartnerId = in.readString();
        this.platformNumber = in.readString();
        this.platformSign = in.readString();
        this.platformPackage = in.readString();
        this.platformRandom = in.readString();
        this.platformTimestamp = in.readString();
        this.platformOrder = in.readString();

    }

    public static final Parcelable.Creator<CreateOrderRes> CREATOR = new Parcelable.Creator<CreateOrderRes>() {
        @Override
        public CreateOrderRes createFromParcel(Parcel source) {
            return new CreateOrderRes(source);
        }

        @Override
        public CreateOrderRes[] newArray(int size) {
            return new CreateOrderRes[size];
        }
    };
}
