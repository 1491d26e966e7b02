/*
 * Subclass of RecentContactAdapter that adds position helpers for one header row before the recent
 * contacts and one bottom row after them. getItemViewType and onCreateViewHolder pass straight to
 * the superclass unchanged, so row types and holders come from RecentContactAdapter itself.
 */
package com.renrilio.fb.module.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.renrilio.imkit.recent.adapter.RecentContactAdapter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactHeaderFooterAdapter extends RecentContactAdapter {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Rows reserved before the content; with a value of 0, isHeaderView is false for every
     * position.
     */
    private int mHeaderCount = 1;
    private int mBottomCount = 1; //底部View个数

    public RecentContactHeaderFooterAdapter(RecyclerView recyclerView, List<RecentContact> items,Context contex) {
        super(recyclerView,items);
        mContext = contex;
        mLayoutInflater = LayoutInflater.from(contex);
    }

    /**
     * Counts only the contacts in the inherited mData, excluding header and bottom rows.
     */
    public int getContentItemCount(){
        return mData.size();
    }

    /**
     * With one header row, only position 0 is a header.
     */
    public boolean isHeaderView(int position) {
        return  (mHeaderCount != 0 && position<mHeaderCount);
    }

    /**
     * Content covers positions mHeaderCount to mHeaderCount + size - 1, so with 1 header and 5
     * contacts, position 6 and above count as bottom.
     */
    public boolean isBottomView(int position) {
        return (mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount())));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
