package com.renrilio.imkit.contact.core.item;

/**
 * 通讯录条目
 */
public abstract class AbsContactItem {

    public static final int TYPE_BUDDY = 1;
    public static final int TYPE_TEAM = 2;

    public abstract int getItemType();

    /**
     * Key of the group the item is listed under, e.g. its leading letter.
     */
    public abstract String belongsGroup();

    /**
     * Sort key within its group.
     */
    public abstract String getSortKey();
}
