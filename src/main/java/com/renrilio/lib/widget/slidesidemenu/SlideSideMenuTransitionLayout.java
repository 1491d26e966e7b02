/*
 * A FrameLayout whose first child is a side menu and whose second child is the main content. One
 * progress value from 0 to 1 drives both. It fades the menu in and slides it from the left, while
 * the content shrinks about its left edge and moves right. openSideMenu and closeSideMenu set the
 * flag at once and animate the progress from wherever it currently is. The layout re-applies the
 * progress after inflation and after each layout pass. While the menu is open, a tap on the
 * visible part of the content is intercepted and closes the menu.
 */
package com.renrilio.lib.widget.slidesidemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局: 第一个子 View 为左侧菜单, 第二个子 View 为主内容。
 * 打开菜单时主内容向右移开并缩小, 露出下面的菜单; 菜单打开时点击主内容露出的部分关闭菜单。
 */
public class SlideSideMenuTransitionLayout extends FrameLayout {

    /**
     * 打开/关闭动画时长
     */
    private static final long ANIMATION_DURATION = 300;
    /**
     * 菜单打开后主内容的缩放比例
     */
    private static final float CONTENT_SCALE = 0.8f;
    /**
     * 菜单打开后主内容左边缘的位置, 占布局宽度的比例
     */
    private static final float CONTENT_SLIDE_RATIO = 0.75f;

    /**
     * 菜单打开的程度, 0 关闭, 1 打开
     */
    private float mProgress = 0f;
    /**
     * The target direction, set before the animation starts, so it reads true during the opening
     * animation.
     */
    private boolean mOpened = false;
    private ValueAnimator mAnimator;
    /**
     * 菜单打开时按下的位置落在主内容上, 抬起时关闭菜单
     */
    private boolean mTouchOnContent = false;

    public SlideSideMenuTransitionLayout(Context context) {
        this(context, null);
    }

    public SlideSideMenuTransitionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSideMenuTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 菜单是否打开(或正在打开)
     */
    public boolean isOpened() {
        return mOpened;
    }

    public void openSideMenu() {
        mOpened = true;
        animateTo(1f);
    }

    public void closeSideMenu() {
        mOpened = false;
        animateTo(0f);
    }

    /**
     * 打开时关闭, 关闭时打开
     */
    public void toggle() {
        if (mOpened) {
            closeSideMenu();
        } else {
            openSideMenu();
        }
    }

    private View getMenuView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Cancelling first stops an earlier animator from competing. The new animation then starts
     * from the mProgress value that the cancelled one left behind.
     */
    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Already at the target: the views are placed directly and no zero-length animator is
        // created.
        if (mProgress == target) {
            applyProgress(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        // The duration scales with the distance left. For example, going from 0.4 to 1 gives 300 ×
        // 0.6 = 180 ms.
        mAnimator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - mProgress)));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * 按打开程度摆放菜单和主内容
     */
    private void applyProgress(float progress) {
        mProgress = progress;
        View menu = getMenuView();
        View content = getContentView();
        if (menu != null) {
            // 关闭时隐藏菜单, 以免从透明的主内容下面透出来
            menu.setVisibility(progress > 0f ? VISIBLE : INVISIBLE);
            menu.setAlpha(progress);
            // The menu starts 30% of its width to the left and reaches 0 when fully open. For
            // example, with a width of 400 and progress 0.5, it sits at −400 × 0.3 × 0.5 = −60.
            menu.setTranslationX(-menu.getWidth() * 0.3f * (1f - progress));
        }
        if (content != null) {
            // The scale runs from 1 down to 0.8. The pivot is the left edge at mid-height, so the
            // left edge stays where the translation puts it and the top and bottom shrink evenly.
            // On a 1080-wide layout, full progress moves the content by 810 px.
            float scale = 1f - (1f - CONTENT_SCALE) * progress;
            content.setPivotX(0f);
            content.setPivotY(content.getHeight() / 2f);
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setTranslationX(getWidth() * CONTENT_SLIDE_RATIO * progress);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the starting state before the first layout. At progress 0 this hides the menu.
        applyProgress(mProgress);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The offsets depend on the widths of the layout and the menu, which are only known after
        // layout, so they are re-applied whenever the size may have changed.
        applyProgress(mProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Stops an animation that is still running, so no updates reach the children after the
            // view leaves the window.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 触摸点是否落在主内容(移开并缩小后)可见的部分
     */
    private boolean isOnContent(float x, float y) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        // Rebuilds the rectangle the content shows after its transform. With the content at 0 and
        // a size of 1080×1920, fully open, the result is left 810, right 810 + 864 = 1674, height
        // 1536, and top (1920 − 1536) / 2 = 192.
        float contentLeft = content.getLeft() + content.getTranslationX();
        float contentRight = contentLeft + content.getWidth() * content.getScaleX();
        float contentHeight = content.getHeight() * content.getScaleY();
        float contentTop = content.getTop() + (content.getHeight() - contentHeight) / 2f;
        return x >= contentLeft && x <= contentRight && y >= contentTop && y <= contentTop + contentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOpened && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnContent(ev.getX(), ev.getY())) {
            // 菜单打开时主内容不响应点击, 点击它关闭菜单
            mTouchOnContent = true;
            // Taking the gesture on DOWN keeps it from the content's own children. The rest of the
            // gesture arrives in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of an intercepted gesture is consumed. UP closes the menu, while CANCEL only
        // clears the flag and leaves the menu open.
        if (mTouchOnContent) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                mTouchOnContent = false;
                closeSideMenu();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mTouchOnContent = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
