/*
 * Holds one page of document entries with its paging and sorting values, and passes it between
 * Android components as a Parcelable. The outer type writes its three ints, then the two sort
 * strings, then the list. writeTypedList hands each DocumentInfo to that class's own
 * writeToParcel. The Parcel constructor mirrors this and rebuilds the list with
 * createTypedArrayList through DocumentInfo.CREATOR. In both classes the Parcel order differs from
 * the declaration order, so any change must be made to writer and reader together.
 */
package com.renrilio.lib.data.http.bean.writ;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 工作组文书rs
 */
public class GetWritRecentResBean implements Parcelable {
    /**
     * sortField : Lorem velit
     * offset : 52486528
     * sortOrder : DESC
     * total : -103075240
     * limit : -15349425
     * items : [{"documentName":"aute","caseId":-18541841,"caseName":"in amet elit","createTime":44354692,"editor":"ut consequat magna quis","nickname":"cillum aliqua dolor in","lastUpdateTime":89669325,"documentNum":40609468,"myDocumentId":-100164013}]
     */

    public String sortField;
    public int offset;
    public String sortOrder;
    public int total;
    public int limit;
    public List<DocumentInfo> items;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go in the sequence offset, limit, total rather than the declaration order, and
        // the constructor reads them in this same sequence.
        dest.writeInt(this.offset);
        dest.writeInt(this.limit);
        dest.writeInt(this.total);
        dest.writeString(this.sortField);
        dest.writeString(this.sortOrder);
        // A null items list is written as a marker that createTypedArrayList reads back as null,
        // so an absent list survives the round trip as null.
        dest.writeTypedList(this.items);

    }

    public GetWritRecentResBean() {
    }

    protected GetWritRecentResBean(Parcel in) {
        this.offset = in.readInt();
        this.limit = in.readInt();
        this.total = in.readInt();

        this.sortField = in.readString();
        this.sortOrder = in.readString();
        this.items = in.createTypedArrayList(DocumentInfo.CREATOR);

    }

    public static final Parcelable.Creator<GetWritRecentResBean> CREATOR = new Parcelable.Creator<GetWritRecentResBean>() {
        @Override
        public GetWritRecentResBean createFromParcel(Parcel source) {
            return new GetWritRecentResBean(source);
        }

        @Override
        public GetWritRecentResBean[] newArray(int size) {
            return new GetWritRecentResBean[size];
        }
    };

    /**
     * Declared static so its CREATOR can build entries without an outer instance. Each entry is
     * one element of the page's items list.
     */
    public static class DocumentInfo implements Parcelable {
        /**
         * documentName : aute
         * caseId : -18541841
         * caseName : in amet elit
         * createTime : 44354692
         * editor : ut consequat magna quis
         * nickname : cillum aliqua dolor in
         * lastUpdateTime : 89669325
         * documentNum : 40609468
         * myDocumentId : -100164013
         */

        public String documentName;
        public int caseId;
        public String caseName;
        public String editor;
        /**
         * createTime and lastUpdateTime travel as longs through writeLong and readLong; changing
         * either type means changing both Parcel methods.
         */
        public long createTime;
        public String nickname;
        public long lastUpdateTime;
        public int documentNum;
        public int myDocumentId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writing starts with myDocumentId and mixes ints, Strings and longs; the Parcel
            // constructor reads them in exactly this sequence.
            dest.writeInt(this.myDocumentId);
            dest.writeString(this.documentName);
            dest.writeString(this.caseName);
            dest.writeString(this.editor);
            dest.writeInt(this.caseId);
            dest.writeLong(this.createTime);
            dest.writeString(this.nickname);
            dest.writeLong(this.lastUpdateTime);
            dest.writeInt(this.documentNum);
        }

        public DocumentInfo() {
        }

        protected DocumentInfo(Parcel in) {
            this.myDocumentId = in.readInt();
            this.documentName = in.readString();
            this.caseName = in.readString();
            this.editor = in.readString();
            this.caseId = in.readInt();
            this.createTime = in.readLong();
            this.nickname = in.readString();
            this.lastUpdateTime = in.readLong();
            this.documentNum = in.readInt();
        }

        public static final Parcelable.Creator<DocumentInfo> CREATOR = new Parcelable.Creator<DocumentInfo>() {
            @Override
            public DocumentInfo createFromParcel(Parcel source) {
                return new DocumentInfo(source);
            }

            @Override
            public DocumentInfo[] newArray(int size) {
                return new DocumentInfo[size];
            }
        };
    }
}
