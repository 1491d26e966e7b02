/*
 * Binds the office search screen's input box into OperationOrganizationActivity2, and sends clicks
 * on the search button to its onClickViewed through a debouncing listener. unbind clears the field
 * and removes the listener, and throws if it is called a second time.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class OperationOrganizationActivity2_ViewBinding implements Unbinder {
  private OperationOrganizationActivity2 target;

  private View ibSearchView;

  public OperationOrganizationActivity2_ViewBinding(OperationOrganizationActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperationOrganizationActivity2_ViewBinding(final OperationOrganizationActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.mEtInputWorkUnit = Utils.findRequiredViewAsType(source, R.id.et_input_work_unit, "field 'mEtInputWorkUnit'", EditText.class);
    // The search button only needs a listener, so it is stored in no activity field. ibSearchView
    // keeps it so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClickViewed'");
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    OperationOrganizationActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputWorkUnit = null;

    // Removing the listener drops its reference to the activity.
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
  }
}
