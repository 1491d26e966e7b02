/*
 * Gives each chat message a RecyclerView view type and builds the holder for it. A view type is an
 * index into a list of message holder classes that grows as new classes show up. getViewType fills
 * that list. onCreateDefViewHolder relies on the same index to pick the class and build it by
 * reflection. convert then finds that holder again through the item view's tag. updateMessage
 * swaps one message in the data list in place.
 */
package com.renrilio.imkit.session.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.renrilio.imkit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的 Adapter：每种消息 ViewHolder 类是一种 view type
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    /**
     * Ordered list of holder classes; a class's position here is its view type. Entries are only
     * added, never removed, so a type number stays valid for the adapter's lifetime.
     */
    private final List<Class<? extends MsgViewHolderBase>> holderClasses = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    /**
     * Example: the first picture message adds its class at index 0. A following text message's
     * class adds at index 1. A later picture message finds index 0 again through indexOf, which
     * compares the Class objects.
     */
    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> clazz = NimUIKit.getViewHolderClass(message);
        int type = holderClasses.indexOf(clazz);
        if (type < 0) {
            holderClasses.add(clazz);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    /**
     * The message holder is made through its (BaseMultiItemFetchLoadAdapter) constructor and kept
     * as the item view's tag.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.nim_message_item, parent, false);
        MsgViewHolderBase holder;
        try {
            // The holder class needs a public constructor taking exactly a
            // BaseMultiItemFetchLoadAdapter, because getConstructor only finds public ones. Any
            // reflection failure is rethrown unchecked with the class named.
            holder = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClasses.get(viewType), e);
        }
        // create must run before the tag is set and before any convert, since it inflates the
        // content layout and finds the frame views.
        holder.create(itemView);
        itemView.setTag(holder);
        return new BaseViewHolder(itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage message, int position) {
        ((MsgViewHolderBase) holder.itemView.getTag()).convert(message, position);
    }

    /**
     * Replaces the listed copy of the message (same uuid) and redraws it; false if it is not
     * listed.
     */
    public boolean updateMessage(IMMessage message) {
        // Linear scan that stops at the first match, so only one listed copy is replaced even if
        // several match.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTheSame(message)) {
                mData.set(i, message);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }
}
