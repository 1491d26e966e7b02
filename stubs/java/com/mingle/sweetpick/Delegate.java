// Stand-in for SweetSheet (com.mingle.sweetpick): builds the content of a sheet.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;

import com.mingle.entity.MenuEntity;

import java.util.List;

public abstract class Delegate {

    /**
     * A click on menu item i must go to sheet.onItemClick(i, menus.get(i)).
     */
    protected abstract View createView(Context context, SweetSheet sheet, List<MenuEntity> menus);
}
