/*
 * Edit text with an optional left icon and a delete drawable on the right that shows only while
 * the field is focused and holds text; releasing a touch over it empties the field. Focus changes,
 * text changes and setDeleteImage all decide visibility through showDeleteImage, which rebuilds
 * every compound drawable from the icon and deleteImage fields.
 */
package com.renrilio.imkit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带左侧图标和清除按钮的输入框：有文字且获得焦点时右侧显示删除图标，点击即清空
 */
public class ClearableEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener, TextWatcher {

    /**
     * Null until setDeleteImage is called; until then showDeleteImage never shows anything on the
     * right.
     */
    private Drawable deleteImage;

    private Drawable icon;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The widget is its own touch listener and text watcher, so calling setOnTouchListener
        // elsewhere replaces this one and stops the clearing.
        setOnTouchListener(this);
        addTextChangedListener(this);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showDeleteImage(hasFocus && getText() != null && getText().length() > 0);
            }
        });
    }

    public void setDeleteImage(int resId) {
        deleteImage = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here; without this it would draw at zero size.
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        showDeleteImage(isFocused() && getText() != null && getText().length() > 0);
    }

    public void setIconResource(int resId) {
        icon = ContextCompat.getDrawable(getContext(), resId);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // Keeps the current right drawable (index 2), so setting the icon does not hide a delete
        // image that is already shown.
        setCompoundDrawables(icon, null, getCompoundDrawables()[2], null);
    }

    private void showDeleteImage(boolean show) {
        setCompoundDrawables(icon, null, show ? deleteImage : null, null);
    }

    /**
     * A touch released on the delete image clears the text.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged with empty text, which hides the delete image.
            setText("");
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        showDeleteImage(isFocused() && s.length() > 0);
    }
}
