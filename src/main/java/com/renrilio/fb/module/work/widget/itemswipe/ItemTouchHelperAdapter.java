package com.renrilio.fb.module.work.widget.itemswipe;

/**
 * 列表适配器实现它来响应拖动排序和侧滑删除。
 */
public interface ItemTouchHelperAdapter {

    /**
     * 拖动时一项从 fromPosition 移到 toPosition
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 一项被侧滑移除
     */
    void onItemDismiss(int position);
}
