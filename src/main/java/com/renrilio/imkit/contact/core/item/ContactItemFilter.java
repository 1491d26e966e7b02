/*
 * Items for which it returns true are skipped by ContactDataTask.
 */
package com.renrilio.imkit.contact.core.item;

import java.io.Serializable;

/**
 * 通讯录过滤：返回 true 的条目不显示
 */
public interface ContactItemFilter extends Serializable {

    boolean filter(AbsContactItem item);
}
