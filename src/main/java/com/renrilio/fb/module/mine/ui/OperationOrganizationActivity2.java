/*
 * Searches law offices by name within the province and city received in the intent, and returns
 * the chosen office's id and name to the caller. Requests go to the presenter from the refresh
 * layout's refresh and load-more, the search button and the keyboard's search action. Each of
 * these reads the current text of the input box. Replies come back through
 * getLawyerOfficeSearchSuccess or getLawyerOfficeSearchFail, and the shared pageNum decides
 * whether a reply replaces or extends the list.
 */
package com.renrilio.fb.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.utils.ui.KeyboardUtil;
import com.brirofen.utils.ui.ListViewUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshListActivity;
import com.renrilio.fb.module.mine.contract.OperationOrganizationContract2;
import com.renrilio.fb.module.mine.presenter.OperationOrganizationPresenter2;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的介绍：选择所在律所
 */
public class OperationOrganizationActivity2 extends AppRefreshListActivity implements OperationOrganizationContract2.View
        , OperationOrganizationAdapter.ChoiceItemListener {
    private OperationOrganizationPresenter2 mPresenter;
    private String mProvince, mCity;
    private OperationOrganizationAdapter mAdapter;
    private int pageNum = 1, pageLimit = 100;
    /**
     * This is the same list object the adapter is built on, so changes here show after
     * notifyDataSetChanged.
     */
    private List<LawyerOfficeBean.LawFirmsBean> mLawFirmsBeanList = new ArrayList<>();
    @BindView(R.id.et_input_work_unit)
    EditText mEtInputWorkUnit;


    @OnClick({R.id.ib_search})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ib_search:
                // Only the button path rejects an empty name with a toast. Refresh, load-more and
                // the keyboard action send whatever is in the box, even when it is empty.
                String mSearchName = mEtInputWorkUnit.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchName)) {
                    showToast(R.string.text_please_input_work_unit);
                    return;
                }
                if (mPresenter != null) {
                    // Resets to page 1 so the reply clears the list instead of appending to it.
                    pageNum = 1;
                    mPresenter.getLawyerOfficeSearch(mProvince, mCity, pageNum, pageLimit, mSearchName);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses a fade for the transition when leaving the screen.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void initActionBar() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = new OperationOrganizationPresenter2(mActivity, mContext, this);
        }
        if (mAdapter == null) {
            mAdapter = new OperationOrganizationAdapter(this, mLawFirmsBeanList);
        }
    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        mPresenter = null;
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        recyclerView_rcv.setAdapter(mAdapter);
        mAdapter.setListener(this);

        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Turns load-more back on, since onNoMoreDate may have turned it off.
                refresh_trl.setEnableLoadmore(true);
                pageNum = 1;
                String mSearchName = mEtInputWorkUnit.getText().toString().trim();
                mPresenter.getLawyerOfficeSearch(mProvince, mCity, pageNum, pageLimit, mSearchName);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum++;
                String mSearchName = mEtInputWorkUnit.getText().toString().trim();
                mPresenter.getLawyerOfficeSearch(mProvince, mCity, pageNum, pageLimit, mSearchName);
            }
        });

        mEtInputWorkUnit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (mPresenter != null) {
                        pageNum = 1;
                        mPresenter.getLawyerOfficeSearch(mProvince, mCity, pageNum, pageLimit, mEtInputWorkUnit.getText().toString().trim());
                    }
                    // Hides the keyboard whether or not a request was sent.
                    KeyboardUtil.hideInputMethod(mActivity);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mProvince = getIntent().getExtras().getString("province");
            mCity = getIntent().getExtras().getString("city");
            // Fills the search box with the caller's text and puts the cursor at its end.
            String inputContent = getIntent().getExtras().getString("inputContent");
            mEtInputWorkUnit.setText(inputContent);
            mEtInputWorkUnit.setSelection(mEtInputWorkUnit.getText().length());
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_operation_organization2;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void UpdateUIResumeState() {
        // Runs on every resume, so coming back to this screen reloads page 1 with the current
        // text.
        setRecyclerViewDefaultItem(mContext, recyclerView_rcv);
        refresh_trl.startRefresh();
    }


    @Override
    public void getLawyerOfficeSearchSuccess(LawyerOfficeBean data) {
        if (mActivity.isDestroyed()) return;
        // Page 1 replaces the list and stops pull-to-refresh. Later pages append and stop
        // load-more.
        if (pageNum == 1) {
            refresh_trl.finishRefreshing();
            mLawFirmsBeanList.clear();
        } else {
            refresh_trl.finishLoadmore();
        }
        if (data == null) return;
        mLawFirmsBeanList.addAll(data.getLawFirms());
        mAdapter.notifyDataSetChanged();
        // Turns off load-more when the helper judges, from the total, page size, page number and
        // items received, that no further page exists.
        if (ListViewUtils.isNoLoadMoreData(data.getTotal(), pageLimit, pageNum, data.getLawFirms().size())) {
            onNoMoreDate();
        }
    }

    @Override
    public void getLawyerOfficeSearchFail() {
        // Undoes the load-more increment so the next load-more retries the same page; page 1 is
        // left as is.
        if (pageNum > 1) {
            pageNum--;
        }
        refresh_trl.finishRefreshing();
        refresh_trl.finishLoadmore();
    }

    @Override
    public void onNoMoreDate() {
        refresh_trl.setEnableLoadmore(false);//没有更多数据时移除加载更多
        showInfoSnackBar("没有更多数据了！", -1);
    }

    @Override
    public void onNoDate() {
    }


    @Override
    public void setChoiceItem(String id,String lawyerOffice) {
        // Only entries with both an id and a name are accepted, so a name without an id is
        // rejected with a toast.
        if (TextUtils.isEmpty(lawyerOffice) || TextUtils.isEmpty(id)) {
            showToast("当前选择律师事务所有误");
            return;
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("id", id);
        mBundle.putString("lawyerOffice", lawyerOffice);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }

}
