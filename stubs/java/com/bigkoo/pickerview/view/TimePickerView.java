// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date/time picker made of platform NumberPickers, one per shown field.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    /**
     * The years run from 1900 to 2100 here whatever the options hold; the library takes its range
     * from the options' start and end dates or years.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    /**
     * These suffixes are fixed here, while the library takes its labels from the options.
     */
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    // Year, month (1-12), day, hour, minute, second; a field that is not shown keeps its value.
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initView(pickerOptions.context);
    }

    private void initView(Context context) {
        initViews();
        initAnim();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(panel);

        View top;
        if (mPickerOptions.layoutRes != 0) {
            top = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, panel, false);
        } else {
            top = createToolbar(context);
        }
        panel.addView(top);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] mins = {START_YEAR, 1, 1, 0, 0, 0};
        int[] maxs = {END_YEAR, 12, 31, 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            final String label = LABELS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(mins[i]);
            wheel.setMaxValue(maxs[i]);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayRange();
                    if (mPickerOptions.timeSelectChangeListener != null) {
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
            wheel.setVisibility(mPickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        setDate(mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance());

        setOutSideCancelable(mPickerOptions.cancelable);
        setDialogOutSideCancelable();
        if (mPickerOptions.layoutRes != 0 && mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(top);
        }
    }

    /**
     * Cancel, title and confirm, used when no custom layout is given.
     */
    private View createToolbar(Context context) {
        // This bar ignores the options' title, button texts and colours, which the library applies
        // to its own title bar.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View space = new View(context);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(Color.BLUE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), v);
        }
    }

    /**
     * Moves the wheels to this date; the change listener is not told.
     */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        wheels[0].setValue(date.get(Calendar.YEAR));
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(date.get(Calendar.MINUTE));
        wheels[5].setValue(date.get(Calendar.SECOND));
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return calendar.getTime();
    }
}
