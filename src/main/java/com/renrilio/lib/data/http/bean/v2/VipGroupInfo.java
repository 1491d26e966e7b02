/*
 * Describes a membership group-buy offer and travels between Android components as a Parcelable.
 * The Parcel constructor reads and writeToParcel writes the nine fields in one fixed order, mixing
 * strings, ints and a long. CREATOR uses that constructor to rebuild objects.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员拼团信息
 */
public class VipGroupInfo implements Parcelable {
    /**
     * 拼团id
     */
    public String pid;
    /**
     * 发起人
     */
    public String userId;
    public String userName;
    /**
     * 发起人头像地址
     */
    public String url;
    /**
     * 拼团的商品
     */
    public int commodityId;
    public String commodityName;
    /**
     * 成团人数
     */
    public int totalNum;
    /**
     * 已参团人数
     */
    public int hasNum;
    /**
     * 剩余时间(秒)
     */
    public long totalSeconds;

    public VipGroupInfo() {
    }

    /**
     * Reads must follow writeToParcel step for step: four strings, an int, a string, two ints and
     * a long. A mismatch shifts every later value.
     */
    protected VipGroupInfo(Parcel in) {
        this.pid = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.url = in.readString();
        this.commodityId = in.readInt();
        this.commodityName = in.readString();
        this.totalNum = in.readInt();
        this.hasNum = in.readInt();
        // totalSeconds was written with writeLong, so it must be read back with readLong; reading
        // an int here would corrupt it.
        this.totalSeconds = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.url);
        dest.writeInt(this.commodityId);
        dest.writeString(this.commodityName);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.hasNum);
        dest.writeLong(this.totalSeconds);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<VipGroupInfo> CREATOR = new Parcelable.Creator<VipGroupInfo>() {
        @Override
        public VipGroupInfo createFromParcel(Parcel source) {
            return new VipGroupInfo(source);
        }

        @Override
        public VipGroupInfo[] newArray(int size) {
            return new VipGroupInfo[size];
        }
    };
}
