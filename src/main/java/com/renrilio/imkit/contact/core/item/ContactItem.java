package com.renrilio.imkit.contact.core.item;

import com.renrilio.imkit.contact.core.query.PinYin;

/**
 * A friend or a team in a contact list, named by its NIM account (or team id) and display name.
 */
public class ContactItem extends AbsContactItem {

    private final String account;
    private final String name;
    private final int itemType;

    public ContactItem(String account, String name, int itemType) {
        this.account = account;
        this.name = name;
        this.itemType = itemType;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String belongsGroup() {
        return PinYin.getLeadingUp(name);
    }

    @Override
    public String getSortKey() {
        return PinYin.getPinYin(name);
    }
}
