/*
 * Connects seven tappable layouts in a PickerLocalFilesActivity view to the activity's single
 * onViewClicked handler, and removes those connections again on unbind. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each id,
 * keeps the view and attaches a debouncing listener that passes the clicked view on. unbind may
 * run only once: it clears target first, so a second call throws, then detaches every listener and
 * drops each held view.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class PickerLocalFilesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that says the bindings
   * are still live.
   */
  private PickerLocalFilesActivity target;

  /**
   * The activity gets no field for these layouts, so these references exist only so unbind can
   * detach their listeners.
   */
  private View typeLayoutView;

  private View folderLayoutView;

  private View downloadLayoutView;

  private View cwechatLayoutView;

  private View ddLayoutView;

  private View wechatLayoutView;

  private View qqLayoutView;

  public PickerLocalFilesActivity_ViewBinding(PickerLocalFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickerLocalFilesActivity_ViewBinding(final PickerLocalFilesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so all seven ids must be in the layout.
    view = Utils.findRequiredView(source, R.id.typeLayout, "method 'onViewClicked'");
    typeLayoutView = view;
    // All seven listeners call the same handler with the clicked view, so the activity has to tell
    // the layouts apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.folderLayout, "method 'onViewClicked'");
    folderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadLayout, "method 'onViewClicked'");
    downloadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cwechatLayout, "method 'onViewClicked'");
    cwechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddLayout, "method 'onViewClicked'");
    ddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLayout, "method 'onViewClicked'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLayout, "method 'onViewClicked'");
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PickerLocalFilesActivity target = this.target;
    // Clearing target before touching the views makes a repeated unbind fail here instead of on
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    folderLayoutView.setOnClickListener(null);
    folderLayoutView = null;
    downloadLayoutView.setOnClickListener(null);
    downloadLayoutView = null;
    cwechatLayoutView.setOnClickListener(null);
    cwechatLayoutView = null;
    ddLayoutView.setOnClickListener(null);
    ddLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
  }
}
