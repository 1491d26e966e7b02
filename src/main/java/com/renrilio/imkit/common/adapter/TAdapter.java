/*
 * A BaseAdapter over a caller-owned list, whose rows are views made by TViewHolder subclasses. The
 * delegate supplies the holder class for each position, the number of view types and whether a row
 * is enabled. getView creates a holder by reflection only when no recycled view is passed in and
 * stores it in the view's tag. On every call it sets the holder's position and refreshes it with
 * the item. getItemViewType gives each holder class a type number, so ListView reuses a view only
 * for rows of the same class.
 */
package com.renrilio.imkit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter whose rows are drawn by TViewHolder classes chosen by the delegate. The holder
 * of a row view is kept in its tag, so recycled views are refreshed without inflating again.
 */
public class TAdapter<T> extends BaseAdapter {

    protected final Context context;

    /**
     * The caller's list is kept by reference; changes to it appear after notifyDataSetChanged.
     */
    private final List<T> items;

    private final TAdapterDelegate delegate;

    private final LayoutInflater inflater;

    /**
     * Filled lazily by getItemViewType, with the type count as initial capacity.
     */
    private final Map<Class<?>, Integer> viewTypes;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
        // getViewTypeCount asks the delegate, so the delegate must be non-null and ready when the
        // adapter is constructed.
        this.viewTypes = new HashMap<>(getViewTypeCount());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    /**
     * Each holder class gets its own type number, in the order the classes are first seen.
     */
    @Override
    public int getItemViewType(int position) {
        if (getViewTypeCount() == 1) {
            return 0;
        }
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        if (viewTypes.containsKey(clazz)) {
            return viewTypes.get(clazz);
        } else {
            // The next number is the count of classes seen so far. With 3 types, the first class
            // gets 0, the second 1 and the third 2. A fourth distinct class would fall back to 0.
            int type = viewTypes.size();
            if (type < getViewTypeCount()) {
                viewTypes.put(clazz, type);
                return type;
            }
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = viewAtPosition(position);
        }
        // Every view this adapter makes comes from viewAtPosition, which puts its holder in the
        // tag. setPosition runs before refresh, so refresh can read the current position.
        TViewHolder holder = (TViewHolder) convertView.getTag();
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }

    private View viewAtPosition(int position) {
        TViewHolder holder;
        try {
            Class<?> clazz = delegate.viewHolderAtPosition(position);
            // Needs an accessible no-argument constructor. Any failure is rethrown as an
            // IllegalStateException that names the position.
            holder = (TViewHolder) clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create view holder at " + position, e);
        }
        holder.setAdapter(this);
        holder.setContext(context);
        // The adapter and context are set before getView, so the holder's inflate step can already
        // use them.
        View view = holder.getView(inflater);
        view.setTag(holder);
        return view;
    }
}
