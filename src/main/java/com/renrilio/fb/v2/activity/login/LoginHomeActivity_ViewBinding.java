/*
 * Wires the WeChat area of the login screen to LoginHomeActivity.onViewClicked through a
 * debouncing click listener. It keeps a reference to that view so unbind can detach the listener
 * later.
 */
package com.renrilio.fb.v2.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class LoginHomeActivity_ViewBinding implements Unbinder {
  private LoginHomeActivity target;

  private View wechatLayoutView;

  public LoginHomeActivity_ViewBinding(LoginHomeActivity target) {
    // Uses the activity window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public LoginHomeActivity_ViewBinding(final LoginHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view, and the error message names the method the binding
    // serves.
    view = Utils.findRequiredView(source, R.id.wechatLayout, "method 'onViewClicked'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
  }
}
