package com.renrilio.imkit.common.adapter;

/**
 * Tells a TAdapter how many row types it has, which view holder class draws each position and
 * whether a row can be tapped.
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
