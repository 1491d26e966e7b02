// Stand-in for RangeTimePickerDialog (com.mcsoft.timerangepickerdialog): a start/end time dialog handed on to two platform TimePickers; the hosting activity gets the range through ISelectedTime.
package com.mcsoft.timerangepickerdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

public class RangeTimePickerDialog extends DialogFragment {
    private boolean is24HourView = true;
    private int radiusDialog;
    private String textTabStart = "Start";
    private String textTabEnd = "End";
    private String textBtnPositive = "Ok";
    private String textBtnNegative = "Cancel";
    private boolean validateRange = true;
    // Colour resource ids.
    private int colorBackgroundHeader;
    private int colorBackgroundTimePickerHeader;
    private int colorTextButton;

    private TimePicker timePickerStart;
    private TimePicker timePickerEnd;

    public RangeTimePickerDialog() {
    }

    public static RangeTimePickerDialog newInstance() {
        return new RangeTimePickerDialog();
    }

    public void setIs24HourView(boolean is24HourView) {
        this.is24HourView = is24HourView;
    }

    public void setRadiusDialog(int radiusDialog) {
        this.radiusDialog = radiusDialog;
    }

    public void setTextTabStart(String textTabStart) {
        this.textTabStart = textTabStart;
    }

    public void setTextTabEnd(String textTabEnd) {
        this.textTabEnd = textTabEnd;
    }

    public void setTextBtnPositive(String textBtnPositive) {
        this.textBtnPositive = textBtnPositive;
    }

    public void setTextBtnNegative(String textBtnNegative) {
        this.textBtnNegative = textBtnNegative;
    }

    /**
     * When true, an end time not after the start time is refused.
     */
    public void setValidateRange(boolean validateRange) {
        this.validateRange = validateRange;
    }

    public void setColorBackgroundHeader(int colorBackgroundHeader) {
        this.colorBackgroundHeader = colorBackgroundHeader;
    }

    public void setColorBackgroundTimePickerHeader(int colorBackgroundTimePickerHeader) {
        this.colorBackgroundTimePickerHeader = colorBackgroundTimePickerHeader;
    }

    public void setColorTextButton(int colorTextButton) {
        this.colorTextButton = colorTextButton;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        // Two tabs over the pickers: only the picker of the chosen tab is shown.
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        if (colorBackgroundHeader != 0) {
            tabs.setBackgroundColor(context.getResources().getColor(colorBackgroundHeader));
        }
        final TextView tabStart = createTab(context, textTabStart);
        final TextView tabEnd = createTab(context, textTabEnd);
        tabs.addView(tabStart, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(tabEnd, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(tabs);

        timePickerStart = createTimePicker(context);
        timePickerEnd = createTimePicker(context);
        content.addView(timePickerStart);
        content.addView(timePickerEnd);
        selectTab(tabStart, tabEnd, true);
        tabStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tabStart, tabEnd, true);
            }
        });
        tabEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tabStart, tabEnd, false);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(textBtnPositive, null)
                .setNegativeButton(textBtnNegative, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (colorTextButton != 0) {
                    int color = getActivity().getResources().getColor(colorTextButton);
                    positive.setTextColor(color);
                    negative.setTextColor(color);
                }
                // The positive button closes the dialog only when the range is accepted.
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositive();
                    }
                });
            }
        });
        if (radiusDialog > 0 && dialog.getWindow() != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(radiusDialog * context.getResources().getDisplayMetrics().density);
            dialog.getWindow().setBackgroundDrawable(background);
        }
        return dialog;
    }

    private void onPositive() {
        int hourStart = timePickerStart.getHour();
        int minuteStart = timePickerStart.getMinute();
        int hourEnd = timePickerEnd.getHour();
        int minuteEnd = timePickerEnd.getMinute();
        if (validateRange && hourEnd * 60 + minuteEnd <= hourStart * 60 + minuteStart) {
            Toast.makeText(getActivity(), "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getActivity() instanceof ISelectedTime) {
            ((ISelectedTime) getActivity()).onSelectedTime(hourStart, minuteStart, hourEnd, minuteEnd);
        }
        dismiss();
    }

    /**
     * Shows the start picker (start true) or the end picker, and marks its tab.
     */
    private void selectTab(TextView tabStart, TextView tabEnd, boolean start) {
        int selectedColor = colorBackgroundTimePickerHeader != 0
                ? getActivity().getResources().getColor(colorBackgroundTimePickerHeader) : Color.DKGRAY;
        tabStart.setSelected(start);
        tabEnd.setSelected(!start);
        tabStart.setBackgroundColor(start ? selectedColor : Color.TRANSPARENT);
        tabEnd.setBackgroundColor(start ? Color.TRANSPARENT : selectedColor);
        timePickerStart.setVisibility(start ? View.VISIBLE : View.GONE);
        timePickerEnd.setVisibility(start ? View.GONE : View.VISIBLE);
    }

    private TextView createTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(colorBackgroundHeader != 0 ? Color.WHITE : Color.BLACK);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        tab.setPadding(pad, pad, pad, pad);
        return tab;
    }

    private TimePicker createTimePicker(Context context) {
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(is24HourView);
        return timePicker;
    }

    public interface ISelectedTime {

        void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd);
    }
}
