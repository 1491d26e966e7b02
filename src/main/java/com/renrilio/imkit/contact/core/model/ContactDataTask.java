package com.renrilio.imkit.contact.core.model;

import com.renrilio.imkit.contact.core.item.AbsContactItem;
import com.renrilio.imkit.contact.core.item.ContactItemFilter;
import com.renrilio.imkit.contact.core.query.IContactDataProvider;
import com.renrilio.imkit.contact.core.query.TextQuery;

import java.util.List;

/**
 * One contact query: asks the provider, drops the items the filter rejects, builds the result and
 * hands it to the host unless the host has cancelled it.
 */
public class ContactDataTask {

    public interface Host {
        void onData(ContactDataTask task, AbsContactDataList data, boolean empty);

        boolean isCancelled(ContactDataTask task);
    }

    private final TextQuery query;

    private final IContactDataProvider dataProvider;

    private final ContactItemFilter filter;

    private Host host;

    public ContactDataTask(TextQuery query, IContactDataProvider dataProvider, ContactItemFilter filter) {
        this.query = query;
        this.dataProvider = dataProvider;
        this.filter = filter;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * Hook for items added ahead of the provided ones.
     */
    protected void onPreProvide(AbsContactDataList data) {
    }

    /**
     * Runs on the caller's thread. empty tells the host whether the provider gave no items at all.
     */
    public void run(AbsContactDataList result) {
        result.setQuery(query);
        onPreProvide(result);
        List<AbsContactItem> items = dataProvider.provide(query);
        if (items != null) {
            for (AbsContactItem item : items) {
                if (filter == null || !filter.filter(item)) {
                    result.add(item);
                }
            }
        }
        result.build();
        if (host != null && !host.isCancelled(this)) {
            host.onData(this, result, items == null || items.isEmpty());
        }
    }
}
