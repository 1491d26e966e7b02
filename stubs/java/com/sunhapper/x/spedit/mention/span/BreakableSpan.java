// Stand-in for SpEditText (com.sunhapper.x.spedit): a span that SpXEditText drops once an edit has broken its text.
package com.sunhapper.x.spedit.mention.span;

import android.text.Spannable;

public interface BreakableSpan {

    /**
     * Whether the text under this span no longer matches what it was made for.
     */
    boolean isBreak(Spannable text);
}
