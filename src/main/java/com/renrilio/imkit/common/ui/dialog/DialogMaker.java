/*
 * Keeps at most one ProgressDialog in a static field. Showing a dialog dismisses any current one
 * before creating the next; dismiss, isShowing and updateLoadingMessage act on whichever dialog is
 * current.
 */
package com.renrilio.imkit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 全局唯一的等待对话框
 */
public class DialogMaker {

    /**
     * Reset to null by dismissProgressDialog, so a null value means no dialog is tracked.
     */
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        // Short form: no title, cancelable and no cancel listener.
        return showProgressDialog(context, null, message, true, null);
    }

    /**
     * Shows the waiting dialog, replacing one already shown. An empty message shows "请稍候...".
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean canCancelable, DialogInterface.OnCancelListener listener) {
        // The previous dialog is dismissed first, so it does not stay on screen after the field
        // moves to the new one.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "请稍候..." : message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void updateLoadingMessage(String message) {
        // Ignored when no dialog is showing or the message is empty; unlike show, it does not
        // substitute the default text.
        if (progressDialog != null && progressDialog.isShowing() && !TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }
}
