// Stand-in for StickyDecoration (com.gavin.com.library): a RecyclerView ItemDecoration that draws a header view above each group and keeps the current group's header stuck to the top.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mGroupListener;
    private int mGroupHeight = 120;
    private boolean mCacheEnable;
    // Header views by group name, when caching is on.
    private final Map<String, View> mHeadViewCache = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String groupName = mGroupListener.getGroupName(position);
            if (groupName == null) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // The top row's header sticks to the top, pushed up by the next group's header.
                bottom = Math.max(mGroupHeight, child.getTop());
                if (isLastInGroup(position) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (isFirstInGroup(position)) {
                bottom = child.getTop();
            } else {
                continue;
            }
            drawGroupView(c, position, groupName, left, right, bottom);
        }
    }

    private void drawGroupView(Canvas c, int position, String groupName, int left, int right, int bottom) {
        View groupView = mCacheEnable ? mHeadViewCache.get(groupName) : null;
        if (groupView == null) {
            groupView = mGroupListener.getGroupView(position);
            if (groupView == null) {
                return;
            }
            if (mCacheEnable) {
                mHeadViewCache.put(groupName, groupView);
            }
        }
        int width = right - left;
        groupView.setLayoutParams(new ViewGroup.LayoutParams(width, mGroupHeight));
        groupView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        groupView.layout(0, 0, width, mGroupHeight);
        c.save();
        c.translate(left, bottom - mGroupHeight);
        groupView.draw(c);
        c.restore();
    }

    private boolean isFirstInGroup(int position) {
        String name = mGroupListener.getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(mGroupListener.getGroupName(position - 1));
    }

    private boolean isLastInGroup(int position) {
        String name = mGroupListener.getGroupName(position);
        String next = mGroupListener.getGroupName(position + 1);
        return next == null || !next.equals(name);
    }

    public static class Builder {
        private final PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener groupListener) {
            mDecoration = new PowerfulStickyDecoration(groupListener);
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        /**
         * Header height in pixels.
         */
        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mDecoration.mCacheEnable = cacheEnable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
