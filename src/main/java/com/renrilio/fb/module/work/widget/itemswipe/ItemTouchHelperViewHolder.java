package com.renrilio.fb.module.work.widget.itemswipe;

import android.content.Context;

/**
 * ViewHolder 实现它来显示拖动/侧滑中的状态。
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 开始拖动或侧滑时调用
     */
    void onItemSelected(Context context);

    /**
     * 拖动或侧滑结束时调用，恢复正常状态
     */
    void onItemClear(Context context);
}
