/*
 * Carries one lawyer record as public fields and lets Android pass it between components through a
 * Parcel, writing and reading every field in one fixed order.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FbLawyerBean implements Parcelable {

    public String id;
    public long createTime;
    public long updateTime;
    public String lawyerName;
    public String education;
    public String province;
    public String city;
    public String jobNumber;
    public int lawFirmId;
    public String lawFirmName;
    public String duty;
    public String selfIntroduce;
    public String organization;
    public String yearsWork;


    /**
     * Leaves every String field null and every numeric field 0, for code that fills the public
     * fields directly.
     */
    public FbLawyerBean() {
    }


    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes must stay in the same order as the reads in FbLawyerBean(Parcel); adding, removing or
     * reordering a field on one side shifts every later value, so lawFirmId would be read from a
     * string slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.lawyerName);
        dest.writeString(this.education);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.jobNumber);
        dest.writeInt(this.lawFirmId);
        dest.writeString(this.lawFirmName);
        dest.writeString(this.duty);
        dest.writeString(this.selfIntroduce);
        dest.writeString(this.organization);
        dest.writeString(this.yearsWork);

    }

    /**
     * Restores fields in the sequence writeToParcel wrote them; null strings written there come
     * back as null.
     */
    protected FbLawyerBean(Parcel in) {
        this.id = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.lawyerName = in.readString();
        this.education = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.jobNumber = in.readString();
        this.lawFirmId = in.readInt();
        this.lawFirmName = in.readString();
        this.duty = in.readString();
        this.selfIntroduce = in.readString();
        this.organization = in.readString();
        this.yearsWork = in.readString();
    }



    /**
     * Android uses this static field to rebuild instances: createFromParcel delegates to the
     * protected constructor, and newArray allocates an array of nulls.
     */
    public static final Creator<FbLawyerBean> CREATOR = new Creator<FbLawyerBean>() {
        @Override
        public FbLawyerBean createFromParcel(Parcel source) {
            return new FbLawyerBean(source);
        }

        @Override
        public FbLawyerBean[] newArray(int size) {
            return new FbLawyerBean[size];
        }
    };
}
