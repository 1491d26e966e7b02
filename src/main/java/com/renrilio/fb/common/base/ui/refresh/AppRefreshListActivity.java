package com.renrilio.fb.common.base.ui.refresh;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;

/**
 * 带下拉刷新列表的 activity 基类：在 AppRefreshActivity 的基础上，
 * 布局里还需要 id 为 recyclerView_rcv 的 RecyclerView（放在 refreshLayout_trl 里）
 */
public abstract class AppRefreshListActivity extends AppRefreshActivity {

    protected RecyclerView recyclerView_rcv;

    @Override
    protected void initView() {
        super.initView();
        recyclerView_rcv = findView(R.id.recyclerView_rcv);
    }
}
