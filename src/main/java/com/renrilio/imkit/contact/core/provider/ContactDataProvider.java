/*
 * Builds contact items for each requested type, in the order the types were given. Friends come
 * from FriendDataCache and are named through UserInfoHelper; teams come from TeamDataCache. A null
 * query keeps every entry. Friends match on display name or account, teams on name only. Values
 * other than buddy and team are ignored, and a repeated type adds its items twice.
 */
package com.renrilio.imkit.contact.core.provider;

import com.renrilio.imkit.cache.FriendDataCache;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItem;
import com.renrilio.imkit.contact.core.query.IContactDataProvider;
import com.renrilio.imkit.contact.core.query.TextQuery;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录数据：好友和/或所在的群，按关键字（名称或其拼音）筛选
 */
public class ContactDataProvider implements IContactDataProvider {

    /**
     * The varargs array as passed; its order sets the order of the returned list.
     */
    private final int[] itemTypes;

    /**
     * @param itemTypes AbsContactItem.TYPE_BUDDY and/or AbsContactItem.TYPE_TEAM
     */
    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    @Override
    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        for (int itemType : itemTypes) {
            if (itemType == AbsContactItem.TYPE_BUDDY) {
                for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
                    String name = UserInfoHelper.getUserDisplayName(account);
                    // A friend matched only by account is still listed under its display name.
                    if (query == null || query.match(name) || query.match(account)) {
                        items.add(new ContactItem(account, name, AbsContactItem.TYPE_BUDDY));
                    }
                }
            } else if (itemType == AbsContactItem.TYPE_TEAM) {
                for (Team team : TeamDataCache.getInstance().getAllTeams()) {
                    String name = TeamDataCache.getInstance().getTeamName(team.getId());
                    if (query == null || query.match(name)) {
                        // The team id fills the item's account field.
                        items.add(new ContactItem(team.getId(), name, AbsContactItem.TYPE_TEAM));
                    }
                }
            }
        }
        return items;
    }
}
