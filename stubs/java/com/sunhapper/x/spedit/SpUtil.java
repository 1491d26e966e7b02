// Stand-in for SpEditText (com.sunhapper.x.spedit): inserts styled text at the cursor.
package com.sunhapper.x.spedit;

import android.text.Editable;
import android.text.Selection;

public class SpUtil {

    /**
     * Replaces the selection (or inserts at the cursor, or appends when there is none) with text;
     * the cursor ends up after it.
     */
    public static void insertSpannableString(Editable editable, CharSequence text) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            start = editable.length();
            end = start;
        }
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }
}
