/*
 * Base dialog fragment that inflates the subclass layout, binds ButterKnife, finds the refresh
 * layout and list by fixed ids, and gives the refresh layout a coloured progress header.
 * onCreateView also records the display size, and onResume later sizes the dialog window from it.
 * initData runs last in onCreateView, after the views and header are ready. destroyObj runs in
 * onDestroyView before the ButterKnife binding is released.
 */
package com.renrilio.fb.common.base.ui.refresh;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrilio.fb.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * 带下拉刷新列表的对话框基类。布局里需要 id 为 refreshLayout_trl 的 TwinklingRefreshLayout，
 * 其中放 id 为 recyclerView_rcv 的 RecyclerView；子类在 initData 里设置列表和刷新监听
 */
public abstract class AppDialogRefreshFragment extends DialogFragment {

    protected TwinklingRefreshLayout refresh_trl;
    protected RecyclerView recyclerView_rcv;

    private Unbinder mUnbinder;
    private ProgressLayout mRefreshHeader;

    /**
     * dialog不能全屏，设置参数
     */
    private int mWidths;
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewRes(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        refresh_trl = rootView.findViewById(R.id.refreshLayout_trl);
        recyclerView_rcv = rootView.findViewById(R.id.recyclerView_rcv);

        mRefreshHeader = new ProgressLayout(getContext());
        mRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        refresh_trl.setHeaderView(mRefreshHeader);
        refresh_trl.setFloatRefresh(true);
        refresh_trl.setOverScrollRefreshShow(false);

        // 屏幕尺寸在这里读取，onResume 时对话框窗口已存在再设置大小
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mWidths = point.x;
        mHeight = point.y;

        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Example: a 1080x1920 display gives a 981x1152 window, because integer division
            // truncates 10800/11 = 981.8 to 981 and 5760/5 is exactly 1152.
            getDialog().getWindow().setLayout((mWidths * 10) / 11, (mHeight * 3) / 5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyObj is called before unbind, while the subclass's bound fields still hold their
        // views.
        destroyObj();
        // Unbinder.EMPTY comes back when nothing was bound, so it is skipped. The field is then
        // nulled so a repeated call does nothing.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Only the reference is dropped. The header stays attached to the refresh layout inside
        // the destroyed view.
        mRefreshHeader = null;
    }

    protected abstract int getContentViewRes();

    protected abstract void initData();

    protected abstract void destroyObj();
}
