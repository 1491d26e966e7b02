package com.renrilio.lib.widget.supl;

import android.view.View;

/**
 * SlidingUpPanelLayout 中可上下滑动的面板。
 * 面板折叠时只在布局底部露出 getPanelHeight() 的高度, 向上拖动后展开铺满整个布局。
 */
public interface ISlidingUpPanel {

    /**
     * 展开: 面板顶部与布局顶部对齐
     */
    int SLIDE_STATE_EXPANDED = 0;
    /**
     * 折叠: 面板只在布局底部露出 getPanelHeight() 的高度
     */
    int SLIDE_STATE_COLLAPSED = 1;
    /**
     * 隐藏: 面板移到布局下方, 完全看不见
     */
    int SLIDE_STATE_HIDDEN = 2;

    /**
     * 面板对应的 View, 由 SlidingUpPanelLayout 作为直接子 View 添加
     */
    View getPanelView();

    /**
     * 折叠时露出的高度(px)
     */
    int getPanelHeight();

    /**
     * 当前状态, SLIDE_STATE_* 之一
     */
    int getSlideState();

    /**
     * 拖动结束停在展开或折叠位置时由 SlidingUpPanelLayout 调用; 外部设置状态后, 布局在下一次绘制前把面板移到该状态的位置
     */
    void setSlideState(int slideState);

    /**
     * 面板位置变化时回调
     *
     * @param panel       移动的面板
     * @param offset      面板顶部到布局顶部的距离, 0 表示完全展开
     * @param offsetPlus  本次移动的距离, 负数表示向上(展开方向)
     * @param slideOffset 展开的程度, 0 折叠, 1 完全展开
     */
    void onSliding(ISlidingUpPanel panel, int offset, int offsetPlus, float slideOffset);
}
