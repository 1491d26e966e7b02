/*
 * Assigns items to letter groups and orders the group keys: A to Z rank 1 to 26 and "#" ranks 27,
 * so letters come first in alphabetical order and "#" comes last.
 */
package com.renrilio.imkit.contact.core.model;

import com.renrilio.imkit.contact.core.item.AbsContactItem;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录分组策略：A-Z 按字母分组，其余归入 "#"，"#" 排在最后
 */
public class ContactGroupStrategy implements Comparator<String> {

    public static final String GROUP_SHARP = "#";

    private final Map<String, Integer> orders = new HashMap<>();

    public ContactGroupStrategy() {
        for (char c = 'A'; c <= 'Z'; c++) {
            orders.put(String.valueOf(c), c - 'A' + 1);
        }
        orders.put(GROUP_SHARP, 27);
    }

    /**
     * The item's own group when this strategy knows it, "#" otherwise.
     */
    public String belongs(AbsContactItem item) {
        String group = item.belongsGroup();
        // A key counts only if it is listed, so null, "" or a lower-case "a" all go to "#".
        return group != null && orders.containsKey(group) ? group : GROUP_SHARP;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // Known ranks are 1 to 27, so the difference fits in an int.
        return order(lhs) - order(rhs);
    }

    private int order(String group) {
        Integer order = orders.get(group);
        // Unknown keys sort after "#" and compare equal to each other.
        return order == null ? Integer.MAX_VALUE : order;
    }
}
