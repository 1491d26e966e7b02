/*
 * Parcelable result of adding one folder or file. It holds the same fields as the add request plus
 * the new entry's id. The block comment above the fields shows a sample response for a folder with
 * id 47 under parent 0. The object is copied through a Parcel when it moves between Android
 * components.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddFileResV2Bean implements Parcelable {


    /**
     * id : 47
     * uuid : null
     * parentId : 0
     * name : test3
     * content : test3
     * level : null
     * size : 0
     * type : folder
     */

    public long id;
    public long parentId;
    public String name;
    public String content;
    public int level;
    public long size; //kb
    public String type;

    public AddFileResV2Bean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first here and is read first in the Parcel constructor, and every later
        // field keeps the same order. Adding a field means changing both methods together.
        dest.writeLong(this.id);
        dest.writeLong(this.parentId);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.level);
        dest.writeLong(this.size);
        dest.writeString(this.type);
    }

    protected AddFileResV2Bean(Parcel in) {
        this.id = in.readLong();
        this.parentId = in.readLong();
        this.name = in.readString();
        this.content = in.readString();
        this.level = in.readInt();
        this.size = in.readLong();
        this.type = in.readString();
    }

    /**
     * Used by the Android Parcelable machinery to rebuild beans and to size typed arrays.
     */
    public static final Creator<AddFileResV2Bean> CREATOR = new Creator<AddFileResV2Bean>() {
        @Override
        public AddFileResV2Bean createFromParcel(Parcel source) {
            return new AddFileResV2Bean(source);
        }

        @Override
        public AddFileResV2Bean[] newArray(int size) {
            return new AddFileResV2Bean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
