// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): what a date/time picker is asked to show, passed in a Bundle.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;

public class SublimeOptions implements Parcelable {
    // Bits of setDisplayOptions; 7 shows all three.
    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;
    public static final int ACTIVATE_RECURRENCE_PICKER = 0x04;

    private Picker mPickerToShow = Picker.DATE_PICKER;
    private int mDisplayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER | ACTIVATE_RECURRENCE_PICKER;
    private boolean mCanPickDateRange;
    // -1 while no date was given.
    private long mStartDateMillis = -1;
    private long mEndDateMillis = -1;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        mPickerToShow = Picker.valueOf(in.readString());
        mDisplayOptions = in.readInt();
        mCanPickDateRange = in.readByte() != 0;
        mStartDateMillis = in.readLong();
        mEndDateMillis = in.readLong();
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        mPickerToShow = picker;
        return this;
    }

    public Picker getPickerToShow() {
        return mPickerToShow;
    }

    /**
     * Any value is kept here, while SublimePicker throws IllegalArgumentException for display
     * options outside the three ACTIVATE bits.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
        return this;
    }

    public int getDisplayOptions() {
        return mDisplayOptions;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        mCanPickDateRange = canPickDateRange;
        return this;
    }

    public boolean canPickDateRange() {
        return mCanPickDateRange;
    }

    public SublimeOptions setDateParams(Calendar date) {
        return setDateParams(date, date);
    }

    public SublimeOptions setDateParams(Calendar startDate, Calendar endDate) {
        mStartDateMillis = startDate.getTimeInMillis();
        mEndDateMillis = endDate.getTimeInMillis();
        return this;
    }

    /**
     * The date or range given by setDateParams, or null.
     */
    public SelectedDate getDateParams() {
        if (mStartDateMillis == -1) {
            return null;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(mStartDateMillis);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(mEndDateMillis);
        return new SelectedDate(start, end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPickerToShow.name());
        dest.writeInt(mDisplayOptions);
        dest.writeByte((byte) (mCanPickDateRange ? 1 : 0));
        dest.writeLong(mStartDateMillis);
        dest.writeLong(mEndDateMillis);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };

    /**
     * This enum differs from SublimePicker's, whose values are DATE_PICKER, TIME_PICKER,
     * REPEAT_OPTION_PICKER and INVALID.
     */
    public enum Picker {
        DATE_PICKER, TIME_PICKER, DATE_TIME_PICKER
    }
}
