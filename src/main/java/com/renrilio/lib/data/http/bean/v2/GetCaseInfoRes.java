/*
 * Wraps a list of contacts, each with a name, a phone number and a flag saying whether no SMS
 * needs sending. The list passes through a Parcel as a typed list of ContactInfo.
 */
package com.renrilio.lib.data.http.bean.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *添加或编辑待办 根据约定时间查询联系人列表bean
 *
 */

public class GetCaseInfoRes implements Parcelable {
    public List<ContactInfo> litigantList;

    public static class ContactInfo implements Parcelable {
        /**
         * 名字
         */
        public String name;
        /**
         * 手机号
         */
        public String phone;
        /**
         * 是否不需要发送短信
         */
        public boolean isNotNeedSend;

        public ContactInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.phone);
            // The flag is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(this.isNotNeedSend ? (byte) 1 : (byte) 0);
        }

        protected ContactInfo(Parcel in) {
            this.name = in.readString();
            this.phone = in.readString();
            // Any non-zero byte reads as true, which matches the 1 written for true.
            this.isNotNeedSend = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
            @Override
            public ContactInfo createFromParcel(Parcel source) {
                return new ContactInfo(source);
            }

            @Override
            public ContactInfo[] newArray(int size) {
                return new ContactInfo[size];
            }
        };
    }

    public GetCaseInfoRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and comes back from createTypedArrayList as
        // null, not as an empty list.
        dest.writeTypedList(this.litigantList);
    }

    protected GetCaseInfoRes(Parcel in) {
        // ContactInfo.CREATOR rebuilds each element in the order writeTypedList wrote them.
        this.litigantList = in.createTypedArrayList(ContactInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetCaseInfoRes> CREATOR = new Creator<GetCaseInfoRes>() {
        @Override
        public GetCaseInfoRes createFromParcel(Parcel source) {
            return new GetCaseInfoRes(source);
        }

        @Override
        public GetCaseInfoRes[] newArray(int size) {
            return new GetCaseInfoRes[size];
        }
    };
}
