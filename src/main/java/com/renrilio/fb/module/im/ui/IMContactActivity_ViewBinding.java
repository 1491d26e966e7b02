/*
 * Routes taps on IMContactActivity's add-friend and search icons to its onViewClicked handler
 * through debouncing click listeners. Each icon is kept so unbind can detach it, and no fields of
 * the activity are bound.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class IMContactActivity_ViewBinding implements Unbinder {
  private IMContactActivity target;

  private View view7f090068;

  private View view7f0906f8;

  public IMContactActivity_ViewBinding(IMContactActivity target) {
    // The one-argument form looks up the icons in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IMContactActivity_ViewBinding(final IMContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addFriend_iv, "method 'onViewClicked'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused for the second icon, and its own field keeps the reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    view7f0906f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IMContactActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are cleared so neither icon calls into the activity after unbind.
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f0906f8.setOnClickListener(null);
    view7f0906f8 = null;
  }
}
