/*
 * A layout that stacks full-size panels from an Adapter above its own children and moves each
 * panel only by its vertical offset. A ViewDragHelper drags a panel between the top (0) and its
 * collapsed top. On release it settles at one of these two positions, and once the helper goes
 * idle, onPanelStopped writes the resulting state into the panel and notifies the listener. When
 * nothing is being dragged, onLayout and a pre-draw listener move each panel to the position for
 * its own state. mPanelTops keeps a dragged panel in place through a relayout, and mAppliedStates
 * lets a switch to hidden fire onPanelHidden.
 */
package com.renrilio.lib.widget.supl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可从底部向上拖出面板的布局。
 * 布局文件中的子 View 为主内容; 面板由 Adapter 创建后添加在主内容之上。
 * 面板折叠时只在底部露出 ISlidingUpPanel.getPanelHeight(), 向上拖动展开到布局顶部, 松手后停在展开或折叠位置。
 */
public class SlidingUpPanelLayout extends FrameLayout {

    /**
     * 松手时的速度超过它(px/s)按速度方向停靠, 否则按位置停靠
     */
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * 面板滑动监听
     */
    public interface PanelSlideListener {
        /**
         * @param slideOffset 展开的程度, 0 折叠, 1 完全展开
         */
        void onPanelSliding(ISlidingUpPanel panel, float slideOffset);

        void onPanelExpanded(ISlidingUpPanel panel);

        void onPanelCollapsed(ISlidingUpPanel panel);

        void onPanelHidden(ISlidingUpPanel panel);
    }

    /**
     * 提供面板
     */
    public static abstract class Adapter {
        /**
         * 创建第 index 个面板
         */
        public abstract ISlidingUpPanel onCreateSlidingPanel(int index);

        /**
         * 面板添加到布局后绑定数据
         */
        public abstract void onBindView(ISlidingUpPanel panel, int position);

        public abstract int getItemCount();
    }

    private final ViewDragHelper mDragHelper;
    /**
     * Panels in adapter order, which is also their child order, so later panels sit above earlier
     * ones.
     */
    private final List<ISlidingUpPanel> mPanels = new ArrayList<>();
    /**
     * 每个面板最近一次所在的顶部位置, 重新布局时据此恢复拖动中的位置
     */
    private final Map<ISlidingUpPanel, Integer> mPanelTops = new HashMap<>();
    /**
     * 每个面板最近一次按状态摆放时的状态, 用来发现外部对面板状态的修改
     */
    private final Map<ISlidingUpPanel, Integer> mAppliedStates = new HashMap<>();

    /**
     * 正在拖动或自动停靠的面板
     */
    private ISlidingUpPanel mActivePanel;
    private Adapter mAdapter;
    private PanelSlideListener mPanelSlideListener;
    private boolean mSlidingEnabled = true;

    /**
     * Runs before every frame so that a state changed through setSlideState outside this class is
     * picked up without a layout pass.
     */
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Skipped while a drag or settle is in progress, so the panel is not snapped back
            // mid-gesture. Also skipped at zero height, when no collapsed top can be computed yet.
            if (getHeight() > 0 && !isDragging()) {
                for (ISlidingUpPanel panel : mPanels) {
                    placePanelByState(panel);
                }
            }
            return true;
        }
    };

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // The threshold is scaled by screen density. On a density-3 screen it becomes 1200 px/s,
        // and onViewReleased reads it back as the fling threshold.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(Adapter adapter) {
        for (ISlidingUpPanel panel : mPanels) {
            // The previous panels' views and all per-panel bookkeeping are dropped before new
            // panels are built, so no stale entry points at a removed view.
            removeView(panel.getPanelView());
        }
        mPanels.clear();
        mPanelTops.clear();
        mAppliedStates.clear();
        mActivePanel = null;

        mAdapter = adapter;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ISlidingUpPanel panel = mAdapter.onCreateSlidingPanel(i);
            View panelView = panel.getPanelView();
            // A view that still has a parent would make addView throw, so it is detached from that
            // parent first.
            if (panelView.getParent() instanceof ViewGroup) {
                ((ViewGroup) panelView.getParent()).removeView(panelView);
            }
            // Each panel fills the whole layout, and its visible part is controlled only by the
            // vertical offset.
            addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPanels.add(panel);
            // Binding happens after the view has been added, in index order.
            mAdapter.onBindView(panel, i);
        }
        // The new panels get their positions in the onLayout that this triggers.
        requestLayout();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    /**
     * 是否允许拖动面板; 不允许时触摸事件全部交给子 View
     */
    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    /**
     * 把展开的面板收回到折叠位置
     */
    public void collapsePanel() {
        // Only the first non-hidden panel that is away from its collapsed top, and that
        // ViewDragHelper agrees to move, animates there. Every other non-hidden panel jumps
        // straight to its collapsed top and is reported as collapsed at once, even if it was
        // already there.
        boolean sliding = false;
        for (ISlidingUpPanel panel : mPanels) {
            if (panel.getSlideState() == ISlidingUpPanel.SLIDE_STATE_HIDDEN) {
                continue;
            }
            View panelView = panel.getPanelView();
            int collapsedTop = getCollapsedTop(panel);
            if (getHeight() > 0 && panelView.getTop() != collapsedTop && !sliding
                    && mDragHelper.smoothSlideViewTo(panelView, panelView.getLeft(), collapsedTop)) {
                sliding = true;
                // Recorded so that onViewDragStateChanged reports this panel when the slide ends.
                // The invalidate starts the computeScroll loop that drives it.
                mActivePanel = panel;
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                panelView.offsetTopAndBottom(collapsedTop - panelView.getTop());
                mPanelTops.put(panel, collapsedTop);
                onPanelStopped(panel, ISlidingUpPanel.SLIDE_STATE_COLLAPSED);
            }
        }
    }

    private int getCollapsedTop(ISlidingUpPanel panel) {
        // For example, a 1920 layout and a 200 panel height give 1720. A panel height larger than
        // the layout is clamped to 0, which is the same as expanded.
        return Math.max(0, getHeight() - panel.getPanelHeight());
    }

    private int getTopForState(ISlidingUpPanel panel, int state) {
        if (state == ISlidingUpPanel.SLIDE_STATE_EXPANDED) {
            return 0;
        } else if (state == ISlidingUpPanel.SLIDE_STATE_HIDDEN) {
            // The top edge sits at the bottom of the layout, so none of the panel shows. Any state
            // other than expanded or hidden falls through to the collapsed position.
            return getHeight();
        }
        return getCollapsedTop(panel);
    }

    private ISlidingUpPanel findPanel(View view) {
        for (ISlidingUpPanel panel : mPanels) {
            if (panel.getPanelView() == view) {
                return panel;
            }
        }
        return null;
    }

    /**
     * 面板停在展开或折叠位置后更新面板状态并通知监听
     */
    private void onPanelStopped(ISlidingUpPanel panel, int newState) {
        // The state is recorded first, so the next pre-draw pass sees no change and fires no
        // event. setSlideState is only called when the state actually differs.
        mAppliedStates.put(panel, newState);
        if (panel.getSlideState() != newState) {
            panel.setSlideState(newState);
        }
        if (mPanelSlideListener != null) {
            if (newState == ISlidingUpPanel.SLIDE_STATE_EXPANDED) {
                mPanelSlideListener.onPanelExpanded(panel);
            } else {
                // Any state other than expanded is reported as collapsed.
                mPanelSlideListener.onPanelCollapsed(panel);
            }
        }
    }

    /**
     * 没有拖动时, 把面板移到它当前状态对应的位置; 状态被外部改为隐藏时通知监听
     */
    private void placePanelByState(ISlidingUpPanel panel) {
        int state = panel.getSlideState();
        View panelView = panel.getPanelView();
        int top = getTopForState(panel, state);
        if (panelView.getTop() != top) {
            panelView.offsetTopAndBottom(top - panelView.getTop());
        }
        mPanelTops.put(panel, top);
        // put returns the previous record. onPanelHidden fires only when an earlier recorded state
        // existed, it differs from the current one, and the current one is hidden. The first
        // placement never fires it.
        Integer appliedState = mAppliedStates.put(panel, state);
        if (appliedState != null && appliedState != state
                && state == ISlidingUpPanel.SLIDE_STATE_HIDDEN && mPanelSlideListener != null) {
            mPanelSlideListener.onPanelHidden(panel);
        }
    }

    private boolean isDragging() {
        return mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout puts every child back at its layout position, which wipes the offsets, so
        // each panel is moved again afterwards. During a drag the last tracked top is restored, so
        // the gesture is not interrupted.
        super.onLayout(changed, left, top, right, bottom);
        for (ISlidingUpPanel panel : mPanels) {
            Integer lastTop = mPanelTops.get(panel);
            if (isDragging() && lastTop != null) {
                View panelView = panel.getPanelView();
                panelView.offsetTopAndBottom(lastTop - panelView.getTop());
            } else {
                placePanelByState(panel);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener is registered only while attached and is removed in
        // onDetachedFromWindow.
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled || mPanels.isEmpty()) {
            // Cancelling drops any gesture the helper was half tracking, so re-enabling sliding
            // starts clean.
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSlidingEnabled || mPanels.isEmpty()) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // The gesture stays with this layout while a panel is captured or the touch lies over a
        // panel. Touches elsewhere return false, so they are not claimed.
        return mDragHelper.getCapturedView() != null
                || findPanel(mDragHelper.findTopChildUnder((int) event.getX(), (int) event.getY())) != null;
    }

    @Override
    public void computeScroll() {
        // Advances a settle or smoothSlideViewTo animation by one frame, and keeps asking for
        // frames until it reports that it has finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            ISlidingUpPanel panel = findPanel(child);
            // Hidden panels and non-panel children are never dragged.
            return mSlidingEnabled && panel != null && panel.getSlideState() != ISlidingUpPanel.SLIDE_STATE_HIDDEN;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            ISlidingUpPanel panel = findPanel(child);
            // A non-zero range lets the helper treat vertical movement as a drag even over
            // clickable children.
            return panel == null ? 0 : getCollapsedTop(panel);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            ISlidingUpPanel panel = findPanel(child);
            if (panel == null) {
                return child.getTop();
            }
            // The top is kept between 0 (expanded) and the collapsed top, so a panel can be
            // neither dragged above the layout nor pushed below its collapsed strip.
            return Math.max(0, Math.min(top, getCollapsedTop(panel)));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge is locked, so panels only move vertically.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            ISlidingUpPanel panel = findPanel(changedView);
            if (panel == null) {
                return;
            }
            mPanelTops.put(panel, top);
            int collapsedTop = getCollapsedTop(panel);
            // For example, a collapsed top of 1720 and a top of 860 give 1 − 0.5 = 0.5. A
            // collapsed top of 0 gives 1, which avoids dividing by zero. dy is negative when the
            // panel moves up.
            float slideOffset = collapsedTop == 0 ? 1.0f : 1.0f - (float) top / collapsedTop;
            panel.onSliding(panel, top, dy, slideOffset);
            if (mPanelSlideListener != null) {
                mPanelSlideListener.onPanelSliding(panel, slideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            ISlidingUpPanel panel = findPanel(releasedChild);
            if (panel == null) {
                return;
            }
            int collapsedTop = getCollapsedTop(panel);
            int targetTop;
            // A fast upward fling (negative yvel) expands and a fast downward one collapses.
            // Otherwise the nearer half decides: with a collapsed top of 1720, a top of 800 is
            // below 860, so the panel expands.
            if (yvel < -mDragHelper.getMinVelocity()) {
                targetTop = 0;
            } else if (yvel > mDragHelper.getMinVelocity()) {
                targetTop = collapsedTop;
            } else {
                targetTop = releasedChild.getTop() < collapsedTop / 2 ? 0 : collapsedTop;
            }
            // Starts the settle. The invalidate drives it through computeScroll.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), targetTop);
            ViewCompat.postInvalidateOnAnimation(SlidingUpPanelLayout.this);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Remembers the captured panel so that the later idle transition can report where it
            // stopped.
            mActivePanel = findPanel(capturedChild);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mActivePanel != null) {
                ISlidingUpPanel panel = mActivePanel;
                mActivePanel = null;
                // The active panel is cleared first, so a later idle transition does not report it
                // again. A top at or above 0 counts as expanded, and any other position as
                // collapsed.
                onPanelStopped(panel, panel.getPanelView().getTop() <= 0
                        ? ISlidingUpPanel.SLIDE_STATE_EXPANDED : ISlidingUpPanel.SLIDE_STATE_COLLAPSED);
            }
        }
    }
}
