/*
 * Screen where the user types a key and searches for other users to add as friends. A tap on
 * search runs verifySearchInfo, which stores the trimmed text in mSearchKey, and then
 * contractSearchFriendReqBean builds the request from that field, so the two must run in that
 * order. The presenter answers through onSearchFriendSuccess, which replaces mFriends and
 * refreshes the list, or onSearchFriendFail, which shows a snackbar. Tapping a row, or a search
 * that finds exactly one user, opens that user's profile unless it is the logged-in account.
 */
package com.renrilio.fb.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.im.contract.AddFriendActivityContract;
import com.renrilio.fb.module.im.presenter.AddFriendActivityPresenter;
import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendResBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends AppBaseActivity implements AddFriendActivityContract.View {

    @BindView(R.id.searchInput_edt)
    XEditText searchInputEdt;
    @BindView(R.id.friendsList_rcy)
    RecyclerView friendsList_rcy;

    private AddFriendActivityPresenter mPresenter;

    /**
     * Passed to the adapter in initObj, so results are cleared and refilled in this same list
     * rather than assigning a new one.
     */
    private List<SearchFriendResBean.DataBean> mFriends = new ArrayList<>();
    private CommonAdapter<SearchFriendResBean.DataBean> mAdapter;

    /**
     * Last validated, trimmed search text, written by verifySearchInfo and read by
     * contractSearchFriendReqBean.
     */
    private String mSearchKey = "";

    /**
     * Explicit intent with no extras, which matches onParseIntent reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_im_add_friend_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = true;
        options.titleString = "添加";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null checks keep an existing presenter and adapter if initObj runs again; destroyObj
        // clears only the presenter.
        if (mPresenter == null){
            mPresenter = new AddFriendActivityPresenter(mActivity, mContext, this);
        }

        if(mAdapter == null){
            // Each row loads the avatar by accid and shows the nickname, and the click handler is
            // set again on every bind so it captures that row's own dataBean.
            mAdapter = new CommonAdapter<SearchFriendResBean.DataBean>(mContext, R.layout.fb_im_search_friend_item, mFriends) {
                @Override
                protected void convert(ViewHolder holder, final SearchFriendResBean.DataBean dataBean, int position) {
                    HeadImageView headImageView = (HeadImageView) holder.getView(R.id.img_head);
                    headImageView.loadBuddyAvatar(dataBean.getAccid());
                    holder.setText(R.id.nickName_tv, dataBean.getNickName());

                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            // For the logged-in user's own row, verifyIsFriendMyself shows its
                            // snackbar and no profile opens.
                            if(!verifyIsFriendMyself(dataBean.getAccid())){
                                UserProfileActivity.start(mActivity, dataBean.getAccid());
                            }

                        }
                    });
                }
            };
        }
    }

    @Override
    protected void destroyObj() {
        mPresenter = null;
    }

    @Override
    protected void setCallBack() {
        // Attaches the adapter built in initObj, so initObj must run first or a null adapter is
        // set.
        friendsList_rcy.setAdapter(mAdapter);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.setRecyclerViewDefaultItem(mContext, friendsList_rcy);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        // A search is sent only after validation passes, so an empty key never reaches the
        // presenter.
        if (view.getId() == R.id.search_tv && verifySearchInfo()) {

            mPresenter.searchFriend(contractSearchFriendReqBean());

        }
    }

    /**
     * 验证搜索内容
     * @return
     */
    @Override
    public boolean verifySearchInfo() {
        // Stored trimmed, so surrounding spaces are never sent in the request.
        mSearchKey = searchInputEdt.getText().toString().trim() ;
        if(!StringUtils.noEmpty(mSearchKey)){
            // The snackbar explains the rejection, and returning false stops the search in
            // onViewClicked.
            showInfoSnackBar("搜索内容不能为空!", -1);
            return false;
        }
        return true;
    }

    /**
     * 构建搜索参数
     * @return
     */
    @Override
    public SearchFriendReqBean contractSearchFriendReqBean() {
        SearchFriendReqBean searchFriendReqBean = new SearchFriendReqBean();
        // Uses mSearchKey from the last verifySearchInfo call rather than reading the edit text
        // again, so it relies on that call having run first.
        searchFriendReqBean.setKey(mSearchKey);
        return searchFriendReqBean;
    }

    /**
     * 搜索好友成功
     * @param resBean
     */
    @Override
    public void onSearchFriendSuccess(SearchFriendResBean resBean) {
        // Hidden before the early return, so the keyboard closes even when the response is
        // ignored.
        KeyboardUtil.hideInputMethod(mActivity);

        // The presenter only forwards non-empty data, but this guard also keeps a null response
        // from wiping the current list.
        if(resBean == null || resBean.getData() == null){
            return;
        }

        // Old results are replaced rather than appended, and the adapter redraws the same list.
        mFriends.clear();
        mFriends.addAll(resBean.getData());
        mAdapter.notifyDataSetChanged();

        // A single match opens that user's profile at once, e.g. one result with another user's
        // accid starts UserProfileActivity; if that one match is the user's own account, the
        // self-add snackbar shows instead.
        if(resBean.getData().size() == 1 && !verifyIsFriendMyself(resBean.getData().get(0).getAccid()) ){
            UserProfileActivity.start(mActivity, resBean.getData().get(0).getAccid());
        }


    }

    /**
     * 搜索好友失败
     * @param message
     */
    @Override
    public void onSearchFriendFail(String message) {
        // The presenter has already built the full text, so the message is shown as given.
        showInfoSnackBar(message, -1);

    }

    /**
     * 验证是否是自己添加自己为好友
     * @param nimAccid
     * @return
     */
    @Override
    public boolean verifyIsFriendMyself(String nimAccid) {
        // Compares with the logged-in NIM account from AppCache; nimAccid must not be null,
        // because equals is called on it.
        if(nimAccid.equals(AppCache.getInstance().getLoginNimAccount())){
            // Callers that get true don't need to report the self-add case, since the snackbar is
            // shown here.
            showInfoSnackBar("不能添加自己为好友", -1);
            return true;
        }
        return false;
    }
}
