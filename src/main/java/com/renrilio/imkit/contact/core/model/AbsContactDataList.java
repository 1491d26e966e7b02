package com.renrilio.imkit.contact.core.model;

import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.query.TextQuery;

import java.util.Map;

/**
 * 通讯录数据：条目按分组策略归组，build 之后按位置读取
 */
public abstract class AbsContactDataList {

    protected final ContactGroupStrategy groupStrategy;

    private TextQuery query;

    public AbsContactDataList(ContactGroupStrategy groupStrategy) {
        this.groupStrategy = groupStrategy;
    }

    public abstract void add(AbsContactItem item);

    /**
     * Sorts the groups and their items into the final positions.
     */
    public abstract void build();

    public abstract int getCount();

    public abstract AbsContactItem getItem(int index);

    public abstract boolean isEmpty();

    /**
     * Group key to the position of its first item, for the letter index.
     */
    public abstract Map<String, Integer> getIndexes();

    public final TextQuery getQuery() {
        return query;
    }

    public final void setQuery(TextQuery query) {
        this.query = query;
    }

    /**
     * The keyword of the query this data answers, or null without one.
     */
    public final String getQueryText() {
        return query != null ? query.text : null;
    }
}
