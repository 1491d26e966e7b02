// Stand-in for FlowingDrawer (com.mxn.soul.flowingdrawer_core): a drawer handed on to androidx DrawerLayout; its FlowingMenuLayout child is the menu, at the start edge.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ElasticDrawer extends DrawerLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_MENU_DRAGGING = 2;
    public static final int STATE_OPEN = 6;

    // No touch opens the menu; only openMenu/toggleMenu do.
    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_BEZEL = 1;
    public static final int TOUCH_MODE_FULLSCREEN = 2;

    private OnDrawerStateChangeListener mOnDrawerStateChangeListener;
    private int mDrawerState = STATE_CLOSED;

    public ElasticDrawer(Context context) {
        this(context, null);
    }

    public ElasticDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports what the user does by dragging; openMenu and closeMenu report their own state.
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (mOnDrawerStateChangeListener != null) {
                    mOnDrawerStateChangeListener.onDrawerSlide(slideOffset, (int) (drawerView.getWidth() * slideOffset));
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                setDrawerState(STATE_OPEN);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                setDrawerState(STATE_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    setDrawerState(STATE_MENU_DRAGGING);
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof FlowingMenuLayout) {
            LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            lp.gravity = GravityCompat.START;
            params = lp;
        }
        super.addView(child, index, params);
    }

    private void setDrawerState(int state) {
        if (state == mDrawerState) {
            return;
        }
        int oldState = mDrawerState;
        mDrawerState = state;
        if (mOnDrawerStateChangeListener != null) {
            mOnDrawerStateChangeListener.onDrawerStateChange(oldState, state);
        }
    }

    /**
     * Slides the menu in; the state is open from this call on.
     */
    public void openMenu() {
        openDrawer(GravityCompat.START);
        setDrawerState(STATE_OPEN);
    }

    public void closeMenu() {
        closeDrawer(GravityCompat.START);
        setDrawerState(STATE_CLOSED);
    }

    public void toggleMenu() {
        if (mDrawerState == STATE_OPEN) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public void setTouchMode(int mode) {
        // BEZEL and FULLSCREEN both only unlock DrawerLayout, which opens by a drag from the edge,
        // so FULLSCREEN here does not open from a drag anywhere on the screen as FlowingDrawer's
        // does.
        setDrawerLockMode(mode == TOUCH_MODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        mOnDrawerStateChangeListener = listener;
    }

    public interface OnDrawerStateChangeListener {

        void onDrawerStateChange(int oldState, int newState);

        void onDrawerSlide(float openRatio, int offsetPixels);
    }
}
