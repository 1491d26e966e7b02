/*
 * Connects ForgetPasswordActivity's view fields to the views with matching ids in its layout. The
 * three clickable views get listeners that all forward to onClickViewed. unbind undoes both the
 * field assignments and the listeners.
 */
package com.renrilio.fb.module.sys.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.button.progressbtn.CircularProgressButton;
import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewSendCode;
  private View viewClear;
  private View viewLogin;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup fail with an exception naming
    // the field in the description.
    target.mEtInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'mEtInputAccount'", XEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode' and method 'onClickViewed'");
    target.mTvSendVerificationCode = Utils.castView(view, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode'", TextView.class);
    // The clickable views are kept so unbind can detach their listeners after the activity's
    // fields are cleared.
    viewSendCode = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.verificationCodeClear_iv, "field 'mVerificationCodeClear' and method 'onClickViewed'");
    target.mVerificationCodeClear = Utils.castView(view, R.id.verificationCodeClear_iv, "field 'mVerificationCodeClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.mEtInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'mEtInputVerificationCode'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_pass_word, "field 'mEtNewPassword'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClickViewed'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", CircularProgressButton.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputAccount = null;
    target.mTvSendVerificationCode = null;
    target.mVerificationCodeClear = null;
    target.mEtInputVerificationCode = null;
    target.mEtNewPassword = null;
    target.mBtnLogin = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
