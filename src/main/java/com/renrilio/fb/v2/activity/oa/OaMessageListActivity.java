/*
 * Shows a paged list of OA messages for the current user, fetched through AppModel in pages of
 * pageSize rows. onDidCreate sets up a vertical RecyclerView backed by OaAdapter. Swipe-to-refresh
 * resets page to 1, and load-more advances it; both, like the first load, go through requestData.
 * The reply replaces the rows on page 1 and appends them otherwise. The shared page field is what
 * decides whether a reply is still current. Tapping a message that has a mobile URL opens it in
 * GlobalWebViewActivity and marks it read locally.
 */
package com.renrilio.fb.v2.activity.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.OaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * oa消息
 */

public class OaMessageListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private OaAdapter oaAdapter;
    /**
     * Used both as the request size and as the threshold: a reply with fewer rows than this ends
     * load-more.
     */
    private int pageSize = 20;
    /**
     * Page numbers start at 1 here; page 1 means the reply replaces the list instead of being
     * appended.
     */
    private int page = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, OaMessageListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Binds each OaMessage to the item_oa views; LoadMoreModule supplies the load-more footer
     * reached through getLoadMoreModule.
     */
    public class OaAdapter extends BaseQuickAdapter<OaMessage, BaseViewHolder> implements LoadMoreModule {

        public OaAdapter(int layoutResId, List<OaMessage> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OaMessage item) {
            // The unread flag is hidden only when isRead is exactly 1; any other value shows it.
            holder.setGone(R.id.unreadFlag,item.isRead == 1);
            holder.setText(R.id.text1, item.kind);
            holder.setText(R.id.text2, item.status);
            holder.setText(R.id.text3, item.title);
            holder.setText(R.id.text4, item.content);
            holder.setText(R.id.text5, item.time);
            holder.setText(R.id.text6, item.userName);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_oa_message_list;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("OA消息");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no rows; the first reply fills it through setNewInstance.
        oaAdapter = new OaAdapter(R.layout.item_oa, null);
        recyclerView.setAdapter(oaAdapter);
        oaAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Compares the total row count, not the last page size. With pageSize 20, 20 rows
                // lead to a request for page 2, while 13 rows show the end of the list.
                if (oaAdapter.getData() != null
                        && oaAdapter.getData().size()>0
                        && oaAdapter.getData().size() >= pageSize) {
                    page++;
                    requestData();
                } else {
                    oaAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });
        oaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Bounds check so a click position outside the current data never indexes the
                // list.
                if (position >= 0
                        && oaAdapter.getData() != null
                        && oaAdapter.getData().size()>0
                        && position < oaAdapter.getData().size()) {
                    OaMessage item = oaAdapter.getData().get(position);
                    if (!StringUtil.isEmpty(item.mobileUrl)) {
                        GlobalWebViewActivity.start(OaMessageListActivity.this, item.mobileUrl);
                        // The read mark is kept only in memory and only for messages with a URL;
                        // notifyDataSetChanged rebinds the rows so the unread flag disappears.
                        item.isRead = 1;
                        oaAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list. A next-page reply still in
                // flight then no longer matches page and is dropped.
                page = 1;
                requestData();
            }
        });
        page = 1;
        requestData();
    }

    private void requestData(){
        // Captures the page this request is for, so the callbacks can tell whether page has moved
        // on since.
        final int requestPage = page;
        AppModel.getInstance().getOaMessageList(this, FbUserManager.getInstance().getUser().accid, page, pageSize,
                new AppModel.AppModelCallback.apiCallback<List<OaMessage>>() {
                    @Override
                    public void onSuccess(List<OaMessage> result) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != page) {
                            return;
                        }
                        // Only a current reply stops the spinner.
                        refreshUi.setRefreshing(false);
                        // A null reply is treated as an empty page, so on page 1 it clears the
                        // list.
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        if (page == 1) {
                            oaAdapter.setNewInstance(result);
                        } else {
                            oaAdapter.addData(result);
                            oaAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // For example, page 2 returning 7 rows (less than 20) ends load-more,
                        // while a full 20 rows leave it open.
                        if (result.size() < pageSize) {
                            oaAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // A failure stops the refresh spinner and lets a failed next page be
                        // retried; the shown list is left as it was.
                        if (requestPage != page) {
                            return;
                        }
                        refreshUi.setRefreshing(false);
                        // A failed first page leaves page at 1. A failed later page steps page
                        // back so the load-more retry asks for the same page: page 3 fails, page
                        // becomes 2, and the retry increments it to 3 again.
                        if (requestPage > 1) {
                            page--;
                            oaAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
