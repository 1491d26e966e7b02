/*
 * Wraps the generic TAdapter for UserInfo items and keeps a listener for remove and item-click
 * events, which other code can fetch through getEventListener.
 */
package com.renrilio.im.contact.activity;

import android.content.Context;

import com.renrilio.imkit.common.adapter.TAdapter;
import com.renrilio.imkit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public class BlackListAdapter extends TAdapter<UserInfo> {
    private ViewHolderEventListener viewHolderEventListener;

    public BlackListAdapter(Context context, List<UserInfo> items, TAdapterDelegate adapterDelegate, ViewHolderEventListener viewHolderEventListener) {
        super(context, items, adapterDelegate);
        this.viewHolderEventListener = viewHolderEventListener;
    }

    /**
     * Callbacks that receive the affected user, one for removal and one for a plain row click.
     */
    public interface ViewHolderEventListener {
        void onRemove(UserInfo user);

        void onItemClick(UserInfo user);
    }

    /**
     * Returns the listener exactly as given to the constructor, which may be null.
     */
    public ViewHolderEventListener getEventListener() {
        return viewHolderEventListener;
    }
}
