// Stand-in for SweetSheet (com.mingle.sweetpick): shows the menu as a grid, four entries a row.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class ViewPagerDelegate extends Delegate {

    public ViewPagerDelegate() {
    }

    @Override
    protected View createView(Context context, SweetSheet sheet, List<MenuEntity> menus) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new MenuListAdapter(sheet, menus));
        return grid;
    }
}
