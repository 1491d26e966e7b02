/*
 * Puts contact items into groups keyed by the strategy and kept in the strategy's order. build
 * then sorts each group by sort key, flattens the groups into one positional list and records
 * where each group starts. getCount, getItem and getIndexes reflect only the last build, so adds
 * must be followed by build.
 */
package com.renrilio.imkit.contact.core.model;

import com.renrilio.imkit.contact.core.item.AbsContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通讯录数据：按分组（字母）排序，组内按拼音排序
 */
public class ContactDataList extends AbsContactDataList {

    /**
     * A TreeMap using the strategy as comparator, so iteration runs A to Z and then "#".
     */
    private final Map<String, List<AbsContactItem>> groups;

    private final List<AbsContactItem> items = new ArrayList<>();

    private final Map<String, Integer> indexes = new HashMap<>();

    public ContactDataList(ContactGroupStrategy groupStrategy) {
        super(groupStrategy);
        groups = new TreeMap<>(groupStrategy);
    }

    @Override
    public void add(AbsContactItem item) {
        // belongs turns any unknown key into "#", so every key stored here is one the comparator
        // orders.
        String group = groupStrategy.belongs(item);
        List<AbsContactItem> list = groups.get(group);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(group, list);
        }
        list.add(item);
    }

    @Override
    public void build() {
        // Clearing first means a repeated build lays everything out again instead of appending;
        // groups are kept, so all items added so far are included.
        items.clear();
        indexes.clear();
        for (Map.Entry<String, List<AbsContactItem>> entry : groups.entrySet()) {
            List<AbsContactItem> list = entry.getValue();
            Collections.sort(list, new Comparator<AbsContactItem>() {
                @Override
                public int compare(AbsContactItem o1, AbsContactItem o2) {
                    return o1.getSortKey().compareTo(o2.getSortKey());
                }
            });
            // Start position is the list size before this group is appended, e.g. three items
            // under A put B at 3.
            indexes.put(entry.getKey(), items.size());
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AbsContactItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Map<String, Integer> getIndexes() {
        return indexes;
    }
}
