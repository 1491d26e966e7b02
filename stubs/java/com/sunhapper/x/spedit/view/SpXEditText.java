// Stand-in for SpEditText's SpXEditText (com.sunhapper.x.spedit): an EditText that deletes IntegratedSpans as a whole and drops broken BreakableSpans.
package com.sunhapper.x.spedit.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sunhapper.x.spedit.mention.span.BreakableSpan;
import com.sunhapper.x.spedit.mention.span.IntegratedSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextWatcher notes each IntegratedSpan that a pure deletion cuts into, then after the edit
 * deletes the rest of that span's text and removes BreakableSpans whose isBreak holds;
 * mSelfEditing keeps those follow-up edits from being handled again.
 */
public class SpXEditText extends AppCompatEditText {
    // Integrated spans a deletion has cut into; the rest of their text goes in afterTextChanged.
    private final List<IntegratedSpan> mCutSpans = new ArrayList<>();
    private boolean mSelfEditing;

    public SpXEditText(Context context) {
        this(context, null);
    }

    public SpXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mSelfEditing || count == 0 || after != 0 || !(s instanceof Spanned)) {
                    return;
                }
                Spanned spanned = (Spanned) s;
                IntegratedSpan[] spans = spanned.getSpans(start, start + count, IntegratedSpan.class);
                for (IntegratedSpan span : spans) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    // Only a deletion that reaches inside the span counts, not one that merely touches its edge.
                    if (spanStart < start + count && spanEnd > start) {
                        mCutSpans.add(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSelfEditing) {
                    return;
                }
                mSelfEditing = true;
                for (IntegratedSpan span : mCutSpans) {
                    int spanStart = s.getSpanStart(span);
                    int spanEnd = s.getSpanEnd(span);
                    s.removeSpan(span);
                    if (spanStart >= 0 && spanEnd > spanStart) {
                        s.delete(spanStart, spanEnd);
                    }
                }
                mCutSpans.clear();
                for (BreakableSpan span : s.getSpans(0, s.length(), BreakableSpan.class)) {
                    if (span.isBreak(s)) {
                        s.removeSpan(span);
                    }
                }
                mSelfEditing = false;
            }
        });
    }
}
