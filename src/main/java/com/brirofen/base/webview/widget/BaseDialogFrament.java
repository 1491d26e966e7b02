/*
 * Base dialog fragment that inflates a subclass layout into an AlertDialog and sizes and places
 * its window when it starts. onCreateDialog inflates getLayoutId and passes the view to initView;
 * onActivityCreated then runs initData followed by initEvent. In onStart the window takes a
 * caller-supplied gravity and x/y offset when setIsEnaledGravityAndXY(true) was called. Otherwise
 * it is anchored to the bottom in the state chosen by setCurrentState. In both cases its width is
 * a fraction of the screen width. The setters return this so they can be chained before the dialog
 * is shown.
 */
package com.brirofen.base.webview.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * <p>弹窗基类</p>
 *
 * <p>支持自适应宽度调整，<br>
 * 支持底部居中模式、左下对齐模式、右下对齐模式
 * </p>
 *
 */

public abstract class BaseDialogFrament extends DialogFragment implements View.OnClickListener {

    /**
     * You can edit it to be able to be applied to every dialog
     */
    public float WIDTH_PERCENT_NORMAL = 0.85f;
    /**
     * 边上默认宽度
     */
    public float WIDTH_PERCENT_EDGE = 0.7f;

    /**
     * Values for mCurState: bottom centred, bottom left and bottom right.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LEFT = 1;
    public static final int STATE_RIGHT = 2;
    private int mCurState = STATE_NORMAL;
    /**
     * Use this layout as the root of dialog
     */
    protected View mRootView;
    private int mDialogY;
    private int mDialogX;
    private int mGravity;
    private boolean mIsEnaledGravity;

    /**
     * Changes the point in place and returns the same array. x is capped so that x plus 40% of the
     * view width plus 100 still fits in the width, and a y above 200 is raised by 100. For a
     * 1000-wide view, x = 700 becomes 500 and y = 300 becomes 200.
     */
    public int[] optimzeLocation(View view, int[] location) {
        int maxWidth = view.getWidth();
        int leftX = (int) (maxWidth * 0.4);
        if (location[0] + leftX + 100 > maxWidth) {
            location[0] = maxWidth - leftX - 100;
        }
        if (location[1] > 200) {
            location[1] -= 100;
        }
        return location;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A layout id of 0 is rejected with a RuntimeException, so a subclass that relies on this
        // method must return a real layout.
        if (getLayoutId() != 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        } else {
            throw new RuntimeException("BaseDialogFrament getLayoutId Error");
        }

        initView(mRootView, savedInstanceState);
        return new AlertDialog.Builder(getActivity())
                .setView(mRootView)
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initEvent();
    }


    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    public void setWidthPercent(float widthPercentNormal, float widthPercentEdge) {
        WIDTH_PERCENT_EDGE = widthPercentEdge;
        WIDTH_PERCENT_NORMAL = widthPercentNormal;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mIsEnaledGravity) {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Width is widthPixels times WIDTH_PERCENT_NORMAL, e.g. 1080 × 0.85 = 918, and the
                // stored offsets go into params.x and params.y.
                dialog.getWindow().setLayout((int) (metrics.widthPixels * WIDTH_PERCENT_NORMAL), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(mGravity);
                params.y = mDialogY;
                params.x = mDialogX;
                dialog.getWindow().setAttributes(params);
            }
        } else {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // On a 1080-wide screen STATE_NORMAL gives 918 px and the two edge states give 756
                // px; any other state value leaves the window size and gravity as they were.
                switch (mCurState) {
                    case STATE_NORMAL:
                        dialog.getWindow().setLayout((int) (metrics.widthPixels * WIDTH_PERCENT_NORMAL), WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        break;
                    case STATE_LEFT:
                        dialog.getWindow().setLayout((int) (metrics.widthPixels * WIDTH_PERCENT_EDGE), WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case STATE_RIGHT:
                        dialog.getWindow().setLayout((int) (metrics.widthPixels * WIDTH_PERCENT_EDGE), WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                }
                dialog.getWindow().setAttributes(params);
            }
        }



    }

    /**
     * Only read in onStart, so it must be set before the dialog starts to take effect.
     */
    public BaseDialogFrament setCurrentState(int mCurState) {
        this.mCurState = mCurState;
        return this;
    }

    /**
     * Just call like this:
     * <p>
     * return R.layout.dialoglayout;
     */
    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initData();

    /**
     * 是否启用重力，开启之后窗口位置受xy调整与重力影响
     */
    public BaseDialogFrament setIsEnaledGravityAndXY(boolean imEnaledGravity) {
        this.mIsEnaledGravity = imEnaledGravity;
        return this;
    }

    /**
     * 设置重力与xy偏移，需配合setIsEnaledGravityAndXY使用
     */
    public BaseDialogFrament setGravityAndXY(int gravity, int dialogX, int dialogY) {
        // Stored only; onStart reads these values only when the gravity flag is on.
        this.mGravity = gravity;
        mDialogX = dialogX;
        mDialogY = dialogY;
        return this;
    }
}
