/*
 * Lists the documents of one case page by page, with pull-to-refresh and load-more. The case comes
 * from the "case" intent extra. onResume, refresh and load-more all call requestData, which asks
 * getCaseWritList for pageSize rows of the current page, replaces the list on page 1 and appends
 * on later pages. The page field is shared by all three paths, and each response is checked
 * against the page it asked for. Tapping a row opens WritDetailActivity for that document.
 */
package com.renrilio.fb.v2.activity.writ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.lib.data.http.bean.writ.GetWritRecentResBean;

import java.util.ArrayList;
import java.util.List;

public class CaseWritListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private WritAdapter writAdapter;

    /**
     * Rows per request; also the threshold that decides whether another page may exist.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the latest request: reset to 1 on resume and refresh, raised by load-more,
     * and lowered again when a load-more fails.
     */
    private int page = 1;

    /**
     * Case whose documents are listed; its caseId goes with every request.
     */
    private GetWritRecentResBean.DocumentInfo caseInfo;

    public static void start(Activity activity, GetWritRecentResBean.DocumentInfo caseInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, CaseWritListActivity.class);
        intent.putExtra("case", caseInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        caseInfo = getIntent().getParcelableExtra("case");
        setTitle("相关文书");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        writAdapter = new WritAdapter(R.layout.fb_work_writ_item, null);
        writAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(writAdapter);
        writAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only when the list already holds at least pageSize rows:
                // 20 rows requests page 2, while 13 rows ends load-more without a request.
                if (writAdapter.getData() != null && writAdapter.getData().size() > 0 && writAdapter.getData().size() >= pageSize) {
                    page += 1;
                    requestData();
                } else {
                    writAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });
        writAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Ignores positions outside the current data.
                if (writAdapter.getData().size()>0 && position>=0 && position<writAdapter.getData().size()) {
                    GetWritRecentResBean.DocumentInfo info = writAdapter.getData().get(position);
                    WritDetailActivity.start(CaseWritListActivity.this, info.caseId, info.myDocumentId, false);
                }
            }
        });
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which replaces the adapter's data when it
                // succeeds.
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the front, including the first start
        // right after onDidCreate.
        page = 1;
        requestData();
    }

    private void requestData(){
        // Remembers which page this call asked for, so the callbacks can tell whether page has
        // moved on since.
        final int requestPage = page;
        AppModel.getInstance().getCaseWritList(this, caseInfo.caseId + "", pageSize, page, new AppModel.AppModelCallback.apiCallback<GetWritRecentResBean>() {
            @Override
            public void onSuccess(@Nullable GetWritRecentResBean data) {
                // The refresh spinner stops even for outdated responses.
                refreshUi.setRefreshing(false);
                // A response for a page other than the current one is outdated.
                if (requestPage != page) {
                    // Example: a refresh sets page to 1 while page 2 is loading; the page 2 reply
                    // then has requestPage 2 and is dropped.
                    return;
                }
                // A null body or null items counts as an empty page; on page 1 that clears the
                // list.
                List<GetWritRecentResBean.DocumentInfo> tempList = data == null ? null : data.items;
                if(tempList == null){
                    tempList = new ArrayList<>();
                }
                if(page == 1) {
                    writAdapter.setNewInstance(tempList);
                }else{
                    writAdapter.addData(tempList);
                    writAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // A short page means nothing follows it: 7 rows with pageSize 20 ends load-more,
                // and true hides the footer.
                if(tempList.size() < pageSize){
                    //没有跟多加载更多了
                    writAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }

            @Override
            public void onFail(String msg) {
                refreshUi.setRefreshing(false);
                // Only a failed load-more for the current page is rolled back, so the next
                // load-more asks for the same page again; a failed first page leaves the shown
                // list as it is.
                if(requestPage == page && page > 1){
                    page -= 1;
                    writAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_case_writ_list;
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the module that getLoadMoreModule
     * returns in onDidCreate.
     */
    public class WritAdapter extends BaseQuickAdapter<GetWritRecentResBean.DocumentInfo, BaseViewHolder> implements LoadMoreModule {

        public WritAdapter(int layoutResId, @Nullable List<GetWritRecentResBean.DocumentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GetWritRecentResBean.DocumentInfo item) {
            holder.setText(R.id.writName_tv,item.documentName);
            // The case name view is hidden when empty and shown again otherwise, since a recycled
            // row may still be hidden from an earlier item.
            if(item.caseName == null || item.caseName.equals("")){
                holder.getView(R.id.caseName_tv).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.caseName_tv).setVisibility(View.VISIBLE);
                holder.setText(R.id.caseName_tv,item.caseName);
            }
            holder.setText(R.id.creatorName_tv,item.editor);
            // createTime is shown as a date only, in the yyyy-MM-dd pattern.
            holder.setText(R.id.createTime_tv,TimeFormatter.getDateTimeString(item.createTime, "yyyy-MM-dd"));
        }
    }
}
