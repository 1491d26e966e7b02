/*
 * Turns drag gestures from the helper in the widget package into onDragListener calls, so the host
 * can reorder items and merge one item onto another. Items can be dragged but never swiped. The
 * dragged item's background is set on selection and set again when the drag ends.
 */
package com.renrilio.fb.module.photo.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.widget.itemtouchhelper.ItemTouchHelper;

public class ItemTouchCallBack extends ItemTouchHelper.Callback {
    /**
     * True disables long-press dragging; it is set through isLongPressEnabled.
     */
    private boolean mUnEnable;
    private onDragListener mListener;

    public void setListener(onDragListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 15;
        // The swipe flags are 0, so no swipe ever starts and onSwiped has nothing to handle.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mListener != null)
            //交换拖动的item位置
            mListener.onMoveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }


    @Override
    public void onMergeBefore(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mListener != null)
            //为合并做准备
            mListener.onMergeItemBefore(target.getAdapterPosition());
    }

    @Override
    public void onCancelMerge(int position) {
        if (mListener != null)
            //取消item到文件夹的合并
            mListener.onCancelMergeItem(position);
    }

    @Override
    public boolean onMerge(RecyclerView recyclerView, int selected, int target) {
        if (mListener != null)
            mListener.onMergeItem(selected, target);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // While dragging is enabled, each query also fires onLongItem before deferring to the base
        // class.
        if (mUnEnable)
            return false;
        if (mListener != null)
            mListener.onLongItem();
        return super.isLongPressDragEnabled();
    }

    /**
     * Despite the name, passing true turns long-press dragging off, and false turns it back on.
     */
    public void isLongPressEnabled(boolean b) {
        mUnEnable = b;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-zero action state is treated as a drag start here; clearView applies the same
        // background when the drag ends.
        if (actionState != 0) {
            //设置选择item的背景色
            viewHolder.itemView.setBackgroundResource(R.drawable.selector_card_file);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundResource(R.drawable.selector_card_file);
        // Signals the end of a drag after the background reset, whether or not a move or merge
        // happened.
        if (mListener != null)
            mListener.onDragItemOver();
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 侧滑的时候调用这个接口
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    public interface onDragListener {
        void onMoveItem(int from, int to);

        void onMergeItem(int selected, int target);

        void onMergeItemBefore(int target);

        void onCancelMergeItem(int target);

        void onLongItem();

        void onDragItemOver();

    }
}
