/*
 * Finds the views the OCR save screen needs in its layout, stores them in the activity's fields,
 * and sends clicks on three of them to the activity's onViewClicked. The one-argument constructor
 * searches the window's decor view, so it must run after the activity's content view is set. Each
 * required lookup fails at once with the quoted description if the id is absent or has the wrong
 * type. unbind clears every field and listener and can run only once per instance.
 */
package com.renrilio.fb.v2.activity.ocr;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.imkit.common.ui.widget.ClearableEditTextWithIcon;

public class PhotoOcrSaveToFileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that the bindings are already cleared.
   */
  private PhotoOcrSaveToFileActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View fileFlagView;

  private View folderReturnView;

  private View okView;

  public PhotoOcrSaveToFileActivity_ViewBinding(PhotoOcrSaveToFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoOcrSaveToFileActivity_ViewBinding(final PhotoOcrSaveToFileActivity target,
      View source) {
    this.target = target;

    View view;
    target.editFileName = Utils.findRequiredViewAsType(source, R.id.editFileName, "field 'editFileName'", ClearableEditTextWithIcon.class);
    // The same view becomes both a field and a click source, so one lookup serves both and the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.fileFlagImageView, "field 'fileFlagImageView' and method 'onViewClicked'");
    target.fileFlagImageView = Utils.castView(view, R.id.fileFlagImageView, "field 'fileFlagImageView'", ImageView.class);
    fileFlagView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The OK button gets no field on the activity; only its click listener is wired, so this local
    // reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoOcrSaveToFileActivity target = this.target;
    // A second unbind call throws here instead of failing on the already-null view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFileName = null;
    target.fileFlagImageView = null;
    target.folderReturnBtn = null;
    target.refreshUi = null;
    target.recyclerView = null;
    target.path_recyclerView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it alive.
    fileFlagView.setOnClickListener(null);
    fileFlagView = null;
    folderReturnView.setOnClickListener(null);
    folderReturnView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
