/*
 * Immutable input for RichEditor: the constructor sets the three strings once, and
 * insertSpecialStr and insertTemplateStr only read them through the getters.
 */
package com.renrilio.fb.module.work.widget.richeditor.model;

/**
 * RichEditor 插入的一段内容。
 * <p>
 * insertRule：特殊字符串是显示在内容前的前缀（"#"、"@"，可为 null）；
 * 模板字符串是包住占位段的一对括号（"{}"）。insertColor 是内容的颜色，如 "#4B9EFB"。
 */
public class InsertModel {
    private String insertRule;
    private String insertContent;
    /**
     * Must be a string that Color.parseColor accepts, since RichEditor passes it there.
     */
    private String insertColor;

    public InsertModel(String insertRule, String insertContent, String insertColor) {
        this.insertRule = insertRule;
        this.insertContent = insertContent;
        this.insertColor = insertColor;
    }

    public String getInsertRule() {
        return insertRule;
    }

    public String getInsertContent() {
        return insertContent;
    }

    public String getInsertColor() {
        return insertColor;
    }
}
