/*
 * Adds a clear icon to the right compound-drawable slot of an edit text, shown only while the
 * field has focus and holds text. Text changes and focus changes both call updateClearIcon, which
 * keeps the left, top and bottom drawables and swaps only the right one. A touch released over the
 * icon's strip empties the text, and the text watcher then hides the icon.
 */
package com.brirofen.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除按钮，点击清空内容
 */
public class XEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public XEditText(Context context) {
        super(context);
        init(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // This is 18 dp in pixels, rounded. The bounds must be set because setCompoundDrawables
        // draws with the drawable's existing bounds, unlike the intrinsic-bounds variant.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This runs once at construction while hasFocus is still false, so the icon starts hidden.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is a full-height strip as wide as the icon, ending at the right
            // padding. For example, width 300, padding 10 and icon 36 give a hit area of x ≥ 254.
            int clearLeft = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= clearLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
