/*
 * Connects views found under the fragment's root view to WorkCaseFragment: the list field is
 * assigned, and two buttons get click listeners that call onViewClicked. unbind undoes both and
 * may run only once.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class WorkCaseFragment_ViewBinding implements Unbinder {
  private WorkCaseFragment target;

  /**
   * The button views are kept so that unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View vipRechargeBtnRef;
  private View vipShareBtnRef;

  public WorkCaseFragment_ViewBinding(final WorkCaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, and
    // names the field in its message.
    target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'recyclerViewRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vip_rechargeBtn, "method 'onViewClicked'");
    vipRechargeBtnRef = view;
    // Both buttons go to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_shareBtn, "method 'onViewClicked'");
    vipShareBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCaseFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewRcv = null;

    vipRechargeBtnRef.setOnClickListener(null);
    vipRechargeBtnRef = null;
    vipShareBtnRef.setOnClickListener(null);
    vipShareBtnRef = null;
  }
}
