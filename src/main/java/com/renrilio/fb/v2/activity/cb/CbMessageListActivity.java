/*
 * Shows a paged, searchable list of court-session notices for the current user, with
 * pull-to-refresh, load-more and per-row actions. onDidCreate wires the adapter and listeners;
 * refresh, search and load-more each set the shared page field and call requestData. requestData
 * fetches one page of pageSize items and either replaces or appends the adapter's data. A response
 * whose page no longer matches page is dropped. Row actions open the notice's web page, delete it
 * on the server, or send a notice by SMS dialog or WeChat text.
 */
package com.renrilio.fb.v2.activity.cb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brirofen.common.network.ResponseInfo;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.v2.SupportSearchBarActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.view.dialog.CbSmsNotifyDialog;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import java.util.ArrayList;
import java.util.List;

/**
 *  开庭公告
 */
public class CbMessageListActivity extends SupportSearchBarActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    /**
     * Also the load-more threshold: more is requested only while the list holds at least this many
     * items.
     */
    private int pageSize = 20;
    /**
     * One-based page number; reset to 1 on create, refresh and search, raised by load-more, and
     * lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Null means no filter; do_search turns an empty string into null.
     */
    private String searchKey; //搜索的关键字

    private CbAdapter cbAdapter;

    /**
     * Starts the screen with no extras, so it always opens unfiltered at page 1.
     */
    public static void start(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity,CbMessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_cb_message_list;
    }


    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("开庭公告");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no data; the list stays empty until the first response arrives.
        cbAdapter = new CbAdapter( R.layout.item_cb, null);
        recyclerView.setAdapter(cbAdapter);

        //加载更多事件
        cbAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageSize 20, a list of 20 or more items asks for the next page; 13 items
                // means the last page was short, so load-more is ended instead.
                if (cbAdapter.getData() != null && cbAdapter.getData().size() > 0 && cbAdapter.getData().size() >= pageSize) {
                    page ++;
                    requestData();
                } else {
                    cbAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });

        //下拉刷新事件
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response replace the list rather than append to
                // it.
                page = 1;
                requestData();
            }
        });

        page = 1;
        requestData();
    }


    /**
     * Binds each CbMessage to an item_cb row and forwards each row action to the activity;
     * implementing LoadMoreModule is what lets getLoadMoreModule serve the load-more footer.
     */
    public class CbAdapter extends BaseQuickAdapter<CbMessage, BaseViewHolder> implements LoadMoreModule {

        /**
         * @param layoutResId The layout resource id of each item.
         * @param data        Initial data, may be null.
         */
        public CbAdapter(int layoutResId, List<CbMessage> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CbMessage item) {
            // The unread marker is hidden only when isRead is 1; any other value shows it.
            holder.setGone(R.id.unreadFlag, item.isRead == 1);
            if (item.msg != null) {
                holder.setText(R.id.text1, TimeFormatter.getTimeShowString(item.msg.ktdate,false));
                holder.setText(R.id.text2, item.msg.getAh());
                holder.setText(R.id.text3, item.msg.getCaseName());
                // Joins fymc, the judge and ktft into one line, separated by runs of spaces.
                holder.setText(R.id.text4, item.msg.fymc
                        +"   "
                        +item.msg.getJudge()+"     "+item.msg.getKtft());
            }else {
                // Rows are recycled, so the texts are cleared when msg is null; otherwise a
                // previous item's text would stay visible.
                holder.setText(R.id.text1, "");
                holder.setText(R.id.text2, "");
                holder.setText(R.id.text3, "");
                holder.setText(R.id.text4, "");
            }

            // Every handler closes this swipe menu before running its action, so the row is back
            // in its closed state.
            EasySwipeMenuLayout swipe = holder.getView(R.id.swipe);
            holder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe.resetStatus();
                    onCbItemClick(item);
                }
            });

            holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe.resetStatus();
                    onCbItemDelete(item);
                }
            });

            holder.getView(R.id.sms_notifyBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe.resetStatus();
                    onCbItemNotifyBySms(item);
                }
            });

            holder.getView(R.id.wx_notifyBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe.resetStatus();
                    onCbItemNotifyByWx(item);
                }
            });

        }
    }

    //点击了开庭公告的子项
    private void onCbItemClick(CbMessage message){
        // Without a mobileUrl a click does nothing and the read state stays unchanged.
        if (!StringUtil.isEmpty(message.mobileUrl)) {
            GlobalWebViewActivity.start(CbMessageListActivity.this,message.mobileUrl);
            // The read flag changes only in memory; notifyDataSetChanged rebinds the rows so the
            // unread marker disappears.
            message.isRead = 1;
            cbAdapter.notifyDataSetChanged();
        }
    }

    //点击了开庭公告删除
    private void onCbItemDelete(CbMessage msg) {
        // The progress bar stays up until either callback hides it.
        showProgressBar("正在请求...");
        AppModel.getInstance().deleteMessages(CbMessageListActivity.this, msg.id, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo t) {
                hideProgressBar();
                // Only code 200 counts as success; any other code shows the server's message, or a
                // fallback text when that message is empty.
                if (t.getCode() == 200) {
                    showToast("删除成功");
                    // Removes the row locally without reloading, so paging state is left as it is.
                    cbAdapter.remove(msg);
                }else {
                    if (StringUtil.isEmpty(t.getMessage())) {
                        showToast("删除失败，请稍后重试");
                    }else {
                        showToast(t.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                hideProgressBar();
                showToast(errorMsg);
            }
        });
    }

    //给指定开庭公告的相关人员发送短信通知
    private void onCbItemNotifyBySms(CbMessage msg) {
        // The SMS request needs msg.msg for its id, so rows without it open no dialog.
        if (msg.msg == null) {
            return;
        }

        CbSmsNotifyDialog dialog = new CbSmsNotifyDialog(CbMessageListActivity.this, msg);
        dialog.setOnNoticeInterface(new CbSmsNotifyDialog.OnNoticeInterface() {
            @Override
            public void onNoticeUserBySms(String content) {
                // Empty dialog content sends no request.
                if (!StringUtil.isEmpty(content)) {
                    smsNotify(msg.msg.id, content);
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles results like delete does, but leaves the list untouched on success.
     */
    private void smsNotify(String id, String content){
        showProgressBar("正在请求...");
        AppModel.getInstance().smsCourtNotify(CbMessageListActivity.this, id, content, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo t) {
                hideProgressBar();
                if (t.getCode() == 200) {
                    showToast("已通知");
                }else {
                    if (StringUtil.isEmpty(t.getMessage())) {
                        showToast("短信通知失败，请稍后重试");
                    }else {
                        showToast(t.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                hideProgressBar();
                showToast(errorMsg);
            }
        });
    }

    //给指定开庭公告的相关人员发送微信通知
    private void onCbItemNotifyByWx(CbMessage message) {
        // Without WeChat installed this only logs a warning and returns; the user sees no message.
        boolean isWXAppInstalled = AppApplication.getInstance().getWxApi().isWXAppInstalled();
        if (!isWXAppInstalled) {
            LogUtils.tag(LogTag.SYS).w("未安装微信客户端！");
            return;
        }

        // Combines message.message() with the current user's nickName as the signature.
        String content = "开庭通知: " + message.message() + "\n"+ FbUserManager.getInstance().getUser().nickName+"律师";

        WXTextObject textObject = new WXTextObject();
        textObject.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the text to a chat conversation rather than posting it.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        AppApplication.getInstance().getWxApi().sendReq(req);
    }


    //执行搜索
    @Override
    public void do_search(String key) {
        // Treats an empty key as no filter; a null key stays null.
        searchKey = key;
        if (searchKey != null) {
            if (searchKey.length() == 0) {
                searchKey = null;
            }
        }

        // A new search restarts at page 1 so its results replace the list.
        page = 1;
        requestData();
    }

    private void requestData() {
        // Captures the page at send time. Example: load-more sends page 3, then a refresh sets
        // page to 1; when the page-3 response arrives, 3 != 1 and it is ignored.
        final int requestPage = page;
        AppModel.getInstance().getCbMessageList(CbMessageListActivity.this, FbUserManager.getInstance().getUser().accid, searchKey, page, pageSize, new AppModel.AppModelCallback.apiCallback<List<CbMessage>>() {
            @Override
            public void onSuccess(List<CbMessage> t) {
                // Stops the spinner even for responses that are then dropped.
                refreshUi.setRefreshing(false);
                // A response for a page other than the current one is outdated.
                if (requestPage != page) {
                    return;
                }

                if (t == null) {
                    // A null body is treated as an empty page.
                    t = new ArrayList<>();
                }
                // Page 1 replaces the data; later pages are appended and the load-more footer is
                // reset.
                if (page == 1) {
                    cbAdapter.setNewInstance(t);
                } else {
                    cbAdapter.addData(t);
                    cbAdapter.getLoadMoreModule().loadMoreComplete();
                }

                // A short page marks the end: 7 items against pageSize 20 stops further load-more.
                if (t.size() < pageSize) {
                    cbAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the list stays as it is and the spinner is stopped. A failed later
                // page that is still current steps page back and marks the load-more footer failed.
                refreshUi.setRefreshing(false);
                // Example: if page 3 fails, page returns to 2, so the next load-more asks for page
                // 3 again.
                if (requestPage == page && page > 1) {
                    page--;
                    cbAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

}
