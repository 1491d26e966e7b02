/*
 * Maps an integer progress value onto one of four button labels: 0 shows the idle label, -1 the
 * error label, 100 or more the complete label, and any other value the in-progress label. The idle
 * label is the button's text captured at construction, so text set later through setText is not
 * picked up unless setIdleText is called. The two-argument setProgress applies the label at once
 * and runs the listener on a later pass of the view's message queue.
 */
package com.brirofen.widget.button.progressbtn;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 带状态的按钮，状态由进度表示：
 * 0 空闲（显示 idleText），1~99 进行中（显示 progressText），100 完成（显示 completeText），-1 失败（显示 errorText）
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;
    public static final int SUCCESS_STATE_PROGRESS = 100;

    private String mIdleText;
    private String mProgressText = "请稍候...";
    private String mCompleteText = "成功";
    private String mErrorText = "失败，点击重试";
    private int mProgress = IDLE_STATE_PROGRESS;

    public CircularProgressButton(Context context) {
        super(context);
        mIdleText = getText().toString();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIdleText = getText().toString();
    }

    public String getIdleText() {
        return mIdleText;
    }

    public void setIdleText(String idleText) {
        this.mIdleText = idleText;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // The checks run in this order so that negative values other than -1, such as -5, fall
        // through to the in-progress label, while 150 still counts as complete.
        if (progress == IDLE_STATE_PROGRESS) {
            setText(mIdleText);
        } else if (progress == ERROR_STATE_PROGRESS) {
            setText(mErrorText);
        } else if (progress >= SUCCESS_STATE_PROGRESS) {
            setText(mCompleteText);
        } else {
            setText(mProgressText);
        }
    }

    /**
     * 切换状态，切换完成后回调 listener
     */
    public void setProgress(int progress, final OnAnimationFinishListener listener) {
        setProgress(progress);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }

    public interface OnAnimationFinishListener {
        void onAnimationEnd();
    }
}
