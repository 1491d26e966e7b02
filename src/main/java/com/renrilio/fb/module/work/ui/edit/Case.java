/*
 * Mention span for a case: getSpanableString wraps displayName, with no padding, in a
 * primary-color span and attaches this object over the same range. isBreak later compares the text
 * under that range with displayName to tell whether the user edited inside it.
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

public class Case implements IntegratedSpan, BreakableSpan, DataSpan {
    public long id = System.currentTimeMillis();
    public String name="demo_user";
    public String displayName;
    private Object styleSpan;

    @Override
    public String toString() {
        // Gives 案件{name='...', id='...'} from name and id; displayName does not appear.
        return "案件{" +
                "name='" + name +
                "', id='" + id +
                "'}";
    }

    public Spannable getSpanableString() {
        // Calling this again replaces styleSpan, so isBreak can only remove the color span from
        // the newest call.
        styleSpan = new ForegroundColorSpan(AppApplication.getInstance().getResources().getColor(R.color.colorPrimary));
        SpannableString sSpan = new SpannableString(getDisplayText());
        sSpan.setSpan(styleSpan, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sSpan.setSpan(this, 0, sSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder().append(sSpan);
    }

    private CharSequence getDisplayText() {
        return displayName;
    }

    /**
     * A detached span (start and end -1) never counts as broken; a break removes only the color
     * span and clears styleSpan.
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

    /**
     * Deletes all text covered by this span and clears styleSpan.
     */
    public void removeSpan(Editable mEditable){
        mEditable.delete(mEditable.getSpanStart(this), mEditable.getSpanEnd(this));
        styleSpan = null;
    }
}
