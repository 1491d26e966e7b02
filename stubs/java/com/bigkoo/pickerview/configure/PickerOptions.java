// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a picker is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    // Where a picker that is not a dialog is shown; the activity's content view when null.
    public ViewGroup decorView;
    public boolean isDialog;
    // Whether a tap outside the picker closes it.
    public boolean cancelable = true;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    // Which of year, month, day, hour, minute and second are shown.
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public String textContentTitle;
    public int dividerColor;
    public int textColorCenter;
    public int textSizeContent;

    public PickerOptions(int buildType) {
    }
}
