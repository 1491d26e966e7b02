/*
 * Draws a fixed four-step horizontal progress bar: each step gets an equal-width slot with a
 * numbered circle and a title under it, with lines joining neighbouring circles. Steps up to and
 * including mCurrentStep, and the lines leading into them, use the primary colour; later circles
 * and lines use light grey, and later titles a darker grey.
 */
package com.renrilio.fb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renrilio.fb.R;

/**
 * 网上立案步骤条：上传诉状 → 当事人 → 选择案由 → 提交立案。
 * 当前步骤及之前的步骤高亮显示。
 */
public class StepView extends View {

    private static final String[] STEPS = {"上传诉状", "当事人", "选择案由", "提交立案"};

    /**
     * Zero-based, kept within 0..3 by setCurrentStep.
     */
    private int mCurrentStep = 0;

    private Paint mCirclePaint;
    private Paint mLinePaint;
    private Paint mNumberPaint;
    private Paint mTextPaint;

    private int mDoneColor;
    private int mUndoneColor;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDoneColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        mUndoneColor = Color.parseColor("#FFCCCCCC");

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(dp2px(2));

        mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNumberPaint.setColor(Color.WHITE);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mNumberPaint.setTextSize(sp2px(11));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp2px(12));
    }

    /**
     * 设置当前步骤，从 0 开始
     */
    public void setCurrentStep(int step) {
        // Out-of-range steps are clamped, e.g. 7 becomes 3 and -1 becomes 0.
        mCurrentStep = Math.max(0, Math.min(step, STEPS.length - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height of 56dp plus padding, used when the height is wrap_content.
        int height = (int) (getPaddingTop() + getPaddingBottom() + dp2px(56));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dp2px(10);
        // Width is split evenly, e.g. 400px with no padding gives four 100px slots centred at 50,
        // 150, 250 and 350.
        float itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STEPS.length;
        float circleY = getPaddingTop() + dp2px(16);
        float textY = circleY + radius + dp2px(20);

        // 连线
        for (int i = 0; i < STEPS.length - 1; i++) {
            // Line i joins circle i to circle i+1, starting and ending one radius from each centre
            // so it does not cross the circles; it is coloured done once step i+1 is reached.
            float startX = getPaddingLeft() + itemWidth * i + itemWidth / 2 + radius;
            float endX = getPaddingLeft() + itemWidth * (i + 1) + itemWidth / 2 - radius;
            mLinePaint.setColor(i < mCurrentStep ? mDoneColor : mUndoneColor);
            canvas.drawLine(startX, circleY, endX, circleY, mLinePaint);
        }

        // 步骤圆点和标题
        Paint.FontMetrics fm = mNumberPaint.getFontMetrics();
        // Puts the number's vertical middle on the circle centre; ascent is negative, so the
        // baseline ends up slightly below circleY.
        float numberBaseline = circleY - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < STEPS.length; i++) {
            float centerX = getPaddingLeft() + itemWidth * i + itemWidth / 2;
            int color = i <= mCurrentStep ? mDoneColor : mUndoneColor;
            mCirclePaint.setColor(color);
            canvas.drawCircle(centerX, circleY, radius, mCirclePaint);
            canvas.drawText(String.valueOf(i + 1), centerX, numberBaseline, mNumberPaint);
            mTextPaint.setColor(i <= mCurrentStep ? mDoneColor : Color.parseColor("#FF999999"));
            canvas.drawText(STEPS[i], centerX, textY, mTextPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
