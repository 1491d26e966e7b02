// Stand-in for SweetSheet (com.mingle.sweetpick): the rows of a menu sheet, one TextView per MenuEntity.
package com.mingle.sweetpick;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.entity.MenuEntity;

import java.util.List;

class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.Holder> {
    private final SweetSheet mSheet;
    private final List<MenuEntity> mMenus;

    MenuListAdapter(SweetSheet sheet, List<MenuEntity> menus) {
        mSheet = sheet;
        mMenus = menus;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int pad = (int) (14 * parent.getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MenuEntity menu = mMenus.get(position);
        ((TextView) holder.itemView).setText(menu.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSheet.onItemClick(holder.getAdapterPosition(), menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenus == null ? 0 : mMenus.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
