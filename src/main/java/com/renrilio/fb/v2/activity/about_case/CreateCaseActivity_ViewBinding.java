/*
 * Connects the share and recharge buttons of CreateCaseActivity to its onViewClicked method
 * through debouncing click listeners, on top of the bindings made by the parent binding class.
 * unbind removes both listeners and references and then unbinds the parent; calling it a second
 * time throws because target is already null.
 */
package com.renrilio.fb.v2.activity.about_case;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity_ViewBinding;

public class CreateCaseActivity_ViewBinding extends AppBaseX5WebViewWithLoadingActivity_ViewBinding {
  private CreateCaseActivity target;

  private View shareBtnView;
  private View rechargeBtnView;

  public CreateCaseActivity_ViewBinding(CreateCaseActivity target) {
    // Binds against the window's decor view, so views are looked up in the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCaseActivity_ViewBinding(final CreateCaseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.vip_shareBtn, "method 'onViewClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_rechargeBtn, "method 'onViewClicked'");
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;

    super.unbind();
  }
}
