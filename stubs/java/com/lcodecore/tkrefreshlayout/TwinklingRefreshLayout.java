// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): pull-to-refresh through androidx SwipeRefreshLayout, plus load-more when the content is pulled up past its bottom.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class TwinklingRefreshLayout extends SwipeRefreshLayout {
    // False while SwipeRefreshLayout's constructor adds its own spinner view.
    private boolean mConstructed;
    private View mContentView;
    private RefreshListenerAdapter mRefreshListener;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore = false;
    private boolean mLoadingMore = false;
    private boolean mFloatRefresh = false;
    private boolean mOverScrollRefreshShow = true;
    private float mOverScrollHeight;
    private final int mTouchSlop;
    private float mDownY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mConstructed = true;
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
        // Pull-to-refresh starts only when the scrollable content is at its top.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                View target = getScrollTarget();
                return target != null && target.canScrollVertically(-1);
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mConstructed && mContentView == null) {
            mContentView = child;
            watchScrollEnd(getScrollTarget());
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setHeaderView(IHeaderView headerView) {
        headerView.applyTo(this);
    }

    /**
     * Pull distance in dp that starts a refresh.
     */
    public void setHeaderHeight(float headHeightDp) {
        setDistanceToTriggerSync(dp2px(headHeightDp));
    }

    /**
     * Furthest distance in dp the spinner can be pulled.
     */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        setSlingshotDistance(dp2px(maxHeadHeightDp));
    }

    public void setOverScrollHeight(float overScrollHeightDp) {
        mOverScrollHeight = overScrollHeightDp;
    }

    public void setFloatRefresh(boolean floatRefresh) {
        // The spinner always floats over the content in SwipeRefreshLayout.
        mFloatRefresh = floatRefresh;
    }

    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        mOverScrollRefreshShow = overScrollRefreshShow;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        // A disabled SwipeRefreshLayout ignores pulls; startRefresh still works.
        setEnabled(enableRefresh);
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /**
     * With auto load-more the next page is asked for as soon as the list scrolls to its end;
     * otherwise only when the user pulls up at the end.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Shows the spinner and calls onRefresh, as a pull would.
     */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefreshing() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull up while the content can't scroll any further down asks for more.
                if (mDownY - ev.getY() > mTouchSlop && !canContentScrollDown()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!mEnableLoadmore || mLoadingMore || isRefreshing() || mRefreshListener == null) {
            return;
        }
        mLoadingMore = true;
        mRefreshListener.onLoadMore(this);
    }

    private boolean canContentScrollDown() {
        View target = getScrollTarget();
        return target != null && target.canScrollVertically(1);
    }

    private void watchScrollEnd(View target) {
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (mAutoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * The content itself when it scrolls, else the first scrolling view inside it.
     */
    private View getScrollTarget() {
        if (mContentView == null) {
            return null;
        }
        View found = findScrollable(mContentView);
        return found != null ? found : mContentView;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
