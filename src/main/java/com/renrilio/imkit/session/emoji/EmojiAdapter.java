/*
 * Supplies one grid page of emoji cells starting at startIndex, drawing each from EmojiManager and
 * ending the page with a delete cell.
 */
package com.renrilio.imkit.session.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrilio.imkit.R;

/**
 * 表情的Adapter，每页最后一格为删除按钮
 */
public class EmojiAdapter extends BaseAdapter {
    private Context context;
    private int startIndex;

    public EmojiAdapter(Context context, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // The +1 reserves the delete cell, capped at 28: with 30 emojis and startIndex 28, min(3,
        // 28) gives emojis 28, 29, then delete.
        return Math.min(EmojiManager.getDisplayCount() - startIndex + 1, 28);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view =LayoutInflater.from(context).inflate(R.layout.nim_emoji_item, null);
        ImageView imgView = view.findViewById(R.id.imgEmoji);

        int displayCount = EmojiManager.getDisplayCount();
        int itemId = startIndex + position;
        // Slot 27 is delete on a full page; on a short page delete lands at itemId ==
        // displayCount, just after the last emoji.
        if (position==27 || itemId == displayCount) {
            imgView.setBackgroundResource(R.drawable.nim_emoji_del);
        } else {
            if (itemId < displayCount) {
                imgView.setBackgroundDrawable(EmojiManager.getDisplayDrawable(context, itemId));
            }
        }

        return view;
    }
}
