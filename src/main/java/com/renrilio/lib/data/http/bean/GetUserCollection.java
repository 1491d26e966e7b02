/*
 * Holds one page of a user's collection as public fields: paging flags, counts and a list of
 * Content entries. Content presents each entry through RenrilioDirInfo, working out folder status
 * from its type text and answering several getters with fixed values. Both the page and its
 * entries can be written to an Android Parcel and rebuilt. The outer Parcel nests entries through
 * Content.CREATOR, so each write order must match its read order.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.RenrilioFileInfo;

import java.util.List;

public class GetUserCollection implements Parcelable {
    public boolean first;
    public boolean last;
    public int number;
    public int numberOfElements;
    public int totalElements;
    public int totalPages;
    /**
     * Null when unset; a null list is parceled as a null marker and createTypedArrayList rebuilds
     * it as null.
     */
    public List<Content> content;

    /**
     * Collection entry exposed as RenrilioDirInfo. Numeric fields are primitives, so unset values
     * read as 0, not null.
     */
    public static class Content implements RenrilioDirInfo, Parcelable {
        public long id;
        public long parentId;
        /**
         * Compared against the exact text FOLDER by isFolder, which drives getIsDir.
         */
        public String type;
        public String name;
        public long caseId;
        public String creater;
        public String content;
        public long size;
        public long createTime;

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isFolder() {
            // The match is case-sensitive. Calling equals on the literal means a null type gives
            // false instead of throwing.
            return "FOLDER".equals(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public List<? extends RenrilioFileInfo> getChildren() {
            // Returns null on every call; entries keep no child list.
            return null;
        }

        @Override
        public Long getCaseId() {
            return caseId;
        }

        @Override
        public Integer getStyle() {
            // Returns 0 on every call; Content has no style field.
            return 0;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getPid() {
            // parentId is a primitive, so the boxed result is never null; an unset parent reads as
            // 0.
            return parentId;
        }

        @Override
        public Integer getIsDir() {
            // type FOLDER gives 1; any other text, including folder in lower case or null, gives
            // 0.
            return isFolder() ? 1 : 0;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCreatedName() {
            return "";
        }

        @Override
        public String getPath() {
            return "";
        }

        @Override
        public Long getCreatedAt() {
            return createTime;
        }

        @Override
        public Long getCreatedBy() {
            // Parses creater on each call. For example, "42" gives 42L, while a null or
            // non-numeric creater throws NumberFormatException.
            return Long.parseLong(creater);
        }

        public Content() {}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor. Primitives use writeLong and cannot be
            // null, while type, name, creater and content may be written as null strings.
            dest.writeLong(this.id);
            dest.writeLong(this.parentId);
            dest.writeString(this.type);
            dest.writeString(this.name);
            dest.writeLong(this.caseId);
            dest.writeString(this.creater);
            dest.writeString(this.content);
            dest.writeLong(this.size);
            dest.writeLong(this.createTime);
        }

        protected Content(Parcel in) {
            this.id = in.readLong();
            this.parentId = in.readLong();
            this.type = in.readString();
            this.name = in.readString();
            this.caseId = in.readLong();
            this.creater = in.readString();
            this.content = in.readString();
            this.size = in.readLong();
            this.createTime = in.readLong();
        }

        public static final Creator<Content> CREATOR = new Creator<Content>() {
            @Override
            public Content createFromParcel(Parcel source) {
                return new Content(source);
            }

            @Override
            public Content[] newArray(int size) {
                return new Content[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
        dest.writeByte(this.last ? (byte) 1 : (byte) 0);
        dest.writeInt(this.number);
        dest.writeInt(this.numberOfElements);
        dest.writeInt(this.totalElements);
        dest.writeInt(this.totalPages);
        dest.writeTypedList(this.content);
    }

    public GetUserCollection() {}

    protected GetUserCollection(Parcel in) {
        this.first = in.readByte() != 0;
        this.last = in.readByte() != 0;
        this.number = in.readInt();
        this.numberOfElements = in.readInt();
        this.totalElements = in.readInt();
        this.totalPages = in.readInt();
        this.content = in.createTypedArrayList(Content.CREATOR);
    }

    public static final Parcelable.Creator<GetUserCollection> CREATOR = new Parcelable.Creator<GetUserCollection>() {
        @Override
        public GetUserCollection createFromParcel(Parcel source) {
            return new GetUserCollection(source);
        }

        @Override
        public GetUserCollection[] newArray(int size) {
            return new GetUserCollection[size];
        }
    };
}
