/*
 * Mirrors the activity base's helpers for fragments: styled snackbars, one reusable progress
 * dialog and a styled toast. All of them are built on the host activity captured in
 * onActivityCreated. The dialog is dismissed in onDestroyView so it does not outlive the
 * fragment's views.
 */
package com.renrilio.fb.v2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;
import com.renrilio.fb.R;

public class BaseFragment extends Fragment {

    /**
     * Null until onActivityCreated runs. Every helper below passes it on, so calling one earlier
     * hands null to the keyboard, snackbar, dialog and toast code. It is never cleared after the
     * fragment detaches.
     */
    public Activity mActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured here, once the host activity has finished its own onCreate.
        mActivity = getActivity();
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the dialog before the view hierarchy goes away, so a later
        // showProgressBar builds a new one.
        hideProgressBar();
        super.onDestroyView();
    }

    /**
     * Holds the most recent toast from showToast; each call replaces it.
     */
    protected StyleableToast mToast;

    //----------------------------------snackbar------------------------------------

    public void showSuccessSnackBar(String message, int duration) {
        // Hides the host activity's keyboard first so it does not cover the snackbar, which
        // attaches to mActivity rather than to this fragment's view. The other snackbar helpers
        // repeat these steps with a different style or with a string resource id as the text.
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }

    public void showSuccessSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .success()
                .show();
    }


    public void showErrorSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    public void showErrorSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .error()
                .show();
    }

    public void showInfoSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showInfoSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .info()
                .show();
    }

    public void showWarningSnackBar(String message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    public void showWarningSnackBar(int message, int duration) {
        KeyboardUtil.hideInputMethod(mActivity);
        Snacky.builder()
                .setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary))
                .setActivty(mActivity)
                .setText(message)
                .setDuration(duration)
                .setActionText(android.R.string.ok)
                .warning()
                .show();
    }

    //-----------------------------------dialog------------------------------------
    private MaterialDialog mMaterialDialog;

    /**
     * Reuses one dialog for the fragment: it is built and shown on the first call, and later calls
     * re-show it if hidden and update only its text. cancelAble takes effect only when the dialog
     * is built, so call hideProgressBar first to change it.
     */
    public void showProgressBar(String message, boolean cancelAble) {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(mActivity)
                    .content(message)
                    .cancelable(cancelAble)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            // A dialog cancelled by the user is still referenced here, so it is shown again
            // instead of rebuilt.
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }
            mMaterialDialog.setContent(message);
        }
    }

    public void showProgressBar(String message) {
        // Defaults to cancelable.
        showProgressBar(message, true);
    }

    public void hideProgressBar() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            // Nulling the field lets the next call build a fresh dialog.
            mMaterialDialog = null;
        }
    }

    //-----------------------------------toast------------------------------------

    public void showToast(String message) {
        // Built against mActivity, so onActivityCreated must have run first.
        mToast = new StyleableToast(mActivity, message, Toast.LENGTH_SHORT);
        mToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mToast.setTextColor(Color.WHITE);
        mToast.setMaxAlpha();
        mToast.show();
    }
}
