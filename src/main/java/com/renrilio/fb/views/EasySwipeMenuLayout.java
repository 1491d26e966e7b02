/*
 * Lays out a content child with optional left and right menu children placed just outside its
 * edges, and reveals a menu by scrolling the whole layout sideways. A positive scrollX shows the
 * right menu and a negative one the left, clamped to each menu's measured width. Horizontal drags
 * past the touch slop are taken from the children, and on release the layout settles open or
 * closed with a 200 ms Scroller animation run by computeScroll. A tap on the content while a menu
 * is open only closes it.
 */
package com.renrilio.fb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑菜单布局：没有 layout_gravity 的子View为内容，
 * layout_gravity 为 left/start 的子View为左侧菜单，right/end 的为右侧菜单。
 * 左右滑动内容露出菜单，滑过菜单宽度一半时松手展开，否则收起。
 */
public class EasySwipeMenuLayout extends FrameLayout {

    private View mContentView;
    private View mLeftView;
    private View mRightView;

    /**
     * Set by settle and resetStatus; onInterceptTouchEvent reads it to turn a tap on the content
     * into a close.
     */
    private State mState = State.CLOSE;

    private final Scroller mScroller;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a drag started in either one continues
     * in onTouchEvent.
     */
    private boolean isDragging = false;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 收起菜单，回到内容
     */
    public void resetStatus() {
        mState = State.CLOSE;
        smoothScrollTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        mContentView = null;
        mLeftView = null;
        mRightView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            // Resolving to absolute gravity maps start and end by layout direction, so start is
            // the left menu in left-to-right layouts and the right menu in right-to-left ones.
            int horizontal = gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0
                    : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                mLeftView = child;
            } else if (horizontal == Gravity.RIGHT) {
                mRightView = child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are found again on every layout, so ones added after inflation are picked up.
        findChildren();
        int width = right - left;
        int paddingTop = getPaddingTop();
        if (mContentView != null) {
            mContentView.layout(getPaddingLeft(), paddingTop,
                    getPaddingLeft() + mContentView.getMeasuredWidth(), paddingTop + mContentView.getMeasuredHeight());
        }
        // 菜单放在内容两侧，平时在可见区域之外
        if (mLeftView != null) {
            // Left menu ends at x 0 and right menu starts at the layout width, e.g. width 400 and
            // a 120px right menu gives 400..520, fully shown at scrollX 120.
            mLeftView.layout(-mLeftView.getMeasuredWidth(), paddingTop, 0, paddingTop + mLeftView.getMeasuredHeight());
        }
        if (mRightView != null) {
            mRightView.layout(width, paddingTop, width + mRightView.getMeasuredWidth(), paddingTop + mRightView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                // Stops a running settle so a new touch grabs the layout where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // 横向滑动才拦截，交给菜单处理
                if (dx > mTouchSlop && dx > dy) {
                    isDragging = true;
                    // Keeps a scrolling parent from taking the sideways swipe once it is
                    // recognised.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单展开时点击内容区域，只收起菜单
                if (mState != State.CLOSE && mContentView != null && !isDragging
                        && ev.getX() + getScrollX() >= mContentView.getLeft()
                        && ev.getX() + getScrollX() <= mContentView.getRight()) {
                    // ev.getX() + getScrollX() puts the touch in layout coordinates, e.g. right
                    // menu open at scrollX 120 and a tap at x 100 gives 220, inside content
                    // 0..400, so the menu closes and the tap is consumed.
                    resetStatus();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true is what makes the
                // following move events arrive here.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises scrollX and pulls the right
                // menu in.
                float distance = mLastX - ev.getX();
                mLastX = ev.getX();
                // The slop is checked here too because a drag that began on this layout itself
                // never went through the intercept check.
                if (!isDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    // E.g. with only a 120px right menu the scroll stays within 0..120, so
                    // dragging right from closed does nothing.
                    scrollTo(clampScroll((int) (getScrollX() + distance)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    settle();
                    isDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 松手后按滑动距离决定展开或收起
     */
    private void settle() {
        int scrollX = getScrollX();
        // A menu opens only when more than half of it is showing, e.g. a 120px right menu opens at
        // scrollX 70 (over 60) and closes at 50.
        if (scrollX > 0 && mRightView != null && scrollX > mRightView.getMeasuredWidth() / 2) {
            mState = State.RIGHTOPEN;
            smoothScrollTo(mRightView.getMeasuredWidth());
        } else if (scrollX < 0 && mLeftView != null && -scrollX > mLeftView.getMeasuredWidth() / 2) {
            mState = State.LEFTOPEN;
            smoothScrollTo(-mLeftView.getMeasuredWidth());
        } else {
            resetStatus();
        }
    }

    private int clampScroll(int scrollX) {
        // A missing menu makes that side's bound 0.
        int max = mRightView != null ? mRightView.getMeasuredWidth() : 0;
        int min = mLeftView != null ? -mLeftView.getMeasuredWidth() : 0;
        return Math.max(min, Math.min(max, scrollX));
    }

    private void smoothScrollTo(int x) {
        int scrollX = getScrollX();
        // Animates from the current scroll to x over 200 ms; the invalidate starts the
        // computeScroll frames.
        mScroller.startScroll(scrollX, 0, x - scrollX, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and asks for another frame until the
        // animation is done.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
