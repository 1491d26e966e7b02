/*
 * Binds a PhotoOCRResultNewActivity's views for ButterKnife. The constructor finds four required
 * views under a root view and stores them in the activity's fields. It also attaches a debounced
 * click listener to the export button that calls onViewClicked. unbind reverses this once: it
 * nulls the fields and detaches the listener.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;

public class PhotoOCRResultNewActivity_ViewBinding implements Unbinder {
  private PhotoOCRResultNewActivity target;

  private View view7f0902d8;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs, or the required lookups throw.
   */
  public PhotoOCRResultNewActivity_ViewBinding(PhotoOCRResultNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoOCRResultNewActivity_ViewBinding(final PhotoOCRResultNewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'toolbarTitleTv'", TextView.class);
    target.viewpagerIndexTv = Utils.findRequiredViewAsType(source, R.id.viewpagerIndex_tv, "field 'viewpagerIndexTv'", TextView.class);
    target.viewpagerTextContent = Utils.findRequiredViewAsType(source, R.id.viewpagerTextContent, "field 'viewpagerTextContent'", ViewPager.class);
    target.viewpagerPhoto = Utils.findRequiredViewAsType(source, R.id.viewpagerPhoto, "field 'viewpagerPhoto'", NoScrollViewPager.class);
    // The export button is kept here only so unbind can remove its listener later; the activity
    // has no field for it.
    view = Utils.findRequiredView(source, R.id.export_imgBtn, "method 'onViewClicked'");
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoOCRResultNewActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.viewpagerIndexTv = null;
    target.viewpagerTextContent = null;
    target.viewpagerPhoto = null;

    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
  }
}
