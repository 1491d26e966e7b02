/*
 * Holds one case search result (case id, case name, court and judge) and lets it pass between
 * Android components through a Parcel. writeToParcel and the Parcel constructor must handle the
 * same four fields in the same order, and CREATOR is what the platform calls to rebuild an
 * instance.
 */
package com.renrilio.lib.data.http.bean.todo.edit;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCaseResBean implements Parcelable {
    /**
     * 案件id
     */
    public long caseId;
    /**
     * 案件名称
     */
    public String caseName;
    /**
     * 法院
     */
    public String courtName;
    /**
     * 法官
     */
    public String judge;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long id goes first and the constructor reads it first, so reordering either side
        // shifts every later field onto the wrong bytes.
        dest.writeLong(this.caseId);
        dest.writeString(this.caseName);
        dest.writeString(this.courtName);
        dest.writeString(this.judge);
    }

    public SearchCaseResBean() {
    }

    protected SearchCaseResBean(Parcel in) {
        this.caseId = in.readLong();
        this.caseName = in.readString();
        this.courtName = in.readString();
        this.judge = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchCaseResBean> CREATOR = new Creator<SearchCaseResBean>() {
        @Override
        public SearchCaseResBean createFromParcel(Parcel source) {
            return new SearchCaseResBean(source);
        }

        @Override
        public SearchCaseResBean[] newArray(int size) {
            return new SearchCaseResBean[size];
        }
    };
}
