/*
 * Lists cases page by page in a dialog so the user can pick one to link, then passes the choice to
 * a Listener. initData creates the presenter and the adapter and sets up pull-to-refresh. A
 * refresh starts again at page 0 and a load-more asks for the next page. The presenter answers
 * through onGetCasesSuccess or onGetCasesFail. A list tap only stores the chosen name and id;
 * confirm sends them and closes the dialog, and cancel just closes it.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppDialogRefreshFragment;
import com.renrilio.fb.module.photo.contract.RelevanceCaseDialogContract;
import com.renrilio.fb.module.photo.presenter.RelevanceCaseDialogPresenter;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.lib.data.http.bean.RelevanceCaseBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RelevanceCaseDialog extends AppDialogRefreshFragment implements RelevanceCaseDialogContract.View, View.OnClickListener
{
    public interface Listener {
        void onCaseSelected(long caseId, String caseName);

    }

    public Listener mListener;

    private RelevanceCaseDialogPresenter        mPresenter;
    /**
     * The adapter shares this list, so results are added here and the adapter is then notified.
     */
    private List<RelevanceCaseBean.CaseAttrListBean> mBeans = new ArrayList<>();
    private RelevanceAdapter mAdapter;

    private String mCaseName;
    private long mCaseId;


    @BindView(R.id.tv_relevance_cancel)
    TextView tvRelevanceCancel;
    @BindView(R.id.tv_relevance_confirm)
    TextView tvRelevanceConfirm;

    /**
     * Zero-based page index sent with each request. The callbacks also read it to tell a refresh
     * from a load-more.
     */
    private int pageNum = 0;
    private int limit = 10;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    protected void initData() {
        // Both null checks keep the existing presenter and adapter if initData runs again, so rows
        // already loaded stay.
        if (mPresenter == null) {
            mPresenter = new RelevanceCaseDialogPresenter(getContext(), this);
        }
        if (mAdapter == null) {
            mAdapter = new RelevanceAdapter(getContext(), mBeans);
        }
        recyclerView_rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_rcv.setAdapter(mAdapter);
        refresh_trl.setAutoLoadMore(true);
        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh starts again from the first page. For example, after pages 0 to 2 the
                // next request is getCases(10, 0).
                pageNum = 0;
                mPresenter.getCases(limit, pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The counter goes up before the request, and onGetCasesFail takes it back down if
                // the request fails.
                pageNum++;
                mPresenter.getCases(limit, pageNum);
            }
        });

        // Starts a refresh at once, so the first page loads as soon as the dialog opens.
        refresh_trl.startRefresh();
        tvRelevanceCancel.setOnClickListener(this);
        tvRelevanceConfirm.setOnClickListener(this);
        mAdapter.setListener(new RelevanceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String caseName, long caseId) {
                // Only records the choice; nothing is reported until confirm is pressed.
                mCaseName = caseName;
                mCaseId = caseId;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_relevance_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_relevance_confirm) {
            // Before any row is tapped mCaseName is still null, so a toast is shown and the dialog
            // stays open.
            if (mCaseName == null || mCaseId < 0) {
                ToastUtil.showToast(getContext(), "未选中要关联的案件");
                return;
            }
            if (mListener != null) {
                mListener.onCaseSelected(mCaseId, mCaseName);
            }
            dismiss();
        }
    }

    @Override
    protected void destroyObj() {
        mPresenter = null;
    }

    @Override
    public void onGetCasesSuccess(RelevanceCaseBean r) {
        // Page 0 replaces the whole list and later pages are added to the end. For example, 10
        // rows from page 0 plus 10 from page 1 gives 20.
        if (pageNum == 0) {
            refresh_trl.finishRefreshing();
            mBeans.clear();
        } else {
            refresh_trl.finishLoadmore();
        }
        // A null response or list still stops the spinner and leaves the rows unchanged.
        if (r != null && r.getCaseAttrList() != null) {
            mBeans.addAll(r.getCaseAttrList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCasesFail(String error) {
        if (pageNum == 0) {
            refresh_trl.finishRefreshing();
        } else {
            // Taking back the increment means the next load-more asks for the same page again.
            pageNum--;
            refresh_trl.finishLoadmore();
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fragment_relevance_dialog;
    }
}
