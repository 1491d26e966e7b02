/*
 * Connects WorkCaseV2Fragment to its layout. The constructor looks up the refresh layout and the
 * list by id, failing if either is missing or of the wrong type, and sets debounced click
 * listeners on the recharge and share buttons, both calling onViewClicked. unbind clears the
 * fragment's view fields and both listeners, and throws if it is called a second time.
 */
package com.renrilio.fb.v2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class WorkCaseV2Fragment_ViewBinding implements Unbinder {
  private WorkCaseV2Fragment target;

  /**
   * The buttons are kept only so that unbind can remove their listeners.
   */
  private View vipRechargeBtn;
  private View vipShareBtn;

  public WorkCaseV2Fragment_ViewBinding(final WorkCaseV2Fragment target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vip_rechargeBtn, "method 'onViewClicked'");
    vipRechargeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_shareBtn, "method 'onViewClicked'");
    vipShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCaseV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;

    vipRechargeBtn.setOnClickListener(null);
    vipRechargeBtn = null;
    vipShareBtn.setOnClickListener(null);
    vipShareBtn = null;
  }
}
