// Stand-in for TwinklingRefreshLayout's ProgressLayout header: gives the refresh spinner its colours.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Unlike the library's ProgressLayout, this header draws nothing; it only colours the
 * SwipeRefreshLayout spinner.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private int[] mColorResIds;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
        mColorResIds = colorResIds;
    }

    @Override
    public void applyTo(SwipeRefreshLayout refreshLayout) {
        if (mColorResIds != null && mColorResIds.length > 0) {
            refreshLayout.setColorSchemeResources(mColorResIds);
        }
    }
}
