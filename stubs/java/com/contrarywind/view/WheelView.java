// Stand-in for Android-PickerView's WheelView (com.contrarywind): a wheel handed on to the platform NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

public class WheelView extends NumberPicker {
    private WheelAdapter mAdapter;
    private String mLabel;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        showItems();
    }

    /**
     * Text shown after every item, e.g. "时".
     */
    public void setLabel(String label) {
        mLabel = label;
        showItems();
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setTextColorCenter(int textColorCenter) {
        // This colours all items, while the library colours only the centre item.
        setTextColor(textColorCenter);
    }

    private void showItems() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = mAdapter.getItem(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            // The label is added to each item here, while the library by default draws it once,
            // beside the centre item.
            values[i] = mLabel == null ? text : text + mLabel;
        }
        int value = getValue();
        // The displayed values must never be shorter than the range, so they are cleared first.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.min(value, values.length - 1));
    }
}
