/*
 * Shows a dialog with a start date picker, an optional end date picker behind a checkbox, and time
 * pickers shown only in date-time mode. onCreateView binds the views, reads the options and lets
 * initPickers fill them; the positive button turns the picker values into a SelectedDate plus
 * separate hours and minutes. The isCallbackSent flag links the buttons to onDismiss, so a close
 * sends only one of the three callbacks. With a null callback every button just closes the dialog.
 */
package com.renrilio.fb.module.work.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.renrilio.fb.R;

import java.util.Calendar;

/**
 * 待办编辑的日期时间选择框。
 * <p>
 * 参数 "SUBLIME_OPTIONS"（SublimeOptions）决定显示日期还是日期+时间、能否选择日期范围、初始日期。
 * 确定后回调 onDateTimeRecurrenceSet：没有选择时间时小时为 -1；选择了结束日期时 SelectedDate 是范围。
 * "清除"回调 onDateTimeClear，"取消"或点外面关闭回调 onCancelled。
 */
public class TODOEditDateTimePickerFragment extends DialogFragment {

    /**
     * May stay null; each call site checks it before use.
     */
    private Callback mCallback;
    /**
     * Set to true just before dismiss() by the clear and positive buttons, so that onDismiss,
     * which dismiss() triggers, does not follow their callback with onCancelled.
     */
    private boolean isCallbackSent = false;

    private DatePicker startDate_dp;
    private TimePicker startTime_tp;
    private CheckBox endDate_cbx;
    private View endDateWrapper;
    private DatePicker endDate_dp;
    private TimePicker endTime_tp;

    /**
     * Stays false unless the options ask for DATE_TIME_PICKER; onPositive reads it again to decide
     * whether the time pickers' values count.
     */
    private boolean isShowTime = false;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fb_todo_edit_date_time_picker_fragment, container, false);

        startDate_dp = view.findViewById(R.id.startDate_dp);
        startTime_tp = view.findViewById(R.id.startTime_tp);
        endDate_cbx = view.findViewById(R.id.endDate_cbx);
        endDateWrapper = view.findViewById(R.id.endDateWrapper_ll);
        endDate_dp = view.findViewById(R.id.endDate_dp);
        endTime_tp = view.findViewById(R.id.endTime_tp);

        startTime_tp.setIs24HourView(true);
        endTime_tp.setIs24HourView(true);

        // With no arguments or no "SUBLIME_OPTIONS" entry, options stays null and initPickers
        // falls back to today, date only, no range.
        SublimeOptions options = null;
        if (getArguments() != null) {
            options = getArguments().getParcelable("SUBLIME_OPTIONS");
        }
        initPickers(options);

        // Shows or hides the end date section as the user ticks the box; onPositive reads the
        // checkbox itself, not the wrapper.
        endDate_cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                endDateWrapper.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Cancel sends nothing here; onDismiss reports it as onCancelled because isCallbackSent is
        // still false.
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCallbackSent = true;
                if (mCallback != null) {
                    mCallback.onDateTimeClear();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.positive_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositive();
            }
        });
        return view;
    }

    /**
     * 没有给初始日期（无日期的待办）时从今天开始；给的是范围时勾上结束日期。
     */
    private void initPickers(SublimeOptions options) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        boolean canPickRange = false;
        boolean isRange = false;
        if (options != null) {
            isShowTime = options.getPickerToShow() == SublimeOptions.Picker.DATE_TIME_PICKER;
            canPickRange = options.canPickDateRange();
            SelectedDate selectedDate = options.getDateParams();
            if (selectedDate != null) {
                start = selectedDate.getStartDate();
                end = selectedDate.getEndDate();
                // Any type other than SINGLE counts as a range, but it ticks the checkbox only
                // when canPickRange is also true.
                isRange = selectedDate.getType() != SelectedDate.Type.SINGLE;
            }
        }

        // Calendar.MONTH is 0-based, like DatePicker's month, so values pass through unchanged;
        // onPositive relies on the same match when reading them back.
        startDate_dp.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        endDate_dp.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        startTime_tp.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        startTime_tp.setCurrentMinute(start.get(Calendar.MINUTE));
        endTime_tp.setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
        endTime_tp.setCurrentMinute(end.get(Calendar.MINUTE));

        // Hidden time pickers still hold the start and end times, but onPositive ignores them
        // unless isShowTime is true.
        startTime_tp.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        endTime_tp.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        endDate_cbx.setVisibility(canPickRange ? View.VISIBLE : View.GONE);
        endDate_cbx.setChecked(canPickRange && isRange);
        // Needed because the checkbox listener is not attached yet, so setChecked above cannot
        // change the wrapper's visibility.
        endDateWrapper.setVisibility(endDate_cbx.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void onPositive() {
        Calendar start = Calendar.getInstance();
        // clear() resets every field, including hour, minute and milliseconds, so start holds
        // midnight of the picked day and the time travels separately in hourOfDay and minute.
        start.clear();
        start.set(startDate_dp.getYear(), startDate_dp.getMonth(), startDate_dp.getDayOfMonth());

        // -1 marks no time. For example, with isShowTime true and 9:30 picked, hourOfDay is 9 and
        // minute is 30, while the end values stay -1 unless the end checkbox is ticked.
        int hourOfDay = -1;
        int minute = -1;
        int hourOfDayEnd = -1;
        int minuteEnd = -1;
        if (isShowTime) {
            hourOfDay = startTime_tp.getCurrentHour();
            minute = startTime_tp.getCurrentMinute();
        }

        SelectedDate selectedDate;
        // The end picker counts only when the box is ticked; when canPickRange hid the box it
        // stays unticked and a single date is sent.
        if (endDate_cbx.isChecked()) {
            Calendar end = Calendar.getInstance();
            end.clear();
            end.set(endDate_dp.getYear(), endDate_dp.getMonth(), endDate_dp.getDayOfMonth());
            if (isShowTime) {
                hourOfDayEnd = endTime_tp.getCurrentHour();
                minuteEnd = endTime_tp.getCurrentMinute();
            }
            selectedDate = new SelectedDate(start, end);
        } else {
            selectedDate = new SelectedDate(start);
        }

        isCallbackSent = true;
        if (mCallback != null) {
            // Recurrence is fixed to DOES_NOT_REPEAT with a null rule.
            mCallback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, hourOfDayEnd, minuteEnd,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, including the dismiss() calls in the button
        // handlers.
        super.onDismiss(dialog);
        // 取消按钮、返回键和点外面关闭都算取消
        if (!isCallbackSent && mCallback != null) {
            mCallback.onCancelled();
        }
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                     int hourOfDay, int minute,
                                     int hourOfDayEnd, int minuteEnd,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);

        void onDateTimeClear();
    }
}
