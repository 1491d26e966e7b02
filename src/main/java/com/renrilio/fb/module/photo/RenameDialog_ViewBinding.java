/*
 * Wires RenameDialog to its inflated layout. The constructor looks up the input field and both
 * buttons by id and assigns them to the dialog's fields. It routes clicks on both buttons to
 * onClickViewed through a debouncing listener. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.renrilio.fb.module.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  /**
   * Kept after binding so unbind can detach the click listeners once the dialog's own view fields
   * are nulled.
   */
  private View tvCancelView;

  private View tvConfirmView;

  public RenameDialog_ViewBinding(RenameDialog target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout, so a renamed layout id shows up at bind time and not later as a null field.
    target.mEtInputFileName = Utils.findRequiredViewAsType(source, R.id.et_input_file_name, "field 'mEtInputFileName'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClickViewed'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClickViewed'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RenameDialog target = this.target;
    // The first call clears target, so a second call fails here instead of detaching listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputFileName = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
