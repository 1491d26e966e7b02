/*
 * Shows one level of a file and folder picker inside a host activity and loads its entries through
 * a presenter. The arguments choose the source page and the parent folder and case.
 * Pull-to-refresh and load-more reset or advance pageNum and call requestDirs, which builds the
 * request that page needs. The presenter answers through the onGetDirs callbacks, which update the
 * entry list, redraw the adapter and stop the indicator. The host activity must implement
 * FileClickListener, because both item delegates report file selection and folder taps to it and
 * ask it for the checked state.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.base.LibBaseFragment;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;
import com.renrilio.imkit.session.contract.IMBaseSelectFileFragmentContract;
import com.renrilio.imkit.session.presenter.IMBaseSelectFileFragmentPresenter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IMBaseSelectFileFragment extends LibBaseFragment implements IMBaseSelectFileFragmentContract.View {

    public static final String EXTRA_DIRECTORY_UUID = "extra_directory_uuid";
    public static final String EXTRA_CASE_UUID = "extra_case_uuid";
    public static final String EXTRA_ACTION_PAGE = "extra_action_page";

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refresh_trl;

    MultiItemTypeAdapter<IMDirInfo> evidenceAdapter;
    /**
     * Backing list handed to the adapter when it is built; it is cleared and refilled in place
     * rather than replaced, and the adapter is notified afterwards.
     */
    private List<IMDirInfo> mEvidences = new ArrayList<>();

    private ProgressLayout mRefreshHeader;
    private IMBaseSelectFileFragmentPresenter mPresenter;

    //分页参数
    private int pageNum = 0;
    /**
     * Page size sent with the folder and case requests; each page asks for up to 100 entries.
     */
    private int pageLimit = 100;
    /**
     * Both ids stay 0 when the arguments do not carry them, and that 0 is then sent as the parent
     * id or case id.
     */
    private long dirID = 0;
    private long caseID = 0;

    private IMBaseSelectFileActivity.ActionPage mCurrentActionPage;
    private FileClickListener mFileClickListener;
    /**
     * Implemented by the host activity, which keeps the selection: delegates ask it whether an id
     * is checked and report additions, removals and folder navigation to it.
     */
    interface FileClickListener {
        void onFileAdded(IMDirInfo dirInfo);

        void onFileRemoved(IMDirInfo dirInfo);

        void onFolderClicked(long dirID, String title);

        void onEvidenceCaseFolderClicked(long dirID, String title, long caseID);

        void onWritCaseFolderClicked(long caseID, String title);

        List<IMDirInfo> getSelectedEvidences();

        boolean isChecked(long dirID);
    }

    /**
     * Always stores the folder id, and never a case id, so caseID keeps its default of 0 for
     * fragments built this way.
     */
    public static IMBaseSelectFileFragment getInstance(long dirID, IMBaseSelectFileActivity.ActionPage currentActionPage) {
        IMBaseSelectFileFragment fragment = new IMBaseSelectFileFragment();

        Bundle args = new Bundle();
        args.putLong(EXTRA_DIRECTORY_UUID, dirID);
        args.putSerializable(EXTRA_ACTION_PAGE, currentActionPage);
        fragment.setArguments(args);

        return fragment;
    }

    public static IMBaseSelectFileFragment getInstance(long dirID, long caseID, IMBaseSelectFileActivity.ActionPage currentActionPage) {
        IMBaseSelectFileFragment fragment = new IMBaseSelectFileFragment();

        Bundle args = new Bundle();
        // -1 means "not given": the key is left out, and decodeArguments then keeps the field at
        // 0, e.g. getInstance(-1, 5, page) gives dirID 0 and caseID 5.
        if (dirID != -1) {
            args.putLong(EXTRA_DIRECTORY_UUID, dirID);
        }

        if (caseID != -1) {
            args.putLong(EXTRA_CASE_UUID, caseID);
        }

        args.putSerializable(EXTRA_ACTION_PAGE, currentActionPage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // FileClickListener.
        mFileClickListener = (FileClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFileClickListener = null;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_p2p_file_fragment;
    }

    @Override
    protected void initView() {
        refresh_trl = findView(R.id.refreshLayout_trl);
        recyclerView = findView(R.id.recyclerView_rcv);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initObj() {
        // Each object is built only while its field is null, so repeated calls reuse it;
        // destroyObj nulls the fields so they are rebuilt next time.
        if (mRefreshHeader == null) {
            mRefreshHeader = new ProgressLayout(mContext);
            mRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        }

        if (mPresenter ==null){
            mPresenter = new IMBaseSelectFileFragmentPresenter(this.mActivity,mContext,this);
        }

        if (evidenceAdapter == null) {
            evidenceAdapter = new MultiItemTypeAdapter<>(mContext, mEvidences);
            // The delegates keep the listener reference held at this moment, so onAttach must have
            // set it before the adapter is first built; nulling the field in onDetach does not
            // reach them.
            evidenceAdapter.addItemViewDelegate(new IMBaseSelectFileItemDelagate(mContext,mFileClickListener));
            evidenceAdapter.addItemViewDelegate(new IMBaseSelectFolderItemDelagate(mContext,mFileClickListener));
        }
    }

    @Override
    protected void destroyObj() {
        if (mRefreshHeader != null) {
            mRefreshHeader = null;
        }

        if (mPresenter !=null){
            mPresenter = null;
        }

        if (evidenceAdapter != null) {
            evidenceAdapter = null;
        }
    }

    @Override
    protected void setCallBack() {
        // Relies on the adapter created in initObj being present already.
        recyclerView.setAdapter(evidenceAdapter);

        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh turns load-more back on, which onGetDirsSuccessWithNoMoreData may have
                // turned off, and restarts from page 0.
                refresh_trl.setEnableLoadmore(true);
                pageNum = 0;
                requestDirs();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // onGetDirsFail steps this back if the request fails.
                pageNum++;
                requestDirs();
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void decodeArguments() {
        if (getArguments() != null) {
            // Each value is read only when its key is present, so absent keys leave the field
            // defaults in place.
            if (getArguments().containsKey(EXTRA_DIRECTORY_UUID)) dirID = getArguments().getLong(EXTRA_DIRECTORY_UUID);
            if (getArguments().containsKey(EXTRA_CASE_UUID)) caseID = getArguments().getLong(EXTRA_CASE_UUID);
            if (getArguments().containsKey(EXTRA_ACTION_PAGE))
                mCurrentActionPage = (IMBaseSelectFileActivity.ActionPage) getArguments().getSerializable(EXTRA_ACTION_PAGE);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        refresh_trl.setHeaderView(mRefreshHeader);
        refresh_trl.setFloatRefresh(true);
        refresh_trl.setOverScrollRefreshShow(false);
        refresh_trl.setHeaderHeight(140.0F);
        refresh_trl.setMaxHeadHeight(240.0F);
        refresh_trl.setOverScrollHeight(200.0F);
        // Load-more starts off and is only enabled by the first refresh.
        refresh_trl.setEnableLoadmore(false);
        refresh_trl.setAutoLoadMore(false);
        setRecyclerViewDefaultItem(mContext, recyclerView);
        // Starts the first load through the onRefresh listener registered in setCallBack.
        refresh_trl.startRefresh();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void visibleNoDataView(boolean b) {

    }

    @Override
    public void dismissLoading() {
        // pageNum tells which gesture is pending: 0 means a refresh, anything higher a load-more.
        // Nothing is touched once the activity is gone.
        if (mActivity != null && !mActivity.isDestroyed()) {
            if (pageNum == 0) {
                refresh_trl.finishRefreshing();
            } else {
                refresh_trl.finishLoadmore();
            }
        }
    }

    @Override
    public void requestDirs() {
        // Chooses the presenter call by the action page. If the page is null or matches none of
        // these, no request is made.
        if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.Writ) {
            mPresenter.getMyCases(mContext, constructGetCasesReqBean());
        } else if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.CaseWrit) {
            mPresenter.getWrits(mContext, constructGetWritReqBean());
        } else if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.CaseEvidence) {
            mPresenter.getCaseEvidence(mContext, constructGetDirsReqBean());
        } else if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.Evidence) {
            mPresenter.getMyEvidences(mContext, caseID, constructGetDirsReqBean());
        } else if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.TempDir) {
            mPresenter.getTempDirs(mContext, constructGetDirsReqBean());
        } else if (mCurrentActionPage == IMBaseSelectFileActivity.ActionPage.NormalDir) {
            mPresenter.getNormalDirs(mContext, constructGetDirsReqBean());
        }
    }

    @Override
    public IMDirsReqBean constructGetDirsReqBean() {
        //create params

        IMDirsReqBean filter = new IMDirsReqBean();
        // The account id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException.
        filter.setUserId(Integer.parseInt(LibBaseApplication.getInstance().getAccountId()));
        filter.setPid(dirID);
        filter.setPage(pageNum);
        filter.setSize(pageLimit);
        return filter;
    }

    @Override
    public IMCaseReqBean constructGetCasesReqBean() {
        //create params

        IMCaseReqBean filter = new IMCaseReqBean();
        filter.setLimit(pageLimit);
        filter.setPageNum(pageNum);
        return filter;
    }

    @Override
    public IMWritReqBean constructGetWritReqBean() {
        //create params

        IMWritReqBean filter = new IMWritReqBean();
        // Carries only the case id and a fixed style, with no page or size.
        filter.setCaseId(caseID);
        filter.setStyle(1);
        return filter;
    }

    @Override
    public void onGetDirsSuccess(List<IMDirInfo> list) {
        dismissLoading();
        // A refresh (pageNum 0) replaces the shown list. A load-more appends only on the Writ page,
        // the one request that sends paging; the others answer with the whole list every time. A
        // null or empty response adds nothing and calls the no-data hook.
        if (pageNum == 0 || mCurrentActionPage != IMBaseSelectFileActivity.ActionPage.Writ) {
            mEvidences.clear();
        }
        if (list != null && list.size() > 0) {
            mEvidences.addAll(list);
        } else {
            onGetDirsSuccessWithNoData();
        }
        if (evidenceAdapter != null) {
            evidenceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDirsSuccessWithNoData() {
    }

    @Override
    public void onGetDirsSuccessWithNoMoreData() {
        // Load-more stays off until the next pull-to-refresh turns it back on.
        refresh_trl.setEnableLoadmore(false);
        showInfoSnackBar("没有更多数据了！", -1);
    }

    @Override
    public void onGetDirsFail(String errorMsg) {
        // A failure stops the indicator, then a failed load-more steps back so the same page is
        // requested again. The current list stays as it is.
        dismissLoading();
        if (pageNum > 0) pageNum--;
    }
}
