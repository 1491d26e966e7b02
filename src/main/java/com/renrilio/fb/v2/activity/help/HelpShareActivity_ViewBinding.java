/*
 * Attaches a debounced click listener that sends shareBtn taps to HelpShareActivity.onViewClicked.
 * The button is found in the window's decor view or in a given root. unbind removes the listener
 * and may run only once, because a second call throws IllegalStateException.
 */
package com.renrilio.fb.v2.activity.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class HelpShareActivity_ViewBinding implements Unbinder {
  private HelpShareActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View shareBtnView;

  @UiThread
  public HelpShareActivity_ViewBinding(HelpShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpShareActivity_ViewBinding(final HelpShareActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming onViewClicked if the layout has no shareBtn.
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onViewClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
