/*
 * Carries a chat session together with its linked case context between components as a Parcelable:
 * the session identity, the case, its two folder ids and an ordered flag. The protected Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a new field must be
 * added at the same position in both or every later field will be read from the wrong slot.
 */
package com.renrilio.imkit.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionCaseInfo implements Parcelable {

    private SessionTypeEnum sessionType;
    private String sessionId;
    private String chatterPhone;
    /**
     * -1 stands for no case; TakePhotoAction copies this value as is.
     */
    private long caseId = -1;
    /**
     * -1 means unset; CaseAction turns -1 into folder 0 before opening the evidence picker.
     */
    private long caseEvidenceFolderId = -1; //证据文件夹id
    private long caseWritFolderId = -1; //文书文件夹id
    private boolean isOrderList; //是否已下单


    public SessionCaseInfo() {
    }

    protected SessionCaseInfo(Parcel in) {
        int tmpSessionType = in.readInt();
        // -1 is the null marker written by writeToParcel; any other value is an ordinal indexing
        // SessionTypeEnum.values(), so writer and reader must see the same enum order.
        this.sessionType = tmpSessionType == -1 ? null : SessionTypeEnum.values()[tmpSessionType];
        this.sessionId = in.readString();
        this.chatterPhone = in.readString();
        this.caseId = in.readLong();
        this.caseEvidenceFolderId = in.readLong();
        this.caseWritFolderId = in.readLong();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.isOrderList = in.readByte() != 0;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChatterPhone() {
        return chatterPhone;
    }

    public void setChatterPhone(String chatterPhone) {
        this.chatterPhone = chatterPhone;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public long getCaseEvidenceFolderId() {
        return caseEvidenceFolderId;
    }

    public void setCaseEvidenceFolderId(long caseEvidenceFolderId) {
        this.caseEvidenceFolderId = caseEvidenceFolderId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public long getCaseWritFolderId() {
        return caseWritFolderId;
    }

    public void setCaseWritFolderId(long caseWritFolderId) {
        this.caseWritFolderId = caseWritFolderId;
    }

    public boolean isOrderList() {
        return isOrderList;
    }

    public void setOrderList(boolean orderList) {
        isOrderList = orderList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and comes back as null, for example null to -1 to null; a
        // non-null type is written by its ordinal.
        dest.writeInt(this.sessionType == null ? -1 : this.sessionType.ordinal());
        dest.writeString(this.sessionId);
        dest.writeString(this.chatterPhone);
        dest.writeLong(this.caseId);
        dest.writeLong(this.caseEvidenceFolderId);
        dest.writeLong(this.caseWritFolderId);
        dest.writeByte(this.isOrderList ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by the framework to rebuild instances from a Parcel through the protected constructor
     * and to allocate typed arrays.
     */
    public static final Creator<SessionCaseInfo> CREATOR = new Creator<SessionCaseInfo>() {
        @Override
        public SessionCaseInfo createFromParcel(Parcel source) {
            return new SessionCaseInfo(source);
        }

        @Override
        public SessionCaseInfo[] newArray(int size) {
            return new SessionCaseInfo[size];
        }
    };
}
