/*
 * Lets callers switch swipe paging on and off at runtime by short-circuiting both touch callbacks
 * on one flag, while page changes made in code still work.
 */
package com.brirofen.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动翻页的 ViewPager（setCurrentItem 仍可翻页）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.isScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, false is returned without calling super because && short-circuits, so the
        // pager never starts a drag.
        return isScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while disabled leaves touches to the child pages, so their own clicks
        // and scrolling still work.
        return isScrollable && super.onInterceptTouchEvent(ev);
    }
}
