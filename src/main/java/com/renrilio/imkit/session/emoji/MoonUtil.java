package com.renrilio.imkit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文本中的表情和链接处理
 */
public class MoonUtil {

    /**
     * Sets value on the text view with each emoji drawn as a picture the size of the text (align
     * is an ImageSpan alignment) and each web address turned into a URLSpan.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        SpannableString spannable = makeSpannable(context, value == null ? "" : value, ((TextView) textView).getTextSize(), align);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        ((TextView) textView).setText(spannable);
    }

    private static SpannableString makeSpannable(Context context, String value, float textSize, int align) {
        SpannableString spannable = new SpannableString(value);
        Matcher matcher = EmojiManager.getPattern().matcher(value);
        int size = (int) (textSize * 1.3f);
        while (matcher.find()) {
            Drawable drawable = EmojiManager.getDrawable(context, matcher.group());
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
