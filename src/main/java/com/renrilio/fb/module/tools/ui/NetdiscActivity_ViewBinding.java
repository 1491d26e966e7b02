/*
 * Butter Knife binding that first runs the base activity binding. It then finds loading_layout in
 * the given root, or in the window's decor view if no root is given, and assigns it to
 * NetdiscActivity. A missing view fails at bind time. unbind clears the field once and throws if
 * called again.
 */
package com.renrilio.fb.module.tools.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity_ViewBinding;

public class NetdiscActivity_ViewBinding extends AppBaseX5WebViewWithLoadingActivity_ViewBinding {
  private NetdiscActivity target;

  public NetdiscActivity_ViewBinding(NetdiscActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetdiscActivity_ViewBinding(NetdiscActivity target, View source) {
    super(target, source);

    this.target = target;

    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind() {
    NetdiscActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;

    super.unbind();
  }
}
