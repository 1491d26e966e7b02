// Stand-in for Android-PickerView (com.bigkoo.pickerview): receives the date, on every wheel move.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
