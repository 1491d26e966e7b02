/*
 * Lets the user pick a law office from a paged list or type one in, and returns the choice to the
 * calling screen as "id" and "lawyerOffice" extras. The refresh layout drives loading: each
 * refresh or load-more asks the presenter for a page. The presenter answers through
 * onGetLawyerOfficeSuccess, onGetLawyerOfficeFail or onNoMoreDate. The text watcher, the search
 * button and those callbacks share pageNum, isSearchAll and mSearchName. pageNum tells a reply
 * whether to replace or extend the list, and typing switches the query from the intent's province
 * and city to an unrestricted search by name.
 */
package com.renrilio.fb.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshListActivity;
import com.renrilio.fb.module.mine.contract.OperationOrganizationContract;
import com.renrilio.fb.module.mine.presenter.OperationOrganizationPresenter;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OperationOrganizationActivity extends AppRefreshListActivity implements OperationOrganizationContract.View
        , OperationOrganizationAdapter.ChoiceItemListener {
    private OperationOrganizationPresenter mPresenter;
    private static final int REQUEST_CODE_SEARCH_LAWYER_OFFICE = 1;
    /**
     * mSearchName starts empty, so the first refresh queries by region with no name filter.
     * mProvince and mCity stay null when the intent has no extras.
     */
    private String mProvince, mCity, mSearchName = "";
    private LawyerOfficeBean mLawyerOfficeBean;
    /**
     * The adapter is built on this same list, so clear and addAll here, followed by
     * notifyDataSetChanged, are what the adapter shows.
     */
    private List<LawyerOfficeBean.LawFirmsBean> mLawFirmsBeanList = new ArrayList<>();
    private OperationOrganizationAdapter mAdapter;
    /**
     * Each refresh resets pageNum to 1 and each load-more raises it by one. pageLimit is sent as
     * the page size on every request.
     */
    private int pageNum = 1, pageLimit = 100;
    /**
     * When true, requests send empty province and city, so the search is not limited to the region
     * from the intent.
     */
    private boolean isSearchAll = false;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.positive_v)
    TextView mPositiveBtn_tv;
    @BindView(R.id.et_input_work_unit)
    EditText mEtInputWorkUnit;
    @BindView(R.id.ib_search)
    ImageButton ib_search;

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);
        // The null checks mean the presenter and adapter are created only once, even if initObj
        // runs again.
        if (mPresenter == null) {
            mPresenter = new OperationOrganizationPresenter(mActivity, mContext, this);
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

    @OnClick({R.id.positive_v, R.id.ib_search})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.positive_v:
                // Submits the typed text with no id; setChoiceItem decides whether it is accepted.
                setChoiceItem("", mEtInputWorkUnit.getText().toString().trim());
                break;
            case R.id.ib_search:
                // Forces an unrestricted search even when the box is empty; the refresh listener
                // then sends the request.
                isSearchAll = true;
                refresh_trl.startRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        // Relies on mAdapter having already been built in initObj.
        recyclerView_rcv.setAdapter(mAdapter);
        mAdapter.setListener(this);

        mEtInputWorkUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each change starts a new page-1 request. Clearing
                // the box turns isSearchAll off and goes back to the region query.
                mSearchName = s.toString();
                if (StringUtils.noEmpty(mSearchName)) {
                    isSearchAll = true;
                } else {
                    isSearchAll = false;
                }
                refresh_trl.startRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh turns load-more back on, since onNoMoreDate may have turned it off.
                refresh_trl.setEnableLoadmore(true);
                pageNum = 1;
                if (isSearchAll) {
                    mPresenter.getLawyerOffice("", "", pageNum, pageLimit, mSearchName);
                } else {
                    mPresenter.getLawyerOffice(mProvince, mCity, pageNum, pageLimit, mSearchName);
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum is raised before the request, so the success callback sees a page above
                // 1 and appends instead of replacing.
                pageNum++;
                if (isSearchAll) {
                    mPresenter.getLawyerOffice("", "", pageNum, pageLimit, mSearchName);
                } else {
                    mPresenter.getLawyerOffice(mProvince, mCity, pageNum, pageLimit, mSearchName);
                }
            }
        });
    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mProvince = getIntent().getExtras().getString("province");
            mCity = getIntent().getExtras().getString("city");
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_operation_organization;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        setRecyclerViewDefaultItem(mContext, recyclerView_rcv);
        mToolbarTitle.setText(R.string.text_operation_organization);
        // Starts the first load once the list is set up; the refresh listener sends the page-1
        // request.
        refresh_trl.startRefresh();
    }

    @Override
    public void onGetLawyerOfficeSuccess(LawyerOfficeBean data) {
        this.mLawyerOfficeBean = data;
        // The reply is stored before this check, but no view is touched once the activity is
        // destroyed.
        if (mActivity.isDestroyed()) return;
        // Page 1 replaces the list and stops the pull-to-refresh spinner. Later pages append and
        // stop the load-more spinner.
        if (pageNum == 1) {
            refresh_trl.finishRefreshing();
            mLawFirmsBeanList.clear();
        } else {
            refresh_trl.finishLoadmore();
        }
        // A null reply still stops the spinner above but leaves the list and buttons unchanged.
        if (data == null) return;
        mLawFirmsBeanList.addAll(data.getLawFirms());
        mAdapter.notifyDataSetChanged();
        //无数据显示
        if (isSearchAll && mLawFirmsBeanList.size() == 0) {
            mPositiveBtn_tv.setVisibility(View.VISIBLE);
            ib_search.setVisibility(View.GONE);
        } else {
            mPositiveBtn_tv.setVisibility(View.GONE);
            ib_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetLawyerOfficeFail() {
        // Undoes the load-more increment so the next load-more asks for the same page again. For
        // example, a failed page 3 leaves pageNum at 2, and the next load-more asks for 3. Page 1
        // is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        // Both spinners are stopped because this callback does not know whether a refresh or a
        // load-more failed.
        refresh_trl.finishRefreshing();
        refresh_trl.finishLoadmore();
    }

    @Override
    public void onNoMoreDate() {
        refresh_trl.setEnableLoadmore(false);//没有更多数据时移除加载更多
        showInfoSnackBar("没有更多数据了！", -1);
    }

    @Override
    public void onNoMatchedLawyerOffice() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the id and name from that result straight back to this activity's caller, then
        // closes.
        if (requestCode == REQUEST_CODE_SEARCH_LAWYER_OFFICE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", data.getStringExtra("id"));
                    mBundle.putString("lawyerOffice", data.getStringExtra("lawyerOffice"));
                    mIntent.putExtras(mBundle);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void setChoiceItem(String id,String lawyerOffice) {
        // A name is accepted only if it has at least six characters and ends with "所". A
        // six-character name ending in "所" passes. A three-character one gets a toast and the
        // screen stays open.
        if (TextUtils.isEmpty(lawyerOffice) || lawyerOffice.length() < 6 || !lawyerOffice.endsWith("所")) {
            showToast("请选择律所或填写正确律所名称");
            return;
        }
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        // Items picked from the list carry an id. A typed name comes with an empty id, so the
        // result then holds only "lawyerOffice".
        if (StringUtils.noEmpty(id)) {
            mBundle.putString("id", id);
        }
        mBundle.putString("lawyerOffice", lawyerOffice);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
