// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): a picked day, or a range of days.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public SelectedDate(Calendar date) {
        this(date, date);
    }

    public SelectedDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    public Calendar getEndDate() {
        return mEndDate;
    }

    /**
     * SINGLE when start and end fall on the same day.
     */
    public Type getType() {
        boolean sameDay = mStartDate.get(Calendar.YEAR) == mEndDate.get(Calendar.YEAR)
                && mStartDate.get(Calendar.DAY_OF_YEAR) == mEndDate.get(Calendar.DAY_OF_YEAR);
        return sameDay ? Type.SINGLE : Type.RANGE;
    }

    public enum Type {
        SINGLE, RANGE
    }
}
