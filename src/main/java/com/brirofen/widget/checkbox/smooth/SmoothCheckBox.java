/*
 * Draws a circular check box from a single fraction between 0 and 1. At 0 only a grey ring is
 * drawn. Above 0 the ring takes the checked colour, a filled disc grows with the fraction and a
 * tick fades in. The checked flag changes at once, and the fraction either jumps to its end value
 * or is animated there when the change comes from toggle. The listener hears only real changes,
 * and it is told immediately rather than when the animation ends.
 */
package com.brirofen.widget.checkbox.smooth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形复选框：选中时为实心圆加白色对勾，未选中时为灰色圆环
 * 点击切换选中状态（调用方设置了自己的点击事件时，由调用方 setChecked）
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final int DEFAULT_SIZE_DP = 25;
    private static final int DEFAULT_ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private int mCheckedColor = Color.parseColor("#FB4846");
    private int mUnCheckedColor = Color.parseColor("#DFDFDF");
    private int mTickColor = Color.WHITE;

    private boolean mChecked;
    /**
     * 选中程度 0 ~ 1，用于切换动画
     */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked, true);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * @param animate 是否以动画切换
     */
    public void setChecked(boolean checked, boolean animate) {
        // Cancelling first stops an older animation from writing mFraction after this call, so two
        // animators never fight over the fraction.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        boolean changed = mChecked != checked;
        mChecked = checked;
        if (animate && changed) {
            // When the state reverses mid-animation, the new animator starts from the fraction
            // already reached (for example 0.4) and still takes the full 200 ms to reach 0 or 1.
            mAnimator = ValueAnimator.ofFloat(mFraction, checked ? 1f : 0f);
            mAnimator.setDuration(DEFAULT_ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mFraction = checked ? 1f : 0f;
            invalidate();
        }
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is 25 dp converted to pixels and rounded, so density 2.0 gives 50 px. resolveSize
        // caps it under AT_MOST or replaces it under EXACTLY, and the smaller result is used on
        // both axes to keep the view square.
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry scales with the shorter side. For 50 px the stroke is 5 px and the radius 22.5
        // px, so the ring's outer edge just touches the view bounds.
        float size = Math.min(getWidth(), getHeight());
        float center = size / 2f;
        float strokeWidth = size / 10f;
        float radius = center - strokeWidth / 2f;

        // 外圈
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(mFraction > 0 ? mCheckedColor : mUnCheckedColor);
        canvas.drawCircle(center, center, radius, mPaint);

        if (mFraction > 0) {
            // 实心圆随选中程度放大
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckedColor);
            canvas.drawCircle(center, center, radius * mFraction, mPaint);

            // 对勾
            mTickPath.reset();
            // Tick vertices are fractions of size, so the mark scales with the view. The round cap
            // and join stay set on the shared paint for later draws.
            mTickPath.moveTo(size * 0.27f, size * 0.52f);
            mTickPath.lineTo(size * 0.44f, size * 0.68f);
            mTickPath.lineTo(size * 0.74f, size * 0.36f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(mTickColor);
            // Tick opacity follows the fraction: 0.5 gives 255 * 0.5 truncated to 127.
            mPaint.setAlpha((int) (255 * mFraction));
            canvas.drawPath(mTickPath, mPaint);
            mPaint.setAlpha(255);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
