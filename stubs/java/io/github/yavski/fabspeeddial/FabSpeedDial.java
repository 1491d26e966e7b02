// Stand-in for FabSpeedDial (io.github.yavski.fabspeeddial): a Material FloatingActionButton whose click pops up the menu named by app:fabMenu.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenu;

/**
 * Shows the menu as a plain PopupMenu anchored to the button, where FabSpeedDial expands a column
 * of animated mini buttons with labels.
 */
public class FabSpeedDial extends FrameLayout {
    private final FloatingActionButton mFab;
    private int mMenuRes;
    private MenuListener mMenuListener;
    private PopupMenu mPopupMenu;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:fabMenu is an attr of the app's own resources, so its id is looked up by name.
        int fabMenuAttr = getResources().getIdentifier("fabMenu", "attr", context.getPackageName());
        if (attrs != null && fabMenuAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{fabMenuAttr});
            mMenuRes = a.getResourceId(0, 0);
            a.recycle();
        }
        mFab = new FloatingActionButton(context);
        // The icon is fixed, and attributes such as app:fabDrawable, which set it in FabSpeedDial,
        // are not read here.
        mFab.setImageResource(android.R.drawable.ic_input_add);
        addView(mFab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        mFab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    /**
     * Builds the menu afresh, lets the listener adjust it (false keeps it closed) and pops up its
     * visible items over the button.
     */
    public void openMenu() {
        if (mMenuRes == 0) {
            return;
        }
        final NavigationMenu navigationMenu = new NavigationMenu(getContext());
        new MenuInflater(getContext()).inflate(mMenuRes, navigationMenu);
        if (mMenuListener != null && !mMenuListener.onPrepareMenu(navigationMenu)) {
            return;
        }
        closeMenu();
        mPopupMenu = new PopupMenu(getContext(), mFab);
        for (int i = 0; i < navigationMenu.size(); i++) {
            MenuItem item = navigationMenu.getItem(i);
            if (item.isVisible()) {
                mPopupMenu.getMenu().add(Menu.NONE, item.getItemId(), i, item.getTitle());
            }
        }
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return mMenuListener != null && mMenuListener.onMenuItemSelected(navigationMenu.findItem(item.getItemId()));
            }
        });
        mPopupMenu.show();
    }

    public void closeMenu() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
    }

    /**
     * Has no onMenuClosed callback, which FabSpeedDial's own listener declares.
     */
    public interface MenuListener {

        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);
    }
}
