/*
 * Connects a VideoPlayActivity to its layout: the constructor stores the SurfaceView in
 * realplay_sv and gives the share and more buttons debounced click listeners that both call
 * onViewClicked. The two button views are kept in fields so that unbind can remove their
 * listeners. Unbind clears the field and both views, and it may run only once.
 */
package com.renrilio.fb.v2.activity.help;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View shareBtnView;

  private View moreBtnView;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.realplay_sv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'realplay_sv'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onViewClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreBtn, "method 'onViewClicked'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A null target marks the bindings as cleared, so a second unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realplay_sv = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
  }
}
