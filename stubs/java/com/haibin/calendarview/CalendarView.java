// Stand-in for CalendarView (com.haibin.calendarview): a month calendar handed on to android.widget.CalendarView; scheme marks are kept as data.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private final android.widget.CalendarView mCalendarView;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private int mShownYear;
    private int mShownMonth;
    // True while the day is set from code, so the platform view's own report is not passed on twice.
    private boolean mSettingDate;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendarView = new android.widget.CalendarView(context);
        addView(mCalendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shows the month of today, the day getCurYear/getCurMonth/getCurDay report.
        mCalendarView.setDate(System.currentTimeMillis(), false, true);
        mShownYear = getCurYear();
        mShownMonth = getCurMonth();
        mCalendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                if (!mSettingDate) {
                    onDaySelected(year, month + 1, dayOfMonth, true);
                }
            }
        });
    }

    /**
     * A new listener is told at once of the day selected now (today at first), as a selection
     * that is not a click, so it can load what belongs to that day and its month.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null) {
            java.util.Calendar selected = java.util.Calendar.getInstance();
            selected.setTimeInMillis(mCalendarView.getDate());
            onDaySelected(selected.get(java.util.Calendar.YEAR), selected.get(java.util.Calendar.MONTH) + 1,
                    selected.get(java.util.Calendar.DAY_OF_MONTH), false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /**
     * Replaces the scheme marks; keys are Calendar.toString() of the marked days.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.clear();
        mSchemeDates.putAll(schemeDates);
        invalidate();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Selects the day (month 1-12) and reports it as a selection that is not a click.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        mSettingDate = true;
        mCalendarView.setDate(date.getTimeInMillis(), smoothScroll, true);
        mSettingDate = false;
        onDaySelected(year, month, day, false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay(), smoothScroll);
    }

    private void onDaySelected(int year, int month, int day, boolean isClick) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = mSchemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        if (year != mShownYear || month != mShownMonth) {
            mShownYear = year;
            mShownMonth = month;
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(year, month);
            }
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }
}
