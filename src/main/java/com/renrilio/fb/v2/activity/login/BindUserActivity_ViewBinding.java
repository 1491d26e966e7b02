/*
 * Connects BindUserActivity to its layout. The constructor looks up each required view under the
 * source root, assigns the four view fields, and sends clicks on five views to onViewClicked
 * through debouncing listeners. unbind undoes this, clearing the fields and removing the listeners
 * so neither side keeps references to the other.
 */
package com.renrilio.fb.v2.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;

/**
 * Keeps the target and each clicked view so unbind can remove exactly the listeners it attached.
 */
public class BindUserActivity_ViewBinding implements Unbinder {
    private BindUserActivity target;

    private View verificationCodeClearView;
    private View sendVerificationCodeView;
    private View loginView;
    private View userAgreementView;
    private View privacyPolicyView;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public BindUserActivity_ViewBinding(BindUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindUserActivity_ViewBinding(final BindUserActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing from
        // the layout or the view has another type.
        target.mEtInputAccount = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'mEtInputAccount'", XEditText.class);
        target.mEtInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code , "field 'mEtInputVerificationCode'", EditText.class);
        // Views that are both a field and a click target are looked up once, then cast, and that
        // same view receives the listener.
        view = Utils.findRequiredView(source, R.id.verificationCodeClear_iv , "field 'mVerificationCodeClear_iv' and method 'onViewClicked'");
        target.mVerificationCodeClear_iv = Utils.castView(view, R.id.verificationCodeClear_iv , "field 'mVerificationCodeClear_iv'", ImageView.class);
        verificationCodeClearView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a quick double
        // tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_verification_code , "field 'mTvSendVerificationCode' and method 'onViewClicked'");
        target.mTvSendVerificationCode = Utils.castView(view, R.id.tv_send_verification_code , "field 'mTvSendVerificationCode'", TextView.class);
        sendVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The login button and the two text links are only click targets, so no field on the
        // target is set for them.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.userAgreement_tv , "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,  R.id.privacyPolicy_tv , "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindUserActivity target = this.target;
        // A second unbind call throws instead of clearing references that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInputAccount = null;
        target.mEtInputVerificationCode = null;
        target.mVerificationCodeClear_iv = null;
        target.mTvSendVerificationCode = null;

        // Removing each listener drops the anonymous class that holds a reference to the target.
        verificationCodeClearView.setOnClickListener(null);
        verificationCodeClearView = null;
        sendVerificationCodeView.setOnClickListener(null);
        sendVerificationCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
