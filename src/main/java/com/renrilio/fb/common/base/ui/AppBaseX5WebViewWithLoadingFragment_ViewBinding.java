/*
 * Finds loading_layout inside the given fragment view and clears it on unbind.
 */
package com.renrilio.fb.common.base.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class AppBaseX5WebViewWithLoadingFragment_ViewBinding implements Unbinder {
  private AppBaseX5WebViewWithLoadingFragment target;

  public AppBaseX5WebViewWithLoadingFragment_ViewBinding(
      AppBaseX5WebViewWithLoadingFragment target, View source) {
    this.target = target;

    // Fails, naming the quoted field, when the source view has no loading_layout child.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind() {
    AppBaseX5WebViewWithLoadingFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;
  }
}
