// Stand-in for Android-PickerView (com.bigkoo.pickerview): a one- or two-level options picker made of platform NumberPickers.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker options1Wheel;
    private NumberPicker options2Wheel;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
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

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        // Both button texts are fixed here, while the library takes them from its options or its
        // own string resources.
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(mPickerOptions.textContentTitle);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(wheelRow);
        options1Wheel = createWheel(context);
        options2Wheel = createWheel(context);
        options2Wheel.setVisibility(View.GONE);
        wheelRow.addView(options1Wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheelRow.addView(options2Wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The second level follows the option chosen in the first.
        options1Wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    showItems(options2Wheel, options2Items.get(newVal));
                    // The second wheel restarts at its first item, while the library keeps its old
                    // position, clamped to the new list, unless told to restore items.
                    options2Wheel.setValue(0);
                }
            }
        });
        setOutSideCancelable(mPickerOptions.cancelable);
        setDialogOutSideCancelable();
    }

    private NumberPicker createWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (mPickerOptions.textColorCenter != 0) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
        }
        if (mPickerOptions.textSizeContent > 0) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        showItems(options1Wheel, options1Items);
        if (options2Items != null) {
            options2Wheel.setVisibility(View.VISIBLE);
            showItems(options2Wheel, options2Items.get(options1Wheel.getValue()));
        } else {
            options2Wheel.setVisibility(View.GONE);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        options1Wheel.setValue(option1);
        if (options2Items != null) {
            showItems(options2Wheel, options2Items.get(option1));
            options2Wheel.setValue(option2);
        }
    }

    private void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            int option2 = options2Items != null ? options2Wheel.getValue() : 0;
            // The third index is always 0 because this stub has no third wheel, while the library
            // passes that wheel's position.
            mPickerOptions.optionsSelectListener.onOptionsSelect(options1Wheel.getValue(), option2, 0, v);
        }
    }

    private static void showItems(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            values[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The displayed values must never be shorter than the range, so they are cleared first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }
}
