/*
 * Shows one of three states in a FrameLayout: the children declared as content, a centered
 * ProgressBar, or a centered "暂无数据" text. onFinishInflate records the content children and adds
 * the two status views, and every show method then sets visibility through switchTo.
 */
package com.brirofen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态切换布局：在布局中的内容、加载中、无数据三种状态间切换
 * 布局中声明的子 View 为内容
 */
public class StatusSwitchLayout extends FrameLayout {

    private ProgressBar mLoadingView;
    private TextView mEmptyView;
    private final List<View> mContentViews = new ArrayList<>();

    public StatusSwitchLayout(Context context) {
        super(context);
    }

    public StatusSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are captured before the progress bar and text are added, so the status views
        // are never counted as content.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = new TextView(getContext());
        mEmptyView.setText("暂无数据");
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showContentView() {
        switchTo(false, false);
    }

    public void showLoadingView() {
        switchTo(true, false);
    }

    public void showEmptyView() {
        switchTo(false, true);
    }

    private void switchTo(boolean loading, boolean empty) {
        if (mLoadingView == null) {
            // A layout built in code never gets onFinishInflate, so the first switch runs it here;
            // children added after that are not tracked as content.
            onFinishInflate();
        }
        for (View content : mContentViews) {
            content.setVisibility(loading || empty ? GONE : VISIBLE);
        }
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
