/*
 * Draws a ring chart from parallel lists passed to setShow. Each rate becomes one arc, coloured by
 * the colour at the same index, with arcs placed one after another clockwise from twelve o'clock.
 * The ring sits at the left and is sized to the height or half the width, whichever is smaller.
 * Optional centre text and a legend of coloured dots with "label value" rows appear beside it.
 * Missing colours fall back to light grey and missing values to no value, and the view's height
 * grows with the number of labels.
 */
package com.renrilio.im.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renrilio.imkit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形统计图：每一项按占比画一段圆环，圆心显示总百分比，右侧为“标签 数值”的图例
 */
public class CustomView extends View {

    /**
     * Stroke-only paint; its stroke width also sets the ring's inset and the legend's offset.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    private List<Integer> colorList = new ArrayList<>();
    private List<Integer> valueList = new ArrayList<>();
    private List<Float> rateList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private String percent;
    private boolean showPercent;
    private boolean showLegend;

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ScreenUtil.dip2px(12));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(ScreenUtil.dip2px(12));
    }

    /**
     * The lists go item by item: colour, value, rate (0-1, the share of the ring) and label.
     * percent is the text in the centre (shown with showPercent); showLegend lists "label value"
     * beside the ring.
     */
    public void setShow(List<Integer> colorList, List<Integer> valueList, List<Float> rateList, List<String> labelList,
                        String percent, boolean showPercent, boolean showLegend) {
        // Null lists become empty so measuring and drawing can index by size without null checks.
        this.colorList = colorList != null ? colorList : new ArrayList<Integer>();
        this.valueList = valueList != null ? valueList : new ArrayList<Integer>();
        this.rateList = rateList != null ? rateList : new ArrayList<Float>();
        this.labelList = labelList != null ? labelList : new ArrayList<String>();
        this.percent = percent;
        this.showPercent = showPercent;
        this.showLegend = showLegend;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 120dp minimum, 20dp per legend row: for example, 8 labels need 160dp, and resolveSize
        // then applies the parent's limit.
        int height = Math.max(ScreenUtil.dip2px(120), labelList.size() * ScreenUtil.dip2px(20));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Example: 400x240 px with a 36px stroke gives min(240, 200) - 36 = 164. The stroke is
        // subtracted because it is drawn centred on the oval's edge.
        float diameter = Math.min(getHeight(), getWidth() / 2f) - stroke;
        // Inset half a stroke from the left padding and centred vertically, so the whole stroke
        // stays inside the view.
        ringRect.set(stroke / 2 + getPaddingLeft(), (getHeight() - diameter) / 2,
                stroke / 2 + getPaddingLeft() + diameter, (getHeight() + diameter) / 2);

        // Canvas angles start at three o'clock and run clockwise, so -90 starts at twelve o'clock.
        float start = -90;
        for (int i = 0; i < rateList.size(); i++) {
            // A rate of 0.25 sweeps 90 degrees; rates summing to less than 1 leave the rest of the
            // ring undrawn.
            float sweep = rateList.get(i) * 360;
            ringPaint.setColor(i < colorList.size() ? colorList.get(i) : Color.LTGRAY);
            canvas.drawArc(ringRect, start, sweep, false, ringPaint);
            start += sweep;
        }

        if (showPercent && percent != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of descent+ascent moves the baseline so that
            // the text is centred on the ring's centre.
            float y = ringRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(percent, ringRect.centerX(), y, textPaint);
        }

        if (showLegend) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The legend starts two stroke widths to the right of the ring.
            float x = ringRect.right + stroke * 2;
            float lineHeight = ScreenUtil.dip2px(20);
            // The rows are centred as one block using the same 20dp row height that onMeasure
            // uses.
            float top = (getHeight() - lineHeight * labelList.size()) / 2;
            for (int i = 0; i < labelList.size(); i++) {
                Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
                dot.setColor(i < colorList.size() ? colorList.get(i) : Color.LTGRAY);
                float cy = top + lineHeight * i + lineHeight / 2;
                // A 4dp-radius dot centred 4dp in, so its left edge is at x; the text starts at
                // 12dp, leaving a 4dp gap.
                canvas.drawCircle(x + ScreenUtil.dip2px(4), cy, ScreenUtil.dip2px(4), dot);
                // Label "A" with value 3 draws "A 3"; without a value only "A" is drawn.
                String value = i < valueList.size() ? " " + valueList.get(i) : "";
                canvas.drawText(labelList.get(i) + value, x + ScreenUtil.dip2px(12),
                        cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }
}
