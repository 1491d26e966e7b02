/*
 * Static, stateless string helpers for Android text: null-like and emptiness checks, a numeric
 * pattern test, blank stripping, keyword highlighting into SpannableStringBuilder, percent and
 * UUID formatting, and removal of characters outside the Basic Multilingual Plane. The equals
 * method and both highLightKeyWord overloads rely on the noEmpty checks.
 */
package com.brirofen.utils.string;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 文字工具类
 *
 */
public class StringUtils {

    /**
     * "null"会被置为空
     * @param value
     * @return
     */
    public static String getRealString(String value) {
        // Only the exact text "null" is mapped to ""; value must be non-null, since equals is
        // called on it directly.
        if(value.equals("null")) return "";
        return value;
    }

    /**
     *
     * description: 比较两个字符串相等
     *
     * @param source 第一个字符串
     * @param longin 第二个字符串
     * @return
     * @see
     */
    public static boolean equals(String source, String longin) {
        // An empty or null source always gives false, so equals("", "") and equals(null, null) are
        // both false.
        if (StringUtils.noEmpty(source)) {
            return source.equals(longin);
        } else {
            return false;
        }
    }

    public static boolean noEmpty(String source) {
        return !TextUtils.isEmpty(source);
    }

    /**
     * Returns true only when every argument has at least one character; with no arguments the loop
     * never runs and the result is true.
     */
    public static boolean noEmpty(String... sources) {
        for (String source : sources) {
            if (TextUtils.isEmpty(source)) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isNumeric(String str){
        // Accepts an optional sign followed by digits with an optional fraction, or by a fraction
        // alone: "-3.14" and "+.5" match, while "3.", "1e5" and "" do not. The pattern is compiled
        // on each call.
        Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
        return pattern.matcher(str).matches();
    }

    /**
     * 去除字符串内所有的空白字符
     *
     * @param str
     * @return
     */
    public static String removeBlanks(String str) {
        if (str == null) {
            return null;
        }

        StringBuilder buffer = new StringBuilder();

        buffer.append(str);

        // Walking from the end means a deletion never shifts the indexes still to be visited. Only
        // space, newline, tab and carriage return are removed; other whitespace is kept.
        for (int i = buffer.length() - 1; i >= 0; i--) {
            if (' ' == buffer.charAt(i) || '\n' == buffer.charAt(i)
                    || '\t' == buffer.charAt(i) || '\r' == buffer.charAt(i)) {
                buffer.deleteCharAt(i);
            }
        }

        return buffer.toString();
    }


    /**
     * 高亮关键字（普通版，只设置关键字颜色）
     * @param keyWord
     * @param keywordColor
     * @param content
     * @return
     */
    public static SpannableStringBuilder highLightKeyWord(String keyWord, int keywordColor, String content) {
        SpannableStringBuilder spanString;
        if (noEmpty(content, keyWord) && content.contains(keyWord)) {
            spanString = new SpannableStringBuilder(content);
            int preindex = content.indexOf(keyWord);
            if(preindex >= 0) {
                int length = content.length();
                while ( preindex < length && preindex>=0) {
                    spanString.setSpan(new ForegroundColorSpan(keywordColor), preindex, preindex
                            + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.NORMAL), preindex, preindex
                            + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The next search starts at the end of the current match, so matches never
                    // overlap: keyword "aa" marks 0-2 and 2-4 in "aaaa", but only 0-2 in "aaa".
                    // The loop ends when indexOf returns -1.
                    preindex = content.indexOf(keyWord, preindex+keyWord.length());
                }
            }
        } else {
            if(!noEmpty(content))
                spanString = new SpannableStringBuilder("");
            else
                spanString = new SpannableStringBuilder(content);
        }
        return spanString;
    }

    /**
     * 高亮关键字
     * @param keyWord
     * @param otherColor
     * @param keywordColor
     * @param content
     * @return
     */
    public static SpannableStringBuilder highLightKeyWord(String keyWord, int otherColor, int keywordColor, String content) {
        SpannableStringBuilder spanString;
        if (noEmpty(content, keyWord) && content.contains(keyWord)) {
            spanString = new SpannableStringBuilder(content);
            // The otherColor span over the whole text is set before any keyword span, so each
            // keyword range carries both colour spans, with the keywordColor one added later.
            spanString.setSpan(new ForegroundColorSpan(otherColor), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int preindex = content.indexOf(keyWord);
            if(preindex >= 0) {
                int length = content.length();
                while ( preindex < length && preindex>=0) {
                    spanString.setSpan(new ForegroundColorSpan(keywordColor), preindex, preindex
                            + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new StyleSpan(Typeface.NORMAL), preindex, preindex
                            + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    preindex = content.indexOf(keyWord, preindex+keyWord.length());
                }
            }
        } else {
            if(!noEmpty(content))
                spanString = new SpannableStringBuilder("");
            else {
                spanString = new SpannableStringBuilder(content);
                // Without a match the whole content still gets otherColor, so both branches colour
                // non-keyword text the same way.
                spanString.setSpan(new ForegroundColorSpan(otherColor), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    /**
     * 拼装百分号
     * @param f
     * @return
     */
    public static String getPercentString(float f) {
        // The cast truncates toward zero: 0.456f becomes 45.6 and then "45%", while -0.019f gives
        // "-1%". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d%%", (int)(f*100));
    }

    public static String get32UUID(){
        // A random UUID string has 36 characters including four hyphens; removing the hyphens
        // leaves 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-","");
    }

    public static String get36UUID(){
        return UUID.randomUUID().toString();
    }

    /**
     * 此方法能过滤掉有四个字节的Unicode字符
     * @param source
     * @return
     */
    public static final String filterUCS4(final String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        // Equal counts mean there are no surrogate pairs, so the input is returned without
        // copying.
        if (source.codePointCount(0, source.length()) == source.length()) {
            return source;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int codepoint = source.codePointAt(i);
            // Advancing by charCount steps over both halves of a surrogate pair at once. Code
            // points from U+10000 up, such as most emoji, are dropped, while an unpaired surrogate
            // is not supplementary and stays.
            i += Character.charCount(codepoint);
            // Accept only if the codepoint is in BMP.
            if (Character.isSupplementaryCodePoint(codepoint)) // If codepoint is outside BMP, ignore
                continue;
            sb.appendCodePoint(codepoint);
        }
        return sb.toString();
    }

    /**
     * 计算字符个数的方法，其他字符每个算2个字符 + 英文每个字母算1个字符
     * @param str
     * @return
     */
    public static int counterChars(String str) {
        if(TextUtils.isEmpty(str)) return 0;
        int cnt = 0;
        for(int i = 0; i < str.length(); i++){
            char c = str.charAt(i);
            // Only chars 1 through 126 count as 1; every other char, including NUL, DEL and each
            // half of a surrogate pair, counts as 2. So "a中" gives 3 and a single emoji gives 4.
            if (c > 0 && c < 127) { // 英文以及数字
                cnt += 1;
            } else {
                cnt += 2;
            }
        }
        return cnt;
    }

    public static String makeMd5(String origin) {
        return MD5.getStringMD5(origin);
    }
}
