package com.renrilio.fb.module.work.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.widget.supl.ISlidingUpPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台底部可上滑的待办面板基类。
 * <p>
 * 面板是圆角卡片，折叠时在底部露出 setPanelHeight 设置的高度，展开后铺满。
 * 状态 0 展开、1 折叠、2 隐藏（见 ISlidingUpPanel）；子类在 setSlideState 和 onSliding 里按状态和位置调整界面，
 * 并通过 TODOPanelActionListener 把用户操作交给工作台。
 */
public abstract class BaseTODOPanelView extends CardView implements ISlidingUpPanel {

    /**
     * 折叠时卡片的圆角半径(px)，展开到顶部时圆角变为 0
     */
    protected final int MAX_RADIUS;

    /**
     * 当前状态，ISlidingUpPanel.SLIDE_STATE_* 之一
     */
    protected int mSlideState = SLIDE_STATE_COLLAPSED;

    /**
     * 折叠时露出的高度(px)
     */
    protected int mPanelHeight;

    /**
     * 面板所在的层，层越高越靠上显示
     */
    protected int mFloor;

    protected TODOPanelActionListener mListener;

    public BaseTODOPanelView(Context context) {
        this(context, null);
    }

    public BaseTODOPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTODOPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MAX_RADIUS = (int) (10 * context.getResources().getDisplayMetrics().density);
        setRadius(MAX_RADIUS);
    }

    @Override
    public View getPanelView() {
        return this;
    }

    @Override
    public int getPanelHeight() {
        return mPanelHeight;
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        requestLayout();
    }

    public void setFloor(int floor) {
        mFloor = floor;
        setCardElevation(floor * MAX_RADIUS / 2f);
    }

    @Override
    public int getSlideState() {
        return mSlideState;
    }

    /**
     * The layout moves the panel to the new state's position before its next draw, so the panel
     * is invalidated here.
     */
    @Override
    public void setSlideState(int slideState) {
        mSlideState = slideState;
        invalidate();
    }

    /**
     * Called for every move of the panel; subclasses follow the position here.
     */
    @Override
    public void onSliding(ISlidingUpPanel panel, int offset, int offsetPlus, float slideOffset) {
    }

    /**
     * 显示待办列表：fullRemindTODOs 是要显示的分组待办，originalFulls 是筛选前的全部待办
     */
    public abstract void setFullRemindTODOModel(List<TODOBean> fullRemindTODOs, List<TODOBean> originalFulls);

    /**
     * 从列表中移除一项（如标记完成后）
     */
    public abstract void removeFullRemindTODOModel(int position);

    /**
     * 多选模式下选中的待办ID
     */
    public abstract ArrayList<String> getSelectedTODOIds();

    /**
     * 退出多选模式并清除选择
     */
    public abstract void disableSelectMode();

    public abstract void setListener(TODOPanelActionListener listener);

    /**
     * 面板上的操作，由工作台处理
     */
    public interface TODOPanelActionListener {
        /**
         * 长按进入多选模式
         */
        void onSelectModeEnable();

        /**
         * 勾选一项的完成状态
         */
        void onItemDoneStatueCheck(boolean isDone, int position, TODOBean todoBean);

        /**
         * 切换显示已完成/未完成
         */
        void onDoneStatueSwitch(boolean isShow);
    }
}
