/*
 * Parcelable record of one analysis history item. It holds the text, a date as a display string,
 * the same moment as a long timestamp, and a flag that starts true. Callers set the public fields
 * directly, and the Parcel methods copy all four fields in one fixed order.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalyseHistoryBean implements Parcelable {

    public String text;
    public String date;
    public long date_timestamp;
    /**
     * True applies only to beans built with the no-arg constructor. The Parcel constructor
     * overwrites it with the value that was written.
     */
    public boolean isSingleLine = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.date);
        dest.writeLong(this.date_timestamp);
        // The boolean travels as one byte, 1 for true and 0 for false. Reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isSingleLine ? (byte) 1 : (byte) 0);
    }

    public AnalyseHistoryBean() {
    }

    protected AnalyseHistoryBean(Parcel in) {
        this.text = in.readString();
        this.date = in.readString();
        this.date_timestamp = in.readLong();
        this.isSingleLine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AnalyseHistoryBean> CREATOR = new Parcelable.Creator<AnalyseHistoryBean>() {
        @Override
        public AnalyseHistoryBean createFromParcel(Parcel source) {
            return new AnalyseHistoryBean(source);
        }

        @Override
        public AnalyseHistoryBean[] newArray(int size) {
            return new AnalyseHistoryBean[size];
        }
    };
}
