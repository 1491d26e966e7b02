/*
 * Base for login screens that checks the account and password inputs before a subclass logs in.
 */
package com.renrilio.fb.common.base.ui;

import android.widget.EditText;

import com.brirofen.utils.string.StringUtils;

public abstract class AppLoginBaseActivity extends AppBaseActivity {
    protected EditText accountInput_edt;
    protected EditText passwordInput_edt;

    protected abstract void onClickLoginView();

    /**
     * Subclasses must assign both fields before calling. Both values are trimmed first. The
     * account is checked first, so at most one warning shows, and the password is not read when
     * the account is empty.
     */
    protected boolean verifyLoginNecessaryInfo() {
        String account = accountInput_edt.getText().toString().trim();
        if (!StringUtils.noEmpty(account)) {
            showWarningSnackBar("帐号不能为空", -1);
            return false;
        }
        String password = passwordInput_edt.getText().toString().trim();
        if (!StringUtils.noEmpty(password)) {
            showWarningSnackBar("密码不能为空", -1);
            return false;
        }
        return true;

    }
}
