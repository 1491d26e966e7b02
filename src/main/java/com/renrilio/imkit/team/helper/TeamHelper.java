package com.renrilio.imkit.team.helper;

import com.renrilio.imkit.contact_selector.activity.ContactSelectActivity;

import java.util.ArrayList;

/**
 * 群相关的辅助方法
 */
public class TeamHelper {

    /**
     * Options for picking the members of a new team: several friends, up to the capacity left after
     * the given members, who are shown as chosen already.
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts, int teamCapacity) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        option.multi = true;
        option.maxSelectNum = teamCapacity - (memberAccounts == null ? 0 : memberAccounts.size());
        option.maxSelectedTip = "最多选择" + option.maxSelectNum + "人";
        option.alreadySelectedAccounts = memberAccounts;
        return option;
    }
}
