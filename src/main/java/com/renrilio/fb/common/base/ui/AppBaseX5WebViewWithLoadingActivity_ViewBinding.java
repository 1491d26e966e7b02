/*
 * Finds loading_layout for AppBaseX5WebViewWithLoadingActivity and clears it again on unbind.
 */
package com.renrilio.fb.common.base.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class AppBaseX5WebViewWithLoadingActivity_ViewBinding implements Unbinder {
  private AppBaseX5WebViewWithLoadingActivity target;

  public AppBaseX5WebViewWithLoadingActivity_ViewBinding(
      AppBaseX5WebViewWithLoadingActivity target) {
    // With no root given, the view is looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppBaseX5WebViewWithLoadingActivity_ViewBinding(
      AppBaseX5WebViewWithLoadingActivity target, View source) {
    this.target = target;

    // findRequiredView fails, naming the quoted field, when the layout has no loading_layout view.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind() {
    AppBaseX5WebViewWithLoadingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;
  }
}
