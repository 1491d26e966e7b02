/*
 * Assigns WorkScheduleFragment's list and calendar fields from views under the given root, each
 * looked up by id and type. unbind nulls them again and throws if the binding was already cleared.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.renrilio.fb.R;

public class WorkScheduleFragment_ViewBinding implements Unbinder {
  private WorkScheduleFragment target;

  public WorkScheduleFragment_ViewBinding(WorkScheduleFragment target, View source) {
    this.target = target;

    target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'recyclerViewRcv'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  public void unbind() {
    WorkScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.recyclerViewRcv = null;
    target.mCalendarView = null;
  }
}
