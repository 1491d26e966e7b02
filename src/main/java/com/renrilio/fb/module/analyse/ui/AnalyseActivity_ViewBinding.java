/*
 * Binds loading_layout on an AnalyseActivity, searching the window's decor view unless another
 * view is given; findRequiredView fails when the view is missing. unbind clears the field, and a
 * second call throws IllegalStateException.
 */
package com.renrilio.fb.module.analyse.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class AnalyseActivity_ViewBinding implements Unbinder {
  private AnalyseActivity target;

  public AnalyseActivity_ViewBinding(AnalyseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnalyseActivity_ViewBinding(AnalyseActivity target, View source) {
    this.target = target;

    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
  }

  @Override
  public void unbind() {
    AnalyseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_layout = null;
  }
}
