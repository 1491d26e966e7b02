// Stand-in for SweetSheet (com.mingle.sweetpick): shows the menu as a vertical list.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class RecyclerViewDelegate extends Delegate {
    /**
     * The sheet is never dragged, so dragEnable only names the wish.
     */
    public RecyclerViewDelegate(boolean dragEnable) {
    }

    @Override
    protected View createView(Context context, SweetSheet sheet, List<MenuEntity> menus) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new MenuListAdapter(sheet, menus));
        return list;
    }
}
