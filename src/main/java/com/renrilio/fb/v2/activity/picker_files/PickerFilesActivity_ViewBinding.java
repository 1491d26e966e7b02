/*
 * Connects the three source rows of PickerFilesActivity's layout to its onViewClicked handler, and
 * detaches them again. The one-argument constructor binds against the activity's window decor
 * view. Each row gets a DebouncingOnClickListener that suppresses rapid repeated clicks before
 * delegating. unbind() clears the target and the listeners, so a second call throws
 * IllegalStateException.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class PickerFilesActivity_ViewBinding implements Unbinder {
  private PickerFilesActivity target;

  private View cloudFilesView;

  private View localFilesView;

  private View localPhotoFilesView;

  public PickerFilesActivity_ViewBinding(PickerFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickerFilesActivity_ViewBinding(final PickerFilesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.cloudFilesLayout, "method 'onViewClicked'");
    cloudFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.localFilesLayout, "method 'onViewClicked'");
    localFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.localPhotoFilesLayout, "method 'onViewClicked'");
    localPhotoFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cloudFilesView.setOnClickListener(null);
    cloudFilesView = null;
    localFilesView.setOnClickListener(null);
    localFilesView = null;
    localPhotoFilesView.setOnClickListener(null);
    localPhotoFilesView = null;
  }
}
