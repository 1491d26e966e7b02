/*
 * Binds the password-change screen's views into the activity's fields through ButterKnife, and
 * sends clicks on the confirm and verification-code text views to the activity's onClickViewed.
 * The constructor looks up every view once from the given root. unbind later clears those fields
 * and removes both click listeners, and it may run only once.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View tvConfirmView;

  private View tvVerificationCodeView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The same view is also kept in tvConfirmView so that unbind can remove the listener set on
    // it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClickViewed'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onClickViewed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'mTvVerificationCode' and method 'onClickViewed'");
    target.mTvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'mTvVerificationCode'", TextView.class);
    tvVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mLlShowNumber = Utils.findRequiredViewAsType(source, R.id.ll_show_number, "field 'mLlShowNumber'", LinearLayout.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConfirm = null;
    target.mEtNewPassword = null;
    target.mEtVerificationCode = null;
    target.mTvVerificationCode = null;
    target.mLlShowNumber = null;
    target.mTvPhoneNumber = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
  }
}
