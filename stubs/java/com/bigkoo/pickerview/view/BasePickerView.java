// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom panel shown over the decor view, or in its own dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    private final Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    // The dimmed full-size layer that holds contentContainer.
    private ViewGroup rootView;
    private Dialog mDialog;
    private Animation inAnim;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * Builds rootView and contentContainer; mPickerOptions must be set before.
     */
    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Taps on the panel itself never reach the dimmed layer behind it.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (isDialog()) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(BasePickerView.this);
                    }
                }
            });
        } else {
            rootView.setBackgroundColor(0x60000000);
            if (mPickerOptions.decorView == null) {
                mPickerOptions.decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            }
        }
    }

    /**
     * The panel slides up from the bottom when shown.
     */
    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        inAnim.setDuration(200);
    }

    public void show() {
        if (isDialog()) {
            mDialog.show();
            return;
        }
        if (isShowing()) {
            return;
        }
        mPickerOptions.decorView.addView(rootView);
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
    }

    public boolean isShowing() {
        if (isDialog()) {
            return mDialog != null && mDialog.isShowing();
        }
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        dismissImmediately();
    }

    /**
     * Takes the panel away at once and tells the dismiss listener.
     */
    public void dismissImmediately() {
        if (isDialog()) {
            // The dialog's own dismiss listener calls onDismissListener.
            mDialog.dismiss();
            return;
        }
        if (!isShowing()) {
            return;
        }
        contentContainer.clearAnimation();
        mPickerOptions.decorView.removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * Whether a tap on the dimmed area outside the panel closes the picker.
     */
    protected void setOutSideCancelable(boolean isCancelable) {
        if (rootView == null) {
            return;
        }
        if (isCancelable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            rootView.setOnClickListener(null);
            // The dimmed layer still takes the taps so the screen behind stays untouched.
            rootView.setClickable(true);
        }
    }

    /**
     * In dialog mode, whether a tap outside the dialog or the back key closes it.
     */
    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return mPickerOptions != null && mPickerOptions.isDialog;
    }
}
