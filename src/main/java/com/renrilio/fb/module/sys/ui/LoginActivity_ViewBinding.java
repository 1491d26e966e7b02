/*
 * Binds a LoginActivity to the views of its layout. The constructor looks up each required view by
 * id under the given root and stores it in the activity's matching field. For eight views it also
 * attaches a debouncing click listener that forwards the tap to target.onClickViewed, and it keeps
 * those eight views in its own fields. unbind later uses those fields to detach the listeners and
 * null the activity's view fields. unbind may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.renrilio.fb.module.sys.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.button.progressbtn.CircularProgressButton;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;

/**
 * Holds the activity only between construction and unbind; every click listener below captures the
 * final constructor parameter rather than this field.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of the following View fields keeps a clickable view only so unbind can remove its
   * listener; they are all set in the constructor and nulled in unbind.
   */
  private View loginButtonView;

  private View verificationCodeClearView;

  private View loginTypeSwitchView;

  private View privacyPolicyView;

  private View sendVerificationCodeView;

  private View userAgreementView;

  private View forgetPasswordView;

  private View numAuthLoginView;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's window
   * can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from the layout or the view has the wrong type,
   * ButterKnife's Utils throws and the description string names the field or method involved, so
   * the layout must contain all these ids.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each view that needs both a field and a click listener.
    View view;
    target.mEtInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'mEtInputAccount'", XEditText.class);
    target.mEtInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_pass_word, "field 'mEtInputPassword'", XEditText.class);
    target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.setPsw_edt, "field 'mNewPsw'", XEditText.class);
    target.mEtInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'mEtInputVerificationCode'", EditText.class);
    // Finding the raw view first and casting it separately lets the same reference be stored in
    // the activity field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.verificationCodeClear_iv, "field 'mVerificationCodeClear_iv' and method 'onClickViewed'");
    target.mVerificationCodeClear_iv = Utils.castView(view, R.id.verificationCodeClear_iv, "field 'mVerificationCodeClear_iv'", ImageView.class);
    verificationCodeClearView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // pending, so rapid double taps reach onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTypeSwitch_tv, "field 'loginTypeSwitch_tv' and method 'onClickViewed'");
    target.loginTypeSwitch_tv = Utils.castView(view, R.id.loginTypeSwitch_tv, "field 'loginTypeSwitch_tv'", TextView.class);
    loginTypeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.mVerificationCodeWrapper_rl = Utils.findRequiredViewAsType(source, R.id.verification_code_wrapper, "field 'mVerificationCodeWrapper_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode' and method 'onClickViewed'");
    target.mTvSendVerificationCode = Utils.castView(view, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode'", TextView.class);
    sendVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.noSetPswTip_tv = Utils.findRequiredViewAsType(source, R.id.noSetPswTip_tv, "field 'noSetPswTip_tv'", TextView.class);
    // The login button is bound as a CircularProgressButton, so the layout view with this id must
    // be of that type or the cast throws.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mPswLogin' and method 'onClickViewed'");
    target.mPswLogin = Utils.castView(view, R.id.btn_login, "field 'mPswLogin'", CircularProgressButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numAuthLogin_tv, "field 'numAuthLogin_tv' and method 'onClickViewed'");
    target.numAuthLogin_tv = Utils.castView(view, R.id.numAuthLogin_tv, "field 'numAuthLogin_tv'", TextView.class);
    numAuthLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClickViewed'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.userAgreementWrapper_ll = Utils.findRequiredViewAsType(source, R.id.userAgreementWrapper_ll, "field 'userAgreementWrapper_ll'", LinearLayout.class);
    target.useClauseAgreement_scb = Utils.findRequiredViewAsType(source, R.id.useClauseAgreement_scb, "field 'useClauseAgreement_scb'", SmoothCheckBox.class);
    // The user agreement and privacy policy links get a click listener but no activity field, so
    // the activity can reach them only through the View passed to onClickViewed.
    view = Utils.findRequiredView(source, R.id.userAgreement_tv, "method 'onClickViewed'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy_tv, "method 'onClickViewed'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local and clears it before anything else, so a repeated unbind finds
    // null and throws instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views it no longer owns after unbind.
    target.mEtInputAccount = null;
    target.mEtInputPassword = null;
    target.mNewPsw = null;
    target.mEtInputVerificationCode = null;
    target.mVerificationCodeClear_iv = null;
    target.loginTypeSwitch_tv = null;
    target.mVerificationCodeWrapper_rl = null;
    target.mTvSendVerificationCode = null;
    target.noSetPswTip_tv = null;
    target.mPswLogin = null;
    target.numAuthLogin_tv = null;
    target.mTvForgetPassword = null;
    target.userAgreementWrapper_ll = null;
    target.useClauseAgreement_scb = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity; the kept view reference is then dropped too.
    verificationCodeClearView.setOnClickListener(null);
    verificationCodeClearView = null;
    loginTypeSwitchView.setOnClickListener(null);
    loginTypeSwitchView = null;
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    numAuthLoginView.setOnClickListener(null);
    numAuthLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
