/*
 * Shows a picker with three wheels for days 0–100, hours 0–23 and minutes 0–59, built on the
 * picker library's BasePickerView. The constructor inflates the content and fills the wheels.
 * Tapping iv_ok reads the three selections, turns them into one minute count, hands it to the
 * registered OnAddTimeNotificationInterface and then dismisses. An all-zero choice is rejected
 * with a toast and leaves the picker open. Whether dismissal goes through the base dismiss or
 * closes at once follows mPickerOptions.isDialog.
 */
package com.renrilio.fb.v2.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.view.WheelView;
import com.renrilio.fb.R;

import java.util.ArrayList;
import java.util.List;

public class AddTimeNotificationDialog  extends  BasePickerView implements View.OnClickListener{

    private ViewGroup rootView;
    private List<String> dayList = new ArrayList<>();
    private List<String> hourList = new ArrayList<>();
    private List<String> minList = new ArrayList<>();
    private OnAddTimeNotificationInterface onInterface;

    public  AddTimeNotificationDialog(ViewGroup rootView, PickerOptions mPickerOptions) {
        super(mPickerOptions.context);
        this.rootView = rootView;
        // mPickerOptions is the base class's field and must be set before initView, which reads
        // context and cancelable from it.
        this.mPickerOptions = mPickerOptions;
        Context context=mPickerOptions.context;
        initView(context);
    }

    private void initView(Context context) {
        initViews();
        // The base class's initViews and initAnim run before inflation because the layout is
        // inflated into the base class's contentContainer.
        initAnim();
        LayoutInflater mLayoutInflater= LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.view_add_time_notification, contentContainer);
        // Each list holds the decimal strings of its own indices, so the item at index i parses
        // back to i; the day wheel has 101 entries because the bound is inclusive.
        for (int i = 0; i <= 100; i++) {
            dayList.add(i + "");
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(i + "");
        }
        for (int i = 0; i < 60; i++) {
            minList.add(i + "");
        }
        initWheel();

        // onClick has no branch for dialogLayout; registering a listener makes the layout
        // clickable, so taps on the picker body are consumed there rather than passing through.
        findViewById(R.id.dialogLayout).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        setDialogOutSideCancelable();
        setOutSideCancelable(mPickerOptions.cancelable);
    }

    private void initWheel(){
        WheelView day_wheel = (WheelView) findViewById(R.id.day);
        day_wheel.setTextColorCenter(mPickerOptions.context.getResources().getColor(R.color.colorPrimary));
        day_wheel.setAdapter(new ArrayWheelAdapter(dayList));//设置显示数据
        day_wheel.setLabel("");
        day_wheel.setCurrentItem(0);//初始化时显示的数据
        day_wheel.setGravity(Gravity.CENTER);
        WheelView hour_wheel = (WheelView) findViewById(R.id.hour);
        hour_wheel.setTextColorCenter(mPickerOptions.context.getResources().getColor(R.color.colorPrimary));
        hour_wheel.setAdapter(new ArrayWheelAdapter(hourList));//设置显示数据
        hour_wheel.setLabel("");
        hour_wheel.setCurrentItem(0);//初始化时显示的数据
        hour_wheel.setGravity(Gravity.CENTER);
        WheelView min_wheel = (WheelView) findViewById(R.id.min);
        min_wheel.setTextColorCenter(mPickerOptions.context.getResources().getColor(R.color.colorPrimary));
        min_wheel.setAdapter(new ArrayWheelAdapter(minList));//设置显示数据
        min_wheel.setLabel("");
        // The minute wheel starts at index 3, so confirming without touching any wheel yields 3
        // minutes and passes the non-zero check in commit.
        min_wheel.setCurrentItem(3);//初始化时显示的数据
        min_wheel.setGravity(Gravity.CENTER);
    }

    private void commit(){
        WheelView day_wheel = (WheelView) findViewById(R.id.day);
        int dayIndex = day_wheel.getCurrentItem();
        // Parsing the shown string gives the same number as the index, since each list was filled
        // with its own positions.
        int days=Integer.parseInt(dayList.get(dayIndex));

        WheelView hour_wheel = (WheelView) findViewById(R.id.hour);
        int hourIndex = hour_wheel.getCurrentItem();
        int hours=Integer.parseInt(hourList.get(hourIndex));

        WheelView min_wheel = (WheelView) findViewById(R.id.min);
        int minIndex = min_wheel.getCurrentItem();
        int mins=Integer.parseInt(minList.get(minIndex));

        // One non-zero part is enough; 0 days, 0 hours and 0 minutes shows the toast instead and
        // keeps the picker open.
        if(days>0||hours>0||mins>0) {
            //返回的分钟数
            if (onInterface != null) {
                // Example: 1 day, 2 hours, 5 minutes gives 1440 + 120 + 5 = 1565; the largest
                // choice, 100 days 23 hours 59 minutes, is 145439 and fits easily in an int.
                onInterface.onAddTime(days *24*60+hours*60+mins);
            }
            // Dismisses whether or not a listener was registered.
            dismiss();
        }else {
            StyleableToast styleableToast=new StyleableToast(mPickerOptions.context,"请选择时间", Toast.LENGTH_SHORT);
            styleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
            styleableToast.setTextColor(Color.WHITE);
            styleableToast.setMaxAlpha();
            styleableToast.show();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_ok) {
            commit();
        } else if (i == R.id.iv_cancel) {
            dismiss();
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    /**
     * In dialog mode the base dismiss is used; otherwise the base dismissImmediately is called.
     */
    @Override
    public void dismiss() {
        if (isDialog()){
            super.dismiss();
        }else{
            super.dismissImmediately();
        }
    }

    public void setOnAddTimeNotificationInterface( OnAddTimeNotificationInterface onInterface)
    {
        this.onInterface=onInterface;
    }

    /**
     * Receives the total in minutes (days × 1440 + hours × 60 + minutes); it is called only for a
     * non-zero selection, just before the picker is dismissed.
     */
    public interface OnAddTimeNotificationInterface
    {
        /**
         *
         * @param minutes 相加的分钟数
         */
        void onAddTime(int minutes);
    }
}
