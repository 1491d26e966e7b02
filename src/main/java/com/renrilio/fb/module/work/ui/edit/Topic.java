/*
 * Topic mention span built like the other mention spans: getSpanableString colors displayName and
 * attaches this object, and isBreak reports an edit when the text under the span differs from
 * displayName. Here styleSpan is typed as ForegroundColorSpan.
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

public class Topic implements IntegratedSpan, BreakableSpan, DataSpan {
    /**
     * Unlike the other spans, id has no default and starts at 0.
     */
    public long id;
    public String name = "topic";
    public String displayName;
    private ForegroundColorSpan styleSpan;

    public String getDisplayText() {
        return displayName;
    }

    public Spannable getSpanableString() {
        styleSpan = new ForegroundColorSpan(AppApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        SpannableString sSpan = new SpannableString(getDisplayText());
        sSpan.setSpan(styleSpan, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sSpan.setSpan(this, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending the empty string first adds no characters, so the result holds only the
        // colored display name.
        return new SpannableStringBuilder().append("").append(sSpan);
    }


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
        // Only the color span is removed on a break; this object stays attached to the text.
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

    @Override
    public String toString() {
        // Built from name, not displayName, so it reads 话题{text='topic'} while name keeps its
        // default.
        return "话题{" +
                "text='" + name +
                "'}";
    }
}
