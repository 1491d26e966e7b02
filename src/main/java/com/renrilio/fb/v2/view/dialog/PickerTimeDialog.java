/*
 * Shows a begin/end time-range picker inside a given root view, where a wheel edits whichever of
 * the two dates is active and a reminder row sets the reminders and an "ahead" flag. Tapping a
 * label makes its date active and moves the wheel to it, and every wheel change is written into
 * that date and its label at once. Reminders are edited in PickerTimeNotificationDialog. The range
 * picker is hidden while that dialog is open and shown again from its onDismiss callback, and the
 * dialog's result replaces the stored list and flag. Confirm passes everything to
 * OnPickerTimeInterface, but only when the end is missing or strictly later than the begin; cancel
 * dismisses and calls onCancel.
 */
package com.renrilio.fb.v2.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renrilio.fb.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerTimeDialog {
    private Context mContext;
    private ViewGroup rootView;

    /**
     * Built again on every show call; the click handlers set up in customLayout read this field,
     * so they act on the picker of the latest call.
     */
    private TimePickerView timerRangePickerView = null;
    /**
     * Working copy of the begin value, replaced by each wheel change while begin mode is active.
     */
    private Date tmpBeginDate;
    private TextView tmpBeginDateText;
    /**
     * May stay null, meaning no end time, until the end label is tapped or the wheel moves in end
     * mode.
     */
    private Date tmpEndDate;
    private TextView tmpEndDateText;
    private TextView notificationText;
    private View delView;
    /**
     * Chooses which date the wheel writes to; reset to true on each show, which matches the begin
     * label being coloured as active first.
     */
    private boolean currentModeIsBeginSelect = true;

    //提醒
    private List<TimeReminder> selectedList;
    /**
     * Flag passed to and returned from the reminder dialog and handed back on confirm; cleared
     * together with the reminders by the delete icon.
     */
    private boolean aheadDisplay = false;

    /**
     * A null begin falls back to TimeFormatter.nowDayTime(), but a null end is kept, so a range
     * with no end can be returned. The reminders list is stored as passed, not copied.
     */
    public void showTimeRagePickerView(Context context, final ViewGroup rootView, Date beginTime, Date endTime, boolean aheadDisplay, List<TimeReminder> reminders) {
        this.mContext = context;
        this.rootView = rootView;
        this.tmpBeginDate = beginTime;
        this.tmpEndDate = endTime;
        if (beginTime == null) {
            this.tmpBeginDate = TimeFormatter.nowDayTime();
        }
        this.aheadDisplay = aheadDisplay;
        this.selectedList = reminders;

        // Starts the wheel at the begin date because the picker opens in begin mode.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(tmpBeginDate);

        currentModeIsBeginSelect = true;
        // Left empty because results leave through the custom iv_ok button, which reads the fields
        // kept up to date by the change listener below.
        timerRangePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Fires while the wheel scrolls, so the active date and its label always show the
                // wheel's current value without a separate submit step.
                if (currentModeIsBeginSelect) {
                    tmpBeginDate = date;
                    tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                } else {
                    tmpEndDate = date;
                    tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                }
            }
        }).setLayoutRes(R.layout.view_picker_range_time, new CustomListener() {

            @Override
            public void customLayout(final View v) {
                // A click listener makes the layout root clickable, so taps on empty parts of the
                // sheet are consumed there.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //计划开始时间
                tmpBeginDateText = v.findViewById(R.id.tv_begin);

                tmpBeginDateText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                if (tmpBeginDate != null) {
                    tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                } else {
                    tmpBeginDateText.setText("开始：");
                }
                // Switches to begin mode: highlights the begin label, greys the end label and
                // moves the wheel to the begin date so scrolling continues from it.
                tmpBeginDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tmpBeginDateText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        tmpEndDateText.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
                        currentModeIsBeginSelect = true;
                        if (null == tmpBeginDate) {
                            tmpBeginDate = TimeFormatter.nowDayTime();
                        }
                        tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(tmpBeginDate);
                        timerRangePickerView.setDate(selectedDate);

                    }
                });
                tmpEndDateText = v.findViewById(R.id.tv_end);
                tmpEndDateText.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
                if (tmpEndDate != null) {
                    tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                } else {
                    tmpEndDateText.setText("结束：");
                }
                // Switches to end mode. If there is no end yet, it starts at the begin date (or
                // now), so the wheel opens at the begin time. Confirming without scrolling is then
                // rejected because the two times are equal.
                tmpEndDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentModeIsBeginSelect = false;
                        tmpBeginDateText.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
                        tmpEndDateText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        if (null == tmpEndDate) {
                            if (null != tmpBeginDate) {
                                tmpEndDate = tmpBeginDate;
                            } else {
                                tmpEndDate = TimeFormatter.nowDayTime();
                            }
                        }
                        tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(tmpEndDate);
                        timerRangePickerView.setDate(selectedDate);
                    }
                });

                // Opens the reminder dialog on top of the same root view in place of the range
                // picker.
                notificationText = v.findViewById(R.id.notificationText);
                notificationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hidden without animation so the reminder sheet does not overlap the
                        // closing picker; onDismiss below brings it back.
                        timerRangePickerView.dismissImmediately();
                        // Non-dialog options with decorView set to the same root, so the reminder
                        // sheet is attached where this picker was.
                        PickerOptions mPickerOptions = new PickerOptions(1);
                        mPickerOptions.context = context;
                        mPickerOptions.isDialog = false;
                        mPickerOptions.decorView = PickerTimeDialog.this.rootView;
                        // The current reminders and flag are passed so the sheet opens with them
                        // already checked.
                        PickerTimeNotificationDialog pickerTimeNotificationDialog = new PickerTimeNotificationDialog(PickerTimeDialog.this.rootView, mPickerOptions, selectedList, PickerTimeDialog.this.aheadDisplay);
                        pickerTimeNotificationDialog.show();
                        pickerTimeNotificationDialog.setOnPickerTimeNotificationInterface(new PickerTimeNotificationDialog.OnPickerTimeNotificationInterface() {
                            @Override
                            public void onPickerTimeNotification(List<TimeReminder> reminders, boolean aheadDisplay) {
                                // Receives a new list of only the checked rows. It can be empty,
                                // and refreshNotificationText then shows the placeholder again.
                                selectedList = reminders;
                                PickerTimeDialog.this.aheadDisplay = aheadDisplay;
                                refreshNotificationText();
                            }

                            @Override
                            public void onDismiss() {
                                timerRangePickerView.show();
                            }
                        });
                    }
                });
                // Delete icon: drops all reminders and clears the flag, then resets the row to its
                // placeholder state.
                delView = v.findViewById(R.id.notificationDelImageView);
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedList = null;
                        PickerTimeDialog.this.aheadDisplay = false;
                        refreshNotificationText();
                    }
                });
                // Must run after both notificationText and delView are found, since
                // refreshNotificationText uses both.
                refreshNotificationText();

                // Day mode applies TimeFormatter.dayTime to each non-null date and relabels it.
                // The wheel is moved only for the date in the active mode, so the wheel keeps
                // matching the highlighted label.
                v.findViewById(R.id.dayModeBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != tmpBeginDate) {
                            tmpBeginDate = TimeFormatter.dayTime(tmpBeginDate);
                            tmpBeginDateText.setText("开始：" + TimeFormatter.FormatTime(tmpBeginDate));
                            if (currentModeIsBeginSelect) {
                                Calendar selectedDate = Calendar.getInstance();
                                selectedDate.setTime(tmpBeginDate);
                                timerRangePickerView.setDate(selectedDate);
                            }
                        }
                        if (null != tmpEndDate) {
                            tmpEndDate = TimeFormatter.dayTime(tmpEndDate);
                            tmpEndDateText.setText("结束：" + TimeFormatter.FormatTime(tmpEndDate));
                            if (!currentModeIsBeginSelect) {
                                Calendar selectedDate = Calendar.getInstance();
                                selectedDate.setTime(tmpEndDate);
                                timerRangePickerView.setDate(selectedDate);
                            }
                        }
                    }
                });

                // 取消
                v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timerRangePickerView.dismiss();
                        if (onInterface != null) {
                            onInterface.onCancel();
                        }
                    }
                });
                // 确定
                v.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no end there is nothing to compare, so the range is returned with a
                        // null end.
                        if (null == tmpEndDate) {
                            timerRangePickerView.dismiss();
                            if (onInterface != null) {
                                onInterface.onPickerTime(tmpBeginDate, tmpEndDate, selectedList, PickerTimeDialog.this.aheadDisplay);
                            }
                        } else if (tmpEndDate.getTime() <= tmpBeginDate.getTime()) {
                            StyleableToast toast = new StyleableToast(mContext, "结束时间必须大于开始时间", Toast.LENGTH_SHORT);
                            toast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
                            toast.setTextColor(Color.WHITE);
                            toast.setMaxAlpha();
                            toast.show();
                        } else {
                            // Valid range: the picker is closed before the listener runs, so the
                            // listener sees it already dismissed.
                            timerRangePickerView.dismiss();
                            if (onInterface != null) {
                                onInterface.onPickerTime(tmpBeginDate, tmpEndDate, selectedList, PickerTimeDialog.this.aheadDisplay);
                            }
                        }
                    }
                });
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selectedDate)
                .setDecorView(rootView)
                .build();
        // The custom layout listeners above are wired during build, so fields such as
        // tmpBeginDateText exist by the time the picker is shown.
        timerRangePickerView.show();
    }

    /**
     * Joins each reminder's des with a full-width comma. For example, two reminders "A" and "B"
     * become "A，B", shown in the primary colour with the delete icon visible. A null or empty list
     * shows the placeholder in grey and hides the icon.
     */
    private void refreshNotificationText() {
        if (selectedList != null && selectedList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectedList.size(); i++) {
                TimeReminder content = selectedList.get(i);
                if (i == 0) {
                    sb.append(content.des);
                } else {
                    sb.append("，");
                    sb.append(content.des);
                }
            }
            this.notificationText.setText(sb);
            this.notificationText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            delView.setVisibility(View.VISIBLE);
        } else {
            this.notificationText.setText("设置提醒");
            this.notificationText.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            delView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be set before or after show, because the listener is read only when cancel or confirm is
     * tapped, and each use checks for null.
     */
    public void setOnPickerTimeInterface(OnPickerTimeInterface onInterface) {
        this.onInterface = onInterface;
    }

    private OnPickerTimeInterface onInterface;

    /**
     * onPickerTime receives an end that may be null and a reminders list that may be null after
     * the delete icon is used.
     */
    public interface OnPickerTimeInterface {
        void onPickerTime(Date beginDate, Date endDate, List<TimeReminder> reminders, boolean aheadDisplay);

        void onCancel();
    }
}
