/*
 * Extends the create request with a string id so the same payload can describe an edit, and
 * carries that id through a Parcel after all of the parent's fields.
 */
package com.renrilio.lib.data.http.bean.todo.edit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 编辑待办请求
 *
 */
public class UpdateTODOReqBean extends CreateTODOReqBean {
    /**
     * id
     */
    private String id;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Turns the string id into a number and yields 0 when it is null, empty or unparseable,
     * because any exception is swallowed; for example "42" gives 42 and "4x" gives 0.
     */
    public long getLongId() {
        long ret = 0;
        try {
            if (id != null && id.length() > 0) {
                ret = Long.parseLong(id);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    public UpdateTODOReqBean() {
    }

    protected UpdateTODOReqBean(Parcel in) {
        // The parent's fields are read before id because writeToParcel writes them first, so
        // super(in) must stay the first step.
        super(in);
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateTODOReqBean> CREATOR = new Parcelable.Creator<UpdateTODOReqBean>() {
        @Override
        public UpdateTODOReqBean createFromParcel(Parcel source) {
            return new UpdateTODOReqBean(source);
        }

        @Override
        public UpdateTODOReqBean[] newArray(int size) {
            return new UpdateTODOReqBean[size];
        }
    };
}
