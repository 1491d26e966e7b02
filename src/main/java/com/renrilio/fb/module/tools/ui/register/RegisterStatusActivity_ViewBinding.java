/*
 * Binds the status screen's go-back and cancel-register views so that a click on either calls the
 * activity's onClickViewed through a debouncing listener. Both views are kept so unbind can detach
 * their listeners later. unbind works once: it clears target first, so a second call throws.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RegisterStatusActivity_ViewBinding implements Unbinder {
  private RegisterStatusActivity target;

  private View viewGoBack;

  private View viewCancelRegister;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set or the
   * required-view lookups throw.
   */
  public RegisterStatusActivity_ViewBinding(RegisterStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStatusActivity_ViewBinding(final RegisterStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_back, "method 'onClickViewed'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_register, "method 'onClickViewed'");
    viewCancelRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewCancelRegister.setOnClickListener(null);
    viewCancelRegister = null;
  }
}
