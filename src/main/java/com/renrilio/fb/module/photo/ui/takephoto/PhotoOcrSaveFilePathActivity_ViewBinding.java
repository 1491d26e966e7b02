/*
 * Binds PhotoOcrSaveFilePathActivity's views to its fields and sends clicks on the complete button
 * to onViewClicked through a debouncing listener. unbind undoes each field assignment and detaches
 * that listener, so the activity holds no views after it returns.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.imkit.common.ui.widget.ClearableEditTextWithIcon;

public class PhotoOcrSaveFilePathActivity_ViewBinding implements Unbinder {
  private PhotoOcrSaveFilePathActivity target;

  private View viewClickButtonComplete;

  public PhotoOcrSaveFilePathActivity_ViewBinding(PhotoOcrSaveFilePathActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoOcrSaveFilePathActivity_ViewBinding(final PhotoOcrSaveFilePathActivity target,
      View source) {
    this.target = target;

    target.editFileName = Utils.findRequiredViewAsType(source, R.id.editFileName, "field 'editFileName'", ClearableEditTextWithIcon.class);
    target.fileFlagImageView = Utils.findRequiredViewAsType(source, R.id.fileFlagImageView, "field 'fileFlagImageView'", ImageView.class);
    View view;
    // The raw view is kept in its own field because unbind nulls the target's field and still
    // needs this view to detach the click listener.
    view = Utils.findRequiredView(source, R.id.clickButtonComplete, "field 'clickButtonComplete' and method 'onViewClicked'");
    target.clickButtonComplete = Utils.castView(view, R.id.clickButtonComplete, "field 'clickButtonComplete'", TextView.class);
    viewClickButtonComplete = view;
    // The debouncing listener drops a click that arrives before it re-enables, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerViewRcv = Utils.findRequiredViewAsType(source, R.id.recyclerViewRcv, "field 'recyclerViewRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoOcrSaveFilePathActivity target = this.target;
    // A second unbind fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFileName = null;
    target.fileFlagImageView = null;
    target.clickButtonComplete = null;
    target.recyclerViewRcv = null;

    viewClickButtonComplete.setOnClickListener(null);
    viewClickButtonComplete = null;
  }
}
