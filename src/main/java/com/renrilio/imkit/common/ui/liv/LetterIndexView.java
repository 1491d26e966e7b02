/*
 * Draws its letters spaced evenly down its height, one per equal slot, and maps a touch's y
 * position to a slot. Down and move events report the letter under the finger through onHit; up
 * and cancel events call onCancel. The letters and color can be replaced, and each change triggers
 * a redraw.
 */
package com.renrilio.imkit.common.ui.liv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrilio.imkit.common.util.sys.ScreenUtil;

/**
 * 字母索引条：竖排的 A-Z 和 #，手指按下或滑过某个字母时通知监听者
 */
public class LetterIndexView extends View {

    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }

    /**
     * Holds 27 entries by default: A to Z followed by "#".
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTouchingLetterChangedListener listener;

    private int normalColor = Color.GRAY;

    public LetterIndexView(Context context) {
        super(context);
        init();
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // The 11dp size is converted to pixels for the Paint.
        paint.setTextSize(ScreenUtil.dip2px(11));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 540 with 27 letters gives 20px slots.
        float itemHeight = (float) getHeight() / letters.length;
        paint.setColor(normalColor);
        for (int i = 0; i < letters.length; i++) {
            // Subtracting half of descent plus ascent (ascent is negative) centers each glyph
            // vertically on the middle of its slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 45 on a 540px view with 27 letters gives 2.25, truncated to index 2, "C". A
        // finger above the top or below the bottom gives an index out of range, which is skipped
        // but still consumed.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null && index >= 0 && index < letters.length) {
                    listener.onHit(letters[index]);
                }
                // Returning true on ACTION_DOWN is what keeps the later move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
        }
        // Other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }
}
