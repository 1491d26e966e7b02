package com.renrilio.imkit.contact.core.query;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 通讯录搜索条件：关键字
 */
public class TextQuery {

    public final String text;

    public TextQuery(String text) {
        this.text = text;
    }

    /**
     * An empty keyword matches everything. Otherwise the name matches when it contains the
     * keyword, or when its pinyin (or the initials of its pinyin) contains it, case ignored.
     */
    public boolean match(String name) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String key = text.toLowerCase(Locale.ROOT);
        if (name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        return PinYin.getPinYin(name).contains(key) || PinYin.getInitials(name).contains(key);
    }
}
