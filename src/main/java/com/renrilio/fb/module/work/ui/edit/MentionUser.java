/*
 * Marks an "@" mention inside editable text as one unit, the same way Court does for court names.
 * getSpanableString colors displayName and attaches this object over it. isBreak drops the color
 * once the text under the span no longer equals displayName, and removeSpan deletes that text. id
 * and name only appear in toString here.
 */
package com.renrilio.fb.module.work.ui.edit;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.sunhapper.x.spedit.mention.span.BreakableSpan;
import com.sunhapper.x.spedit.mention.span.IntegratedSpan;

/**
 * "@"的联系人。id 是联系人的云信账号（数字，提交时转成 accid），name 是昵称，
 * displayName 是显示的文字，调用方给的是 "@" + 昵称 + " "。
 */
public class MentionUser implements IntegratedSpan, BreakableSpan, DataSpan {
    public String id;
    public String name;
    public String displayName;
    /**
     * The color span from the most recent getSpanableString call; isBreak removes it and sets this
     * field to null, so the color is removed only once.
     */
    private Object styleSpan;

    @Override
    public String toString() {
        return "联系人{" +
                "name='" + name +
                "', id='" + id +
                "'}";
    }

    public Spannable getSpanableString() {
        styleSpan = new ForegroundColorSpan(AppApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        SpannableString sSpan = new SpannableString(getDisplayText());
        sSpan.setSpan(styleSpan, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sSpan.setSpan(this, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append(sSpan);
    }

    private CharSequence getDisplayText() {
        return displayName;
    }

    @Override
    public boolean isBreak(Spannable mEditable) {
        int start = mEditable.getSpanStart(this);
        int end = mEditable.getSpanEnd(this);
        boolean isBreak = false;
        // Example: displayName "@abc " edited to "@ab " no longer matches, so isBreak returns
        // true.
        if (start >= 0 && end >= 0) {
            String name = mEditable.subSequence(start, end).toString();
            // 范围内有任何改动，"@"就断开了，去掉颜色
            if (!name.equals(getDisplayText())) {
                isBreak = true;
            }
        }
        // Repeated checks after a break still return true, but only the first one removes the
        // color.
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
}
