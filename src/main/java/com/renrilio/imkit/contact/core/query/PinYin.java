package com.renrilio.imkit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音，用于通讯录分组和搜索。Conversion uses the platform's ICU Han-Latin transliterator;
 * when that cannot be created, names are used as they are.
 */
public class PinYin {

    private static Context context;

    private static Transliterator transliterator;

    private static boolean valid = false;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Creates the transliterator and checks it on a known word ("中" gives "zhong"). Returns
     * whether pinyin conversion is available.
     */
    public static boolean validate() {
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            valid = "zhong".equals(transliterator.transliterate("中").trim().toLowerCase(Locale.ROOT));
        } catch (Throwable e) {
            transliterator = null;
            valid = false;
        }
        return valid;
    }

    /**
     * Lower-case pinyin of the text without spaces, e.g. "张三" gives "zhangsan". Characters that
     * are not Han are kept, lower-cased.
     */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (!valid) {
            return text.toLowerCase(Locale.ROOT);
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * First letter of each syllable, e.g. "张三" gives "zs".
     */
    public static String getInitials(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String py = getPinYin(String.valueOf(text.charAt(i)));
            if (py.length() > 0) {
                sb.append(py.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 首字母（大写），取不到字母时为 "#"
     */
    public static String getLeadingUp(String text) {
        String py = getPinYin(text);
        if (py.length() > 0) {
            char c = Character.toUpperCase(py.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }
}
