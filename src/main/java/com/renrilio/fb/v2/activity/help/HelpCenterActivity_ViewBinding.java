/*
 * Connects HelpCenterActivity to its layout. It finds the RecyclerView and six clickable views by
 * id, stores the list in the activity's field, and sends each view's clicks to onViewClicked
 * through a DebouncingOnClickListener. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any given root. unbind undoes all of this once,
 * clearing the field and the listeners, and a second call throws IllegalStateException.
 */
package com.renrilio.fb.v2.activity.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value marks bindings that are already cleared.
   */
  private HelpCenterActivity target;

  /**
   * This and the five view fields below are kept only so unbind can remove their click listeners.
   */
  private View videoLayoutView;

  private View optLayoutView;

  private View userLayoutView;

  private View questionLayoutView;

  private View vipLayoutView;

  private View fovVipTextView;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // Fails if list_view is missing or is not a RecyclerView. The description string names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.videoLayout, "method 'onViewClicked'");
    videoLayoutView = view;
    // DebouncingOnClickListener ignores repeated clicks until it re-enables itself, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.optLayout, "method 'onViewClicked'");
    optLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLayout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionLayout, "method 'onViewClicked'");
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipLayout, "method 'onViewClicked'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fovVipText, "method 'onViewClicked'");
    fovVipTextView = view;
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
    HelpCenterActivity target = this.target;
    // The local copy lets the field be cleared at once while the rest of the method still uses the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing each listener drops the anonymous class that holds the activity, and then the view
    // reference is released.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    optLayoutView.setOnClickListener(null);
    optLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    fovVipTextView.setOnClickListener(null);
    fovVipTextView = null;
  }
}
