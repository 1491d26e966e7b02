/*
 * Parcelable request body for adding one folder or file under a parent. The public fields are set
 * directly by callers, and the class copies them through a Parcel so the request can pass between
 * Android components. The block comment above the fields shows a sample folder request with parent
 * 0 at level 1.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddFileReqV2Bean implements Parcelable {

    /**
     * parentId : 0
     * name : a
     * content : a
     * level : 1
     * size : 0
     * type : folder
     */

    public long parentId;

    public String name;
    public String content;
    public int level;
    public long size; // 文件大小 kb
    public String type;//folder file

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back in
        // exactly the same order and types, or values shift into the wrong fields.
        dest.writeLong(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.level);
        dest.writeLong(this.size);
        dest.writeString(this.type);
    }

    public AddFileReqV2Bean() {
    }

    protected AddFileReqV2Bean(Parcel in) {
        this.parentId = in.readLong();
        this.name = in.readString();
        this.content = in.readString();
        this.level = in.readInt();
        this.size = in.readLong();
        this.type = in.readString();
    }

    /**
     * The Android Parcelable machinery uses this factory to rebuild single beans and to allocate
     * typed arrays.
     */
    public static final Creator<AddFileReqV2Bean> CREATOR = new Creator<AddFileReqV2Bean>() {
        @Override
        public AddFileReqV2Bean createFromParcel(Parcel source) {
            return new AddFileReqV2Bean(source);
        }

        @Override
        public AddFileReqV2Bean[] newArray(int size) {
            return new AddFileReqV2Bean[size];
        }
    };
}
