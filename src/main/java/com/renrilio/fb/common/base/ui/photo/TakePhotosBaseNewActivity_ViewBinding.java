/*
 * Binds the views of a TakePhotosBaseNewActivity layout by resource id: seven go into activity
 * fields, and seven clickable views get a debounced listener that forwards to the activity's
 * onViewClicked(View). Every lookup happens in the constructor and throws if an id is missing or a
 * view has the wrong class. The View fields keep the clickable views so unbind() can detach their
 * listeners, and unbind() may run only once.
 */
package com.renrilio.fb.common.base.ui.photo;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class TakePhotosBaseNewActivity_ViewBinding implements Unbinder {
  private TakePhotosBaseNewActivity target;

  private View nextTvView;

  private View clickAcitonDiscernmentView;

  private View clickAcitonAnalysisView;

  /**
   * The album, take-photo, create-case and case-online views have no activity field, so these
   * references are the only ones kept for them.
   */
  private View albumIBtnView;

  private View takePhotoIBtnView;

  private View clickActionCreateCaseView;

  private View clickActionCaseOnlineView;

  public TakePhotosBaseNewActivity_ViewBinding(TakePhotosBaseNewActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotosBaseNewActivity_ViewBinding(final TakePhotosBaseNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Field-only views are looked up and cast in one step; a missing id throws with the field name
    // in the message.
    target.horScrollViewPhotos = Utils.findRequiredViewAsType(source, R.id.horScrollViewPhotos, "field 'horScrollViewPhotos'", HorizontalScrollView.class);
    target.textShowTipImages = Utils.findRequiredViewAsType(source, R.id.textShowTipImages, "field 'textShowTipImages'", TextView.class);
    // The layout id is recyclerView_rcv while the field is photo_rcv, so renaming either side
    // means editing this line.
    target.photo_rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'photo_rcv'", RecyclerView.class);
    // Looked up once and reused for the TextView field, the unbind() handle and the listener.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onViewClicked'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    nextTvView = view;
    // Clicks arriving before the listener's posted re-enable step has run are dropped; the
    // anonymous class captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven sources make this same call, so the activity can tell them apart only by v.
        target.onViewClicked(v);
      }
    });
    target.layoutAllActions = Utils.findRequiredViewAsType(source, R.id.layoutAllActions, "field 'layoutAllActions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clickAcitonDiscernment, "field 'clickAcitonDiscernment' and method 'onViewClicked'");
    target.clickAcitonDiscernment = Utils.castView(view, R.id.clickAcitonDiscernment, "field 'clickAcitonDiscernment'", TextView.class);
    clickAcitonDiscernmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickAcitonAnalysis, "field 'clickAcitonAnalysis' and method 'onViewClicked'");
    target.clickAcitonAnalysis = Utils.castView(view, R.id.clickAcitonAnalysis, "field 'clickAcitonAnalysis'", TextView.class);
    clickAcitonAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field on the activity: only the listener and the unbind() handle are kept.
    view = Utils.findRequiredView(source, R.id.album_iBtn, "method 'onViewClicked'");
    albumIBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_iBtn, "method 'onViewClicked'");
    takePhotoIBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickActionCreateCase, "method 'onViewClicked'");
    clickActionCreateCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickActionCaseOnline, "method 'onViewClicked'");
    clickActionCaseOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotosBaseNewActivity target = this.target;
    // Calling unbind() twice throws, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the seven bound fields, so the activity must not use them after this.
    target.horScrollViewPhotos = null;
    target.textShowTipImages = null;
    target.photo_rcv = null;
    target.next_tv = null;
    target.layoutAllActions = null;
    target.clickAcitonDiscernment = null;
    target.clickAcitonAnalysis = null;

    // Removing each listener breaks the reference from the view back to the activity captured in
    // it.
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    clickAcitonDiscernmentView.setOnClickListener(null);
    clickAcitonDiscernmentView = null;
    clickAcitonAnalysisView.setOnClickListener(null);
    clickAcitonAnalysisView = null;
    albumIBtnView.setOnClickListener(null);
    albumIBtnView = null;
    takePhotoIBtnView.setOnClickListener(null);
    takePhotoIBtnView = null;
    clickActionCreateCaseView.setOnClickListener(null);
    clickActionCreateCaseView = null;
    clickActionCaseOnlineView.setOnClickListener(null);
    clickActionCaseOnlineView = null;
  }
}
