package com.renrilio.imkit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row holder of a TAdapter. The adapter makes one per row view through the no-argument
 * constructor, then calls refresh with the item each time the row is shown.
 */
public abstract class TViewHolder {

    protected Context context;

    protected View view;

    protected TAdapter adapter;

    protected int position;

    protected abstract int getResId();

    /**
     * Looks up the child views of view.
     */
    protected abstract void inflate();

    protected abstract void refresh(Object item);

    public View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdapter(TAdapter adapter) {
        this.adapter = adapter;
    }

    public TAdapter getAdapter() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
