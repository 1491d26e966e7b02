/*
 * Finds the cloud file picker's views in its layout, stores them in the activity's fields, and
 * sends clicks on the back button and the toolbar OK text to onViewClicked. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. Both
 * clicked views are also held here so unbind can detach their listeners. unbind nulls every field
 * and can be called only once.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class PickerCloudFilesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that the bindings are already cleared.
   */
  private PickerCloudFilesActivity target;

  private View folderReturnView;

  private View toolbarOkView;

  public PickerCloudFilesActivity_ViewBinding(PickerCloudFilesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickerCloudFilesActivity_ViewBinding(final PickerCloudFilesActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with the quoted description naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.folderReturnBtn, "field 'folderReturnBtn' and method 'onViewClicked'");
    target.folderReturnBtn = Utils.castView(view, R.id.folderReturnBtn, "field 'folderReturnBtn'", ImageView.class);
    folderReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.path_recyclerView = Utils.findRequiredViewAsType(source, R.id.pathListView, "field 'path_recyclerView'", RecyclerView.class);
    // The toolbar OK view serves as both a field, for its text and visibility, and a click source.
    view = Utils.findRequiredView(source, R.id.toolbar_ok, "field 'toolbar_ok' and method 'onViewClicked'");
    target.toolbar_ok = Utils.castView(view, R.id.toolbar_ok, "field 'toolbar_ok'", TextView.class);
    toolbarOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PickerCloudFilesActivity target = this.target;
    // A second unbind call throws here rather than dereferencing the listener views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderReturnBtn = null;
    target.refreshUi = null;
    target.recyclerView = null;
    target.path_recyclerView = null;
    target.toolbar_ok = null;

    // Clearing the listeners drops their reference to the activity.
    folderReturnView.setOnClickListener(null);
    folderReturnView = null;
    toolbarOkView.setOnClickListener(null);
    toolbarOkView = null;
  }
}
