/*
 * Marks a court name inside editable text as one unit. getSpanableString builds a run whose text
 * is displayName, colors it with the primary color, and attaches this object as a span over it.
 * isBreak later compares the text under the span with displayName and drops the color once they
 * differ. removeSpan deletes the covered text.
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
 * 法院。模板中 "{{court.name}}" 的位置换成这个 span，文字就是 displayName（法院名称），没有前后缀。
 */
public class Court implements IntegratedSpan, BreakableSpan, DataSpan {
    /**
     * 法院ID，来自案件信息的 courtId
     */
    public long id;
    public String name;
    public String displayName;
    /**
     * The color span attached by the latest getSpanableString call, kept so that isBreak can
     * remove exactly that span; it is null once removed.
     */
    private Object styleSpan;

    @Override
    public String toString() {
        return "法院{" +
                "name='" + name +
                "', id='" + id +
                "'}";
    }

    public Spannable getSpanableString() {
        styleSpan = new ForegroundColorSpan(AppApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        SpannableString sSpan = new SpannableString(getDisplayText());
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the run outside both spans.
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
        // A span that is no longer in the text reports -1 positions and counts as unbroken.
        if (start >= 0 && end >= 0) {
            String name = mEditable.subSequence(start, end).toString();
            // 范围内有任何改动，法院名就不完整了，去掉颜色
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
}
