/*
 * Wires views of the TakePhotoPreviewNewActivity layout into the activity's fields and sends taps
 * on eight views to its single onViewClicked handler. The two-argument constructor stores the
 * target, fills seven activity fields (text views, the crop and tumo image views and the thumbnail
 * RecyclerView) and keeps a private reference to each clickable view. Every lookup goes through
 * ButterKnife's Utils, which throws if a required id is missing or has the wrong type. unbind may
 * run only once per instance: it clears the activity's fields, removes every listener and drops
 * the stored views.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.view.CropImageViewEx;
import com.renrilio.fb.v2.view.TumoView;

public class TakePhotoPreviewNewActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by unbind, which marks the
   * bindings as cleared.
   */
  private TakePhotoPreviewNewActivity target;

  /**
   * Each clickable view is kept here, even those with no field on the activity, so unbind can
   * detach its listener.
   */
  private View clickMenuShowView;

  private View clickActionCropView;

  private View clickActionPaintView;

  private View textStatusActionView;

  private View clickAcitonBackView;

  private View clickAcitonAddPhotoView;

  private View clickActionPickerView;

  private View back_ivView;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole view
   * hierarchy.
   */
  public TakePhotoPreviewNewActivity_ViewBinding(TakePhotoPreviewNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotoPreviewNewActivity_ViewBinding(final TakePhotoPreviewNewActivity target,
      View source) {
    this.target = target;

    // The quoted description only feeds the exception message thrown when the id is absent or the
    // view is not a TextView.
    target.viewPagerIndex_tv = Utils.findRequiredViewAsType(source, R.id.viewPagerIndex_tv, "field 'viewPagerIndex_tv'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the same view object gets both.
    view = Utils.findRequiredView(source, R.id.clickMenuShow, "field 'clickMenuShow' and method 'onViewClicked'");
    target.clickMenuShow = Utils.castView(view, R.id.clickMenuShow, "field 'clickMenuShow'", TextView.class);
    clickMenuShowView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity; the
    // anonymous class captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All bound views share this handler, which has to tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageViewEx.class);
    target. tumoImageView = Utils.findRequiredViewAsType(source, R.id.tumoImageView, "field 'tumoImageView'", TumoView.class);
    view = Utils.findRequiredView(source, R.id.clickActionCrop, "field 'clickActionCrop' and method 'onViewClicked'");
    target.clickActionCrop = Utils.castView(view, R.id.clickActionCrop, "field 'clickActionCrop'", TextView.class);
    clickActionCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickActionPaint, "field 'clickActionPaint' and method 'onViewClicked'");
    target.clickActionPaint = Utils.castView(view, R.id.clickActionPaint, "field 'clickActionPaint'", TextView.class);
    clickActionPaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is filled from the view with id recyclerView_rcv, not from an id matching the
    // field's name.
    target.thumbPhoto_rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'thumbPhoto_rcv'", RecyclerView.class);
    // This view and the three after it are bound only for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.textStatusAction, "method 'onViewClicked'");
    textStatusActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickAcitonBack, "method 'onViewClicked'");
    clickAcitonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickAcitonAddPhoto, "method 'onViewClicked'");
    clickAcitonAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickActionPicker, "method 'onViewClicked'");
    clickActionPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    back_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoPreviewNewActivity target = this.target;
    // A second unbind, or any call after the target is gone, fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.viewPagerIndex_tv = null;
    target.clickMenuShow = null;
    target.cropImageView = null;
    target. tumoImageView = null;
    target.clickActionCrop = null;
    target.clickActionPaint = null;
    target.thumbPhoto_rcv = null;

    // Removing the listeners breaks the reference from each view back to the activity held by the
    // anonymous listeners.
    clickMenuShowView.setOnClickListener(null);
    clickMenuShowView = null;
    clickActionCropView.setOnClickListener(null);
    clickActionCropView = null;
    clickActionPaintView.setOnClickListener(null);
    clickActionPaintView = null;
    textStatusActionView.setOnClickListener(null);
    textStatusActionView = null;
    clickAcitonBackView.setOnClickListener(null);
    clickAcitonBackView = null;
    clickAcitonAddPhotoView.setOnClickListener(null);
    clickAcitonAddPhotoView = null;
    clickActionPickerView.setOnClickListener(null);
    clickActionPickerView = null;
    back_ivView.setOnClickListener(null);
    back_ivView = null;
  }
}
