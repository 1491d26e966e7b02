// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a header that dresses the refresh indicator.
package com.lcodecore.tkrefreshlayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface IHeaderView {

    /**
     * Applies this header's look to the refresh spinner of the layout it is set on.
     */
    void applyTo(SwipeRefreshLayout refreshLayout);
}
