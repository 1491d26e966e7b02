/*
 * Mention span for an audio mark in the editor. getSpanableString must run first: it builds
 * colored text from displayName, optionally with a play icon and click target, and attaches this
 * object. isBreak, removeSpan and both spanToString overloads then find the mark through this
 * object's span range to detect edits, delete it or turn it back into plain text.
 */
package com.renrilio.fb.module.work.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.sunhapper.x.spedit.mention.span.BreakableSpan;
import com.sunhapper.x.spedit.mention.span.IntegratedSpan;

public class AudioMark implements IntegratedSpan, BreakableSpan, DataSpan {
    public long id = System.currentTimeMillis();
    public String name="未知";
    public String displayName;
    public int position;
    /**
     * Color span from the latest getSpanableString call; isBreak removes it from the text only
     * while it is non-null, and every removal or conversion path sets it back to null.
     */
    private Object styleSpan;
    private OnClickInterface onInterface;
    /**
     * When true, the display text ends in three spaces instead of one, and an icon and a click
     * target are added.
     */
    public boolean isShowPlayIcon = false;

    public void setOnClickInterface(OnClickInterface onInterface) {
        this.onInterface = onInterface;
    }

    public AudioMark() {
    }

    public AudioMark(int pos, String name, String displayName) {
        this.position = pos;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // Placeholder written by spanToString, e.g. position 3 gives {#3#}.
        return "{" + "#" + position + "#" + "}";

    }

    public Spannable getSpanableString() {
        styleSpan = new ForegroundColorSpan(AppApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        SpannableString sSpan = new SpannableString(getDisplayText());
        sSpan.setSpan(styleSpan, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isShowPlayIcon) {
            // The icon covers the second-to-last character: for displayName "ab" the text is "ab
            // " (length 5), so the icon sits on index 3 with a space on each side.
            sSpan.setSpan(new ImageSpanEx(AppApplication.getInstance(), R.drawable.icon_mark_play), sSpan.length() - 2, sSpan.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click target spans the whole mark and passes position to the listener from
            // setOnClickInterface, doing nothing if none is set.
            sSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (onInterface != null) {
                        onInterface.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Attaching this object lets the other methods locate the mark with getSpanStart and
        // getSpanEnd.
        sSpan.setSpan(this, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append(sSpan);
    }

    private CharSequence getDisplayText() {
        if (isShowPlayIcon) {
            return displayName + "   ";
        } else {

            return displayName+" ";
        }
    }

    /**
     * Broken means the text under the span no longer equals getDisplayText, e.g. deleting a letter
     * from "ab " leaves "a " and returns true. A detached span gives -1 bounds and returns false.
     * On a break only the color is removed; this span stays.
     */
    @Override
    public boolean isBreak(Spannable mEditable) {
        int start = mEditable.getSpanStart(this);
        int end = mEditable.getSpanEnd(this);
        boolean isBreak = false;
        if (start >= 0 && end >= 0) {
            String name = mEditable.subSequence(start, end).toString();
            if (!name.equals(getDisplayText())) {
                isBreak = true;
            }
        }
        if (isBreak && styleSpan != null) {
            mEditable.removeSpan(styleSpan);
            styleSpan = null;
        }
        return isBreak;
    }

    public void removeSpan(Editable mEditable) {
        mEditable.delete(mEditable.getSpanStart(this), mEditable.getSpanEnd(this));
        styleSpan = null;
    }

    /**
     * Swaps the mark's text for the toString placeholder; if the span is detached nothing is
     * replaced, but styleSpan is still cleared.
     */
    public void spanToString(Editable mEditable) {
        int start = mEditable.getSpanStart(this);
        int end = mEditable.getSpanEnd(this);
        if (start >= 0 && end >= 0) {
            mEditable.replace(start, end, toString());
        }
        styleSpan = null;
    }

    public void spanToString(Editable mEditable, String content) {
        int start = mEditable.getSpanStart(this);
        int end = mEditable.getSpanEnd(this);
        if (start >= 0 && end >= 0) {
            mEditable.replace(start, end, content);
        }
        styleSpan = null;
    }

    public class ImageSpanEx extends ImageSpan {
        public ImageSpanEx(Context context, int resourceId) {
            super(context, resourceId);
        }

        //这个方法是确定图片的大小，因为图片有可能显示不全或过大
        @Override
        public int getSize(Paint paint, CharSequence text, int start,
                           int end, Paint.FontMetricsInt fm) {
            // Makes the line as tall as the drawable: with a 40 px drawable and 32 px font, top is
            // 20 - 8 = 12 and bottom is 20 + 8 = 28, so ascent -28 and descent 12 span 40 px.
            // Width is the bounds' right edge.
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 获取文字的高度
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;// 居中显示
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;// 这里修改了bottom
                fm.descent = top;// 这里修改了descent
            }
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            canvas.save();

            int transY = top;
            // Centers the drawable between line top and bottom: a line from 0 to 60 with a
            // drawable bottom of 40 gives an offset of 10.
            transY += (bottom - top - b.getBounds().bottom) / 2;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Receives the mark's position when its play target is tapped.
     */
    public interface OnClickInterface {
        void onClick(int pos);
    }
}
