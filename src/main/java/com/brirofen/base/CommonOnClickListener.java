package com.brirofen.base;

/**
 * 列表条目等通用点击事件，行为同 BaseOnClickListener
 */
public class CommonOnClickListener extends BaseOnClickListener {
}
