/*
 * Wires RegisterRecordActivity's fields to views found under a root view and routes clicks on
 * addCase_tv to its onClick through a debouncing listener; unbind undoes both and may run only
 * once.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RegisterRecordActivity_ViewBinding implements Unbinder {
  private RegisterRecordActivity target;

  private View addCaseView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set for the
   * lookups to find the views.
   */
  public RegisterRecordActivity_ViewBinding(RegisterRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterRecordActivity_ViewBinding(final RegisterRecordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'mTvToolbar'", TextView.class);
    View view;
    // One lookup serves both the mTvCreate field and the click binding; the view is kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.addCase_tv, "field 'mTvCreate' and method 'onClick'");
    target.mTvCreate = Utils.castView(view, R.id.addCase_tv, "field 'mTvCreate'", TextView.class);
    addCaseView = view;
    // The debouncing wrapper drops rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_trl, "field 'mTwinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegisterRecordActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbar = null;
    target.mTvCreate = null;
    target.mTwinklingRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaches the click listener so the kept view no longer calls into the activity.
    addCaseView.setOnClickListener(null);
    addCaseView = null;
  }
}
