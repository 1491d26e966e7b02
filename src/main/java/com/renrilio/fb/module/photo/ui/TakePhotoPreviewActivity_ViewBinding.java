/*
 * Connects the preview activity's views and clicks. The constructor looks up each required view in
 * the source view, casts it into the activity's field, and attaches debounced listeners to the six
 * buttons, all of which forward to onViewClicked. unbind nulls those fields, detaches the
 * listeners and clears the target, so a second unbind fails.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;

public class TakePhotoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind throw.
   */
  private TakePhotoPreviewActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View backView;

  private View fullScreenView;

  private View positiveView;

  private View deleteView;

  private View cropModeView;

  private View editCancelView;

  public TakePhotoPreviewActivity_ViewBinding(TakePhotoPreviewActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotoPreviewActivity_ViewBinding(final TakePhotoPreviewActivity target, View source
      ) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or has the wrong type; the description string names
    // the field in that error.
    target.singlePhotoEditBar_ll = Utils.findRequiredViewAsType(source, R.id.singlePhotoEditBar_ll, "field 'singlePhotoEditBar_ll'", RelativeLayout.class);
    target.multiPhotoEditBar_ll = Utils.findRequiredViewAsType(source, R.id.multiPhotoEditBar_ll, "field 'multiPhotoEditBar_ll'", RelativeLayout.class);
    target.photos_vp = Utils.findRequiredViewAsType(source, R.id.photos_vp, "field 'photos_vp'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // handled, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullScreen_iv, "field 'fullScreen_iv' and method 'onViewClicked'");
    target.fullScreen_iv = Utils.castView(view, R.id.fullScreen_iv, "field 'fullScreen_iv'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_v, "field 'positive_v' and method 'onViewClicked'");
    target.positive_v = Utils.castView(view, R.id.positive_v, "field 'positive_v'", ImageView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'delete_iv' and method 'onViewClicked'");
    target.delete_iv = Utils.castView(view, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cropMode_iv, "field 'cropMode_iv' and method 'onViewClicked'");
    target.cropMode_iv = Utils.castView(view, R.id.cropMode_iv, "field 'cropMode_iv'", ImageView.class);
    cropModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.singlePhotoEditModelCancel_iv, "field 'singlePhotoEditModelCancel_iv' and method 'onViewClicked'");
    target.singlePhotoEditModelCancel_iv = Utils.castView(view, R.id.singlePhotoEditModelCancel_iv, "field 'singlePhotoEditModelCancel_iv'", ImageView.class);
    editCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPagerIndex_tv = Utils.findRequiredViewAsType(source, R.id.viewPagerIndex_tv, "field 'viewPagerIndex_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TakePhotoPreviewActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singlePhotoEditBar_ll = null;
    target.multiPhotoEditBar_ll = null;
    target.photos_vp = null;
    target.back_iv = null;
    target.fullScreen_iv = null;
    target.positive_v = null;
    target.delete_iv = null;
    target.cropMode_iv = null;
    target.singlePhotoEditModelCancel_iv = null;
    target.viewPagerIndex_tv = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable through the views.
    backView.setOnClickListener(null);
    backView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cropModeView.setOnClickListener(null);
    cropModeView = null;
    editCancelView.setOnClickListener(null);
    editCancelView = null;
  }
}
