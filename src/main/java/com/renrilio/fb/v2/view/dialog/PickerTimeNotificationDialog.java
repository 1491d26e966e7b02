/*
 * Shows a sheet of reminder offsets in minutes, built on the picker library's BasePickerView. Five
 * fixed offsets are merged with the caller's selected reminders, sorted, and listed as checkboxes.
 * Each checkbox flips isSel on this dialog's own TimeReminder rows, so the caller's objects are
 * never changed. Confirm sends a new list of the checked rows and the ahead flag, then dismisses.
 * Adding a custom offset hides this sheet, opens AddTimeNotificationDialog, and shows this sheet
 * again when that one closes. toAddTimeNotification stops that temporary hide from reporting
 * onDismiss to the caller.
 */
package com.renrilio.fb.v2.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PickerTimeNotificationDialog extends BasePickerView implements View.OnClickListener  {
    private OnPickerTimeNotificationInterface onInterface;
    /**
     * Set just before the hide done for the custom-offset dialog, and cleared at the end of every
     * dismiss, so it affects only that one dismiss.
     */
    private boolean toAddTimeNotification = false;
    private ViewGroup rootView;
    private RecyclerView recyclerView;

    /**
     * Shared with timeAdapter as its data, so sorting or adding here followed by
     * notifyDataSetChanged updates the list on screen.
     */
    private List<TimeReminder> reminders = new ArrayList<TimeReminder>();
    private TimeAdapter timeAdapter;

    private boolean aheadDisplay = false;

    /**
     * mPickerOptions is assigned before initView because initView reads its context and cancelable
     * fields.
     */
    public PickerTimeNotificationDialog(final ViewGroup rootView, PickerOptions mPickerOptions, List<TimeReminder> selectedReminders, boolean aheadDisplay) {
        super(mPickerOptions.context);
        this.rootView = rootView;
        this.mPickerOptions = mPickerOptions;
        initView(mPickerOptions.context, selectedReminders, aheadDisplay);
    }

    /**
     * Runs the base-class setup first, then inflates the sheet layout into contentContainer, and
     * only then looks up views with findViewById.
     */
    private void initView(Context context, List<TimeReminder> selectedReminders, boolean aheadDisplay) {
        initViews();
        initAnim();
        LayoutInflater.from(context).inflate(R.layout.view_picker_time_notification, contentContainer);
        this.aheadDisplay = aheadDisplay;

        // The fixed offsets in minutes; the last is 24 * 60 = 1440, one day.
        this.reminders.add(new TimeReminder(0));
        this.reminders.add(new TimeReminder(5));
        this.reminders.add(new TimeReminder(30));
        this.reminders.add(new TimeReminder(60));
        this.reminders.add(new TimeReminder(24 * 60));

        // Each caller reminder is matched by min. A match checks the existing row; otherwise a new
        // checked row is added. For example, a selection of [5, 90] checks the 5 row and appends a
        // checked 90 row.
        if (selectedReminders != null && selectedReminders.size() > 0) {
            Iterator<TimeReminder> it = selectedReminders.iterator();
            while (it.hasNext()) {
                TimeReminder selectedContent = it.next();

                TimeReminder sContent = findTimeReminder(reminders, selectedContent.min);
                if (null != sContent) {
                    sContent.isSel = true;
                } else {
                    this.reminders.add(new TimeReminder(selectedContent.min, true));
                }
            }
        }
        // Ordering comes from TimeReminder's own compareTo, and appended custom rows land in that
        // order too.
        Collections.sort(reminders);

        recyclerView = findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mPickerOptions.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        timeAdapter = new TimeAdapter(R.layout.item_check, reminders);
        recyclerView.setAdapter(timeAdapter);

        AppCompatRadioButton rdBtn = findViewById(R.id.notificationRdButton);
        rdBtn.setChecked(this.aheadDisplay);
        // The flag is flipped by hand and pushed back to the button, since a plain radio button
        // does not uncheck itself when tapped again.
        rdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickerTimeNotificationDialog.this.aheadDisplay = !PickerTimeNotificationDialog.this.aheadDisplay;
                rdBtn.setChecked(PickerTimeNotificationDialog.this.aheadDisplay);
            }
        });

        //弹窗
        findViewById(R.id.dialogLayout).setOnClickListener(this);
        //确定
        findViewById(R.id.iv_ok).setOnClickListener(this);
        //取消
        findViewById(R.id.iv_cancel).setOnClickListener(this);

        //添加自定义提醒
        findViewById(R.id.addCustomNotificationText).setOnClickListener(this);

        setDialogOutSideCancelable();
        setOutSideCancelable(mPickerOptions.cancelable);
    }

    /**
     * Linear scan that returns the first row with the given min, or null when none matches.
     */
    private TimeReminder findTimeReminder(List<TimeReminder> reminders, int min) {
        for (TimeReminder r : reminders) {
            if (r.min == min) {
                return r;
            }
        }
        return null;
    }

    // 提交
    private void commit() {
        // Builds a new list from the checked rows, possibly empty, so the caller never holds this
        // dialog's list.
        List<TimeReminder> rs = new ArrayList<TimeReminder>();
        for (TimeReminder r : reminders) {
            if (r.isSel) {
                rs.add(r);
            }
        }
        if (null != onInterface) {
            onInterface.onPickerTimeNotification(rs, aheadDisplay);
        }
        // This dismiss happens with the flag false, so onDismiss also fires and the parent picker
        // is shown again.
        dismiss();
    }

    // 添加自定义时间
    private void showAddTimeNotificationDialog() {
        // Set before dismiss so this hide does not make the parent show its range picker under the
        // new dialog.
        toAddTimeNotification = true;
        dismiss();
        PickerOptions mPickerOptions = new PickerOptions(1);
        mPickerOptions.context = this.mPickerOptions.context;
        mPickerOptions.isDialog = false;
        mPickerOptions.decorView = rootView;
        AddTimeNotificationDialog d = new AddTimeNotificationDialog(rootView, mPickerOptions);
        d.show();
        // When the custom dialog closes, this sheet is shown again; its rows and checks are kept
        // because the same instance is reused.
        d.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                show();
            }
        });
        d.setOnAddTimeNotificationInterface(new AddTimeNotificationDialog.OnAddTimeNotificationInterface() {
            @Override
            public void onAddTime(int min) {
                TimeReminder timeReminder = findTimeReminder(reminders, min);
                if (timeReminder != null) {
                    timeReminder.isSel = true;
                } else {
                    TimeReminder temp = new TimeReminder(min, true);
                    reminders.add(temp);
                }
                Collections.sort(reminders);
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addCustomNotificationText) {
            showAddTimeNotificationDialog();
        } else if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.iv_ok) {
            commit();
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    @Override
    public void dismiss() {
        if (isDialog()) {
            super.dismiss();
        } else {
            super.dismissImmediately();
        }

        if (!toAddTimeNotification) {
            if (onInterface != null) {
                onInterface.onDismiss();
            }
        }
        toAddTimeNotification = false;
    }

    public class TimeAdapter extends BaseQuickAdapter<TimeReminder, BaseViewHolder> {
        public TimeAdapter(int layoutResId, List<TimeReminder> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TimeReminder contentBean) {
            // Toggling writes isSel on the bound row, so the state survives view recycling and is
            // what commit reads.
            final AppCompatCheckBox check = helper.getView(R.id.check);
            check.setText(contentBean.des);
            check.setChecked(contentBean.isSel);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contentBean.isSel = !contentBean.isSel;
                    check.setChecked(contentBean.isSel);
                }
            });
        }
    }

    public interface OnPickerTimeNotificationInterface {
        void onPickerTimeNotification(List<TimeReminder> reminders, boolean aheadDisplay);

        void onDismiss();
    }

    /**
     * PickerTimeDialog sets this after calling show, which is enough because the listener is read
     * only on confirm and on dismiss.
     */
    public void setOnPickerTimeNotificationInterface(OnPickerTimeNotificationInterface onInterface) {
        this.onInterface = onInterface;
    }
}
