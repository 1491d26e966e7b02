/*
 * Carries the URL of a tapped link in a text message as an event object. It is Parcelable, and url
 * is its only field, both written and read.
 */
package com.renrilio.imkit.session.viewholder;

import android.os.Parcel;
import android.os.Parcelable;

public class TextMessageUrlClickEvent implements Parcelable {
    public String url;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public TextMessageUrlClickEvent() {
    }

    protected TextMessageUrlClickEvent(Parcel in) {
        // Reads the single string that writeToParcel wrote, so the two must stay in the same
        // order. A null url comes back as null.
        this.url = in.readString();
    }

    public static final Creator<TextMessageUrlClickEvent> CREATOR = new Creator<TextMessageUrlClickEvent>() {
        @Override
        public TextMessageUrlClickEvent createFromParcel(Parcel source) {
            return new TextMessageUrlClickEvent(source);
        }

        @Override
        public TextMessageUrlClickEvent[] newArray(int size) {
            return new TextMessageUrlClickEvent[size];
        }
    };
}
