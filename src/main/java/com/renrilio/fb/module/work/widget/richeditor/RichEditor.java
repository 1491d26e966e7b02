/*
 * Gives colored runs of inserted text a private SpecialSpan marker and deletes each marked run as
 * a whole. Both insert methods build a SpannableStringBuilder with a color span and markers, then
 * pass it to insertAtCursor. Deletes arrive through two paths: hardware keys in onKeyDown, and the
 * soft keyboard through the wrapped InputConnection. Both paths call deleteSpecialStr first and
 * fall back to normal editing when it returns false.
 */
package com.renrilio.fb.module.work.widget.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.renrilio.fb.module.work.widget.richeditor.model.InsertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可插入特殊字符串的输入框（待办编辑里的案件、标签、联系人、时间和标题模板）。
 * <p>
 * 插入的特殊字符串（如 "#案件名"、"@张三"）带颜色，作为一个整体：光标在它后面按删除键时整段删除，
 * 并通过 {@link RichEditorListener#onRemove(String)} 告诉调用方删掉的是哪一段。
 * setText 等代码改动不会触发 onRemove。
 */
public class RichEditor extends AppCompatEditText {

    /**
     * Optional; when it is null, whole-run deletes still happen but nobody is told.
     */
    private RichEditorListener mListener;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(RichEditorListener listener) {
        this.mListener = listener;
    }

    /**
     * 在光标处插入特殊字符串：前缀（可为 null）+ 内容，整段着色，后面跟一个空格分隔下一段。
     * 例如 ("#", "离婚纠纷", "#4B9EFB") 插入 "#离婚纠纷 "。
     */
    public void insertSpecialStr(InsertModel model) {
        // A null rule becomes an empty prefix, so the run is just the content.
        String prefix = model.getInsertRule() == null ? "" : model.getInsertRule();
        String text = prefix + model.getInsertContent();

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // parseColor throws IllegalArgumentException for an unrecognized color string.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(model.getInsertColor())),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new SpecialSpan(text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space is appended after both spans are set, so it lies outside the color and the
        // marker and separates the run from the next text.
        builder.append(" ");
        insertAtCursor(builder);
    }

    /**
     * 在光标处插入模板文字，整段使用给定颜色。insertRule 是一对括号（如 "{}"），
     * 模板里被括号包住的占位段（如 "{法院}"）作为整体，删除时整段删除。
     */
    public void insertTemplateStr(InsertModel model) {
        String content = model.getInsertContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(model.getInsertColor())),
                0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String rule = model.getInsertRule();
        // Without a two-character rule, the template is only colored and has no whole-delete
        // units.
        if (rule != null && rule.length() == 2) {
            char open = rule.charAt(0);
            char close = rule.charAt(1);
            // Example: content "判决{法院}于" with rule "{}" finds '{' at 2 and '}' at 5 and marks 2..6
            // as "{法院}"; the next search from 6 finds no '{' and ends.
            int start = content.indexOf(open);
            while (start >= 0) {
                int end = content.indexOf(close, start + 1);
                // An opening character with no closing one after it ends the scan, and the rest of
                // the text stays unmarked.
                if (end < 0) {
                    break;
                }
                builder.setSpan(new SpecialSpan(content.substring(start, end + 1)),
                        start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(open, end + 1);
            }
        }
        insertAtCursor(builder);
    }

    private void insertAtCursor(CharSequence content) {
        Editable editable = getText();
        // Negative selection positions count as 0. Example: with "ab" selected at 2..4, a
        // 3-character run replaces it and the cursor ends at 5.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        int from = Math.min(start, end);
        editable.replace(from, Math.max(start, end), content);
        setSelection(from + content.length());
    }

    /**
     * 删除键：光标紧跟在特殊字符串后或在其中时，整段删除（连同后面的分隔空格）；
     * 有选区时，选区碰到的特殊字符串也整段删除。返回 true 表示已处理。
     */
    private boolean deleteSpecialStr() {
        Editable editable = getText();
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        // With no cursor, nothing is handled here.
        if (selStart < 0) {
            return false;
        }
        int from = Math.min(selStart, selEnd);
        int to = Math.max(selStart, selEnd);

        // getSpans also returns markers that merely touch [from, to], so the checks below filter
        // them out.
        SpecialSpan[] spans = editable.getSpans(from, to, SpecialSpan.class);
        List<SpecialSpan> removed = new ArrayList<>();
        for (SpecialSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // 没有选区时只处理光标前的那段：spanStart < 光标 <= spanEnd
            if (from == to && !(spanStart < from && spanEnd >= from)) {
                continue;
            }
            // With a selection, a marker that only touches its edge, such as one ending at from,
            // is left alone; any overlap takes the whole run.
            if (from != to && (spanEnd <= from || spanStart >= to)) {
                continue;
            }
            removed.add(span);
        }
        if (removed.isEmpty()) {
            return false;
        }

        // The range grows to cover the selection and every chosen run. Example: with the cursor at
        // 5 after "#abcd" marked 0..5, the range is 0..5, and the space at 5 extends it to 0..6.
        int deleteStart = from;
        int deleteEnd = to;
        for (SpecialSpan span : removed) {
            deleteStart = Math.min(deleteStart, editable.getSpanStart(span));
            deleteEnd = Math.max(deleteEnd, editable.getSpanEnd(span));
        }
        if (deleteEnd < editable.length() && editable.charAt(deleteEnd) == ' ') {
            deleteEnd++;
        }
        // Markers keep their insert-time text, so the listener below still gets it after the text
        // is gone.
        for (SpecialSpan span : removed) {
            editable.removeSpan(span);
        }
        editable.delete(deleteStart, deleteEnd);

        if (mListener != null) {
            for (SpecialSpan span : removed) {
                // One onRemove call per removed run, in the order getSpans returned them.
                mListener.onRemove(span.text);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The normal single-character delete runs only when no marked run was removed.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteSpecialStr()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        if (inputConnection == null) {
            return null;
        }
        return new InputConnectionWrapper(inputConnection, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only the ACTION_DOWN event is checked, so the paired up event does not delete a
                // second run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteSpecialStr()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // 软键盘的退格一般是删除光标前一个字符
                if (beforeLength == 1 && afterLength == 0 && deleteSpecialStr()) {
                    return true;
                }
                // Other delete sizes skip whole-run handling and go to the default.
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /**
     * 标记一段特殊字符串，记下插入时的文字
     */
    private static class SpecialSpan {
        final String text;

        SpecialSpan(String text) {
            this.text = text;
        }
    }

    /**
     * 特殊字符串被整段删除时回调
     */
    public interface RichEditorListener {
        void onRemove(String text);
    }
}
