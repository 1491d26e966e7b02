/*
 * Builds the request for creating a purchase order and passes it between Android components as a
 * Parcelable. The two static factories fill the fields identically except paymentMode. Both fix
 * quantity at 1 and platform at "Android", set totalPrice to the actual payment, and store the
 * balance choice as 1 or 0. The Parcel order differs from the declaration order, so a field added
 * to writeToParcel must be added at the same position in the Parcel constructor.
 */
package com.renrilio.lib.data.http.bean.v2.vip;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderReq implements Parcelable {
    public int commodityId; //商品id
    public float actuallyPayment; //实付的money
    public int quantity;  //数量
    public float totalPrice; // 总金额
    public String paymentMode; // 支付方式
    public String platform; //平台
    /**
     * Holds 1 when a factory was given true and 0 otherwise, so the flag travels as an int rather
     * than a boolean.
     */
    public int isUseBalance; //是否使用余额
    public String pid; //推荐id;


    public static CreateOrderReq createVipOrderByWx(int commodityId, float actuallyPayment,boolean isUseBalance, String pid) {
        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.commodityId = commodityId;
        createOrderReq.actuallyPayment = actuallyPayment;
        createOrderReq.quantity =1;
        // With quantity fixed at 1, an actual payment of 98.0 yields a totalPrice of 98.0.
        createOrderReq.totalPrice = actuallyPayment*1;
        createOrderReq.paymentMode = "WECHAT";
        createOrderReq.platform = "Android";
        createOrderReq.isUseBalance = isUseBalance?1:0;
        createOrderReq.pid = pid;
        return createOrderReq;
    }

    public static CreateOrderReq createVipOrderByAli(int commodityId, float actuallyPayment,boolean isUseBalance, String pid) {
        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.commodityId = commodityId;
        createOrderReq.actuallyPayment = actuallyPayment;
        createOrderReq.quantity =1;
        createOrderReq.totalPrice = actuallyPayment*1;
        createOrderReq.paymentMode = "ALI";
        createOrderReq.platform = "Android";
        createOrderReq.isUseBalance = isUseBalance?1:0;
        createOrderReq.pid = pid;
        return createOrderReq;
    }

    public CreateOrderReq() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as commodityId, actuallyPayment, paymentMode, platform, quantity, totalPrice,
        // isUseBalance, pid; the Parcel constructor reads back in exactly this sequence.
        dest.writeInt(this.commodityId);
        dest.writeFloat(this.actuallyPayment);
        dest.writeString(this.paymentMode);
        dest.writeString(this.platform);
        dest.writeInt(this.quantity);
        dest.writeFloat(this.totalPrice);
        dest.writeInt(this.isUseBalance);
        dest.writeString(this.pid);

    }

    protected CreateOrderReq(Parcel in) {
        this.commodityId = in.readInt();
        this.actuallyPayment = in.readFloat();
        this.paymentMode = in.readString();
        this.platform = in.readString();
        this.quantity = in.readInt();
        this.totalPrice = in.readFloat();
        this.isUseBalance = in.readInt();
        this.pid = in.readString();

    }

    public static final Parcelable.Creator<CreateOrderReq> CREATOR = new Parcelable.Creator<CreateOrderReq>() {
        @Override
        public CreateOrderReq createFromParcel(Parcel source) {
            return new CreateOrderReq(source);
        }

        @Override
        public CreateOrderReq[] newArray(int size) {
            return new CreateOrderReq[size];
        }
    };
}
