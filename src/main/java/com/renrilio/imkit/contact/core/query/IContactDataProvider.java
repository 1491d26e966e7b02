/*
 * ContactDataTask calls provide once per run and treats a null list as no items.
 */
package com.renrilio.imkit.contact.core.query;

import com.renrilio.imkit.contact.core.item.AbsContactItem;

import java.util.List;

/**
 * 通讯录数据源：按查询条件给出条目
 */
public interface IContactDataProvider {

    List<AbsContactItem> provide(TextQuery query);
}
