/*
 * Extends the androidx drag helper so that dragging an item onto the middle of another item marks
 * a merge instead of a swap. The Callback keeps one piece of state, mMergeTarget. chooseDropTarget
 * sets or clears it on each drag step, and onChildDraw clears it while the finger moves outside
 * every item. clearView turns a target that is still set into an onMerge call. Entering a target
 * fires onMergeBefore and leaving it fires onCancelMerge, so each onMergeBefore is followed by
 * exactly one onCancelMerge or onMerge.
 */
package com.renrilio.fb.module.photo.widget.itemtouchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 支持"合并"的拖动排序：拖动一项时，若它的中心落在另一项的中间区域，就不交换位置，
 * 而是准备把它合并到那一项（如把文件拖进文件夹）；在那里松手即合并，移开则取消合并。
 * 其他情况与 androidx 的 ItemTouchHelper 相同。
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public ItemTouchHelper(Callback callback) {
        super(callback);
    }

    /**
     * Stays abstract, so subclasses still supply the usual androidx callbacks and may override the
     * three merge hooks below, whose defaults do nothing.
     */
    public abstract static class Callback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

        /**
         * Saved in canDropOver because chooseDropTarget receives no RecyclerView, and
         * onMergeBefore needs one.
         */
        private RecyclerView mRecyclerView;
        /**
         * 当前准备合并到的那一项；为 null 表示没有在合并区域内
         */
        private RecyclerView.ViewHolder mMergeTarget;

        /**
         * 拖动项进入 target 的合并区域时调用
         */
        public void onMergeBefore(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        }

        /**
         * 拖动项离开合并区域时调用，position 是原来准备合并到的那一项
         */
        public void onCancelMerge(int position) {
        }

        /**
         * 在合并区域内松手时调用，selected 合并到 target
         */
        public boolean onMerge(RecyclerView recyclerView, int selected, int target) {
            return false;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            mRecyclerView = recyclerView;
            return super.canDropOver(recyclerView, current, target);
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
            // curX and curY are the dragged view's left and top, so the centre adds half its size;
            // e.g. curX 100 and width 80 give centerX 140.
            int centerX = curX + selected.itemView.getWidth() / 2;
            int centerY = curY + selected.itemView.getHeight() / 2;
            // The first target, in list order, whose merge area contains the centre is used, and
            // no other target is checked.
            for (RecyclerView.ViewHolder target : dropTargets) {
                if (isInMergeArea(centerX, centerY, target.itemView)) {
                    // Staying over the same target fires nothing again; moving straight to another
                    // target first cancels the old one, then announces the new one.
                    if (mMergeTarget != target) {
                        if (mMergeTarget != null) {
                            cancelMerge();
                        }
                        mMergeTarget = target;
                        onMergeBefore(mRecyclerView, selected, target);
                    }
                    // 在合并区域内不交换位置
                    return null;
                }
            }
            // The centre is outside every merge area, so any pending merge is dropped and the
            // normal swap choice applies.
            if (mMergeTarget != null) {
                cancelMerge();
            }
            return super.chooseDropTarget(selected, dropTargets, curX, curY);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            // 拖出了所有项的范围时不会再选择目标，这里检查是否已离开合并区域
            if (actionState == ACTION_STATE_DRAG && isCurrentlyActive && mMergeTarget != null) {
                View itemView = viewHolder.itemView;
                // Layout position plus drag translation, truncated to int; e.g. left 100, dX 30.7
                // and width 80 give 130 + 40 = 170.
                int centerX = (int) (itemView.getLeft() + dX) + itemView.getWidth() / 2;
                int centerY = (int) (itemView.getTop() + dY) + itemView.getHeight() / 2;
                if (!isInMergeArea(centerX, centerY, mMergeTarget.itemView)) {
                    cancelMerge();
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // super runs first, so the dragged view is restored before the merge is reported.
            super.clearView(recyclerView, viewHolder);
            if (mMergeTarget != null) {
                // The field is cleared before onMerge is called, so the callback and any later
                // drag start with no pending merge.
                int target = mMergeTarget.getAdapterPosition();
                mMergeTarget = null;
                onMerge(recyclerView, viewHolder.getAdapterPosition(), target);
            }
        }

        private void cancelMerge() {
            // The position is read before the field is cleared, because afterwards the holder is
            // no longer reachable.
            int position = mMergeTarget.getAdapterPosition();
            mMergeTarget = null;
            onCancelMerge(position);
        }

        /**
         * 合并区域是目标项去掉四周各 1/4 后的中间部分
         */
        private boolean isInMergeArea(int x, int y, View target) {
            // For a 200 by 100 target at 0,0 the insets are 50 and 25, so the centre must lie
            // strictly within x 50 to 150 and y 25 to 75; a point exactly on 50 is outside.
            int insetX = target.getWidth() / 4;
            int insetY = target.getHeight() / 4;
            return x > target.getLeft() + insetX && x < target.getRight() - insetX
                    && y > target.getTop() + insetY && y < target.getBottom() - insetY;
        }
    }
}
