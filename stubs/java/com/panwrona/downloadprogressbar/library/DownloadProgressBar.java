// Stand-in for DownloadProgressBar (com.panwrona.downloadprogressbar.library): a round download button that draws progress as a ring and ends with an animated tick or cross.
package com.panwrona.downloadprogressbar.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressBar extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_MANUAL_PROGRESS = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_ERROR = 3;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mState = STATE_IDLE;
    private float mProgress;
    // 0 to 1 while the tick or cross is being drawn.
    private float mResultFraction;
    private ValueAnimator mResultAnimator;
    private OnProgressUpdateListener mOnProgressUpdateListener;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The stub fixes stroke width and colours in code and passes attrs only to View, so any XML
     * settings on this view are ignored. The library reads its own attributes from attrs instead,
     * such as stroke width, circle radius and colours.
     */
    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(3 * density);
        mCirclePaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setColor(Color.parseColor("#4B9EFB"));
        mSignPaint.setStyle(Paint.Style.STROKE);
        mSignPaint.setStrokeWidth(3 * density);
        mSignPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }

    /**
     * Enters manual mode, where setProgress moves the ring.
     */
    public void playManualProgressAnimation() {
        cancelResultAnimation();
        mState = STATE_MANUAL_PROGRESS;
        mProgress = 0;
        if (mOnProgressUpdateListener != null) {
            mOnProgressUpdateListener.onManualProgressStarted();
        }
        invalidate();
    }

    /**
     * progress: 0 to 100. Reaching 100 ends the manual progress.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        if (mOnProgressUpdateListener != null) {
            mOnProgressUpdateListener.onProgressUpdate(mProgress);
        }
        if (mState == STATE_MANUAL_PROGRESS && mProgress >= 100) {
            mState = STATE_IDLE;
            if (mOnProgressUpdateListener != null) {
                mOnProgressUpdateListener.onManualProgressEnded();
            }
        }
        invalidate();
    }

    public void setSuccessResultState() {
        playResultAnimation(STATE_SUCCESS);
    }

    public void setErrorResultState() {
        playResultAnimation(STATE_ERROR);
    }

    /**
     * Stops the download progress and empties the ring.
     */
    public void abortDownload() {
        cancelResultAnimation();
        boolean wasManual = mState == STATE_MANUAL_PROGRESS;
        mState = STATE_IDLE;
        mProgress = 0;
        if (wasManual && mOnProgressUpdateListener != null) {
            mOnProgressUpdateListener.onManualProgressEnded();
        }
        invalidate();
    }

    private void playResultAnimation(final int resultState) {
        cancelResultAnimation();
        mState = resultState;
        mResultFraction = 0;
        mResultAnimator = ValueAnimator.ofFloat(0f, 1f);
        mResultAnimator.setDuration(400);
        mResultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mResultFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mResultAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mOnProgressUpdateListener != null) {
                    mOnProgressUpdateListener.onAnimationStarted();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnProgressUpdateListener == null) {
                    return;
                }
                mOnProgressUpdateListener.onAnimationEnded();
                if (mCancelled) {
                    return;
                }
                if (resultState == STATE_SUCCESS) {
                    mOnProgressUpdateListener.onAnimationSuccess();
                } else {
                    mOnProgressUpdateListener.onAnimationError();
                }
            }
        });
        mResultAnimator.start();
    }

    private void cancelResultAnimation() {
        if (mResultAnimator != null) {
            mResultAnimator.cancel();
            mResultAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mCirclePaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        float cx = mOval.centerX();
        float cy = mOval.centerY();
        float r = size / 4f;
        canvas.drawOval(mOval, mCirclePaint);
        switch (mState) {
            case STATE_MANUAL_PROGRESS:
                canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mProgressPaint);
                break;
            case STATE_SUCCESS:
                mSignPaint.setColor(Color.parseColor("#4CAF50"));
                canvas.drawArc(mOval, -90, 360, false, mProgressPaint);
                drawPartLine(canvas, cx - r, cy, cx - r / 3f, cy + r * 2 / 3f, Math.min(1f, mResultFraction * 2));
                drawPartLine(canvas, cx - r / 3f, cy + r * 2 / 3f, cx + r, cy - r * 2 / 3f, Math.max(0f, mResultFraction * 2 - 1));
                break;
            case STATE_ERROR:
                mSignPaint.setColor(Color.RED);
                drawPartLine(canvas, cx - r, cy - r, cx + r, cy + r, Math.min(1f, mResultFraction * 2));
                drawPartLine(canvas, cx + r, cy - r, cx - r, cy + r, Math.max(0f, mResultFraction * 2 - 1));
                break;
            default:
                // A down arrow: the bar is ready to start a download.
                mSignPaint.setColor(Color.parseColor("#4B9EFB"));
                canvas.drawLine(cx, cy - r, cx, cy + r, mSignPaint);
                canvas.drawLine(cx - r / 2f, cy + r / 2f, cx, cy + r, mSignPaint);
                canvas.drawLine(cx + r / 2f, cy + r / 2f, cx, cy + r, mSignPaint);
                break;
        }
    }

    private void drawPartLine(Canvas canvas, float x1, float y1, float x2, float y2, float fraction) {
        if (fraction <= 0) {
            return;
        }
        canvas.drawLine(x1, y1, x1 + (x2 - x1) * fraction, y1 + (y2 - y1) * fraction, mSignPaint);
    }

    public interface OnProgressUpdateListener {

        void onProgressUpdate(float progress);

        void onAnimationStarted();

        void onAnimationEnded();

        void onAnimationSuccess();

        void onAnimationError();

        void onManualProgressStarted();

        void onManualProgressEnded();
    }
}
