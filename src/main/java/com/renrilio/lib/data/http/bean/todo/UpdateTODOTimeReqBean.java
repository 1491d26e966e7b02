/*
 * Carries a to-do's id, duration, start time and end time as public mutable fields. It flattens
 * them into an Android Parcel so the object can be passed between components.
 */
package com.renrilio.lib.data.http.bean.todo;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateTODOTimeReqBean implements Parcelable {

    public String id;
    public String duration;
    public long startTime;
    public long endTime;


    public UpdateTODOTimeReqBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor: id, duration,
        // startTime, endTime. Swapping any two corrupts the values read back.
        dest.writeString(this.id);
        dest.writeString(this.duration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    protected UpdateTODOTimeReqBean(Parcel in) {

        this.id = in.readString();
        this.duration = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Parcelable.Creator<UpdateTODOTimeReqBean> CREATOR = new Parcelable.Creator<UpdateTODOTimeReqBean>() {
        @Override
        public UpdateTODOTimeReqBean createFromParcel(Parcel source) {
            return new UpdateTODOTimeReqBean(source);
        }

        @Override
        public UpdateTODOTimeReqBean[] newArray(int size) {
            return new UpdateTODOTimeReqBean[size];
        }
    };
}
