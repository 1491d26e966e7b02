/*
 * Dialog that lets the user type a case reason and then pick a matching suggestion from the
 * server. Each text change empties the suggestion list and passes any non-blank trimmed text to
 * the presenter, which answers through caseReasonSuccess or caseReasonFail. Tapping a suggestion
 * hands its name to the choice listener and closes the dialog. The screen size is read in
 * onCreateView and used in onResume to size the window.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrilio.fb.R;
import com.renrilio.fb.module.tools.contract.CaseReasonDialogFragmentContract;
import com.renrilio.fb.module.tools.presenter.CaseReasonDialogFragmentPresenter;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.lib.data.http.bean.CaseReasonResBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CaseReasonDialogFragment extends DialogFragment implements CaseReasonDialogFragmentContract.View {
    @BindView(R.id.et_input_case_reason)
    EditText mEtInputCaseReason;
    @BindView(R.id.rv_case_reason)
    RecyclerView mRvCaseReason;
    private Unbinder mUnbinder;
    private List<CaseReasonResBean.DataBean> mDataBeans = new ArrayList<>();
    private CommonAdapter mCaseReasonAdapter;
    /**
     * If no listener is set, tapping a suggestion does nothing and the dialog stays open.
     */
    private choiceListener mListener;
    private CaseReasonDialogFragmentPresenter mPresenter;
    /**
     * dialog不能全屏，设置参数
     */
    private int mWidths;
    private int mHeight;

    public void setChoiceListener(choiceListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_case_reason_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Reads the display size through the host activity, so the fragment has to be attached
        // when this runs.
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
        // The window is sized to ten-elevenths of the screen width and three-fifths of its height,
        // using integer division. For a 1080×1920 screen that gives 981×1152.
        getDialog().getWindow().setLayout((mWidths*10)/11, (mHeight*3)/5);
    }

    protected void initData() {

        // The presenter is created only once, the first time initData runs.
        if (mPresenter==null){
            mPresenter = new CaseReasonDialogFragmentPresenter(getContext(),this);
        }
        mEtInputCaseReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String caseName = s.toString().trim();
                // The list is emptied before the presenter is asked for new matches, so
                // suggestions for earlier text are removed. Blank text leaves the list empty.
                mDataBeans.clear();
                mCaseReasonAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(caseName)) {
                    mPresenter.setInputCaseName(caseName);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter is created once over mDataBeans, so changes to that list appear after
        // notifyDataSetChanged.
        if (mCaseReasonAdapter == null) {
            mCaseReasonAdapter = new CommonAdapter<CaseReasonResBean.DataBean>(getContext(), R.layout.item_court, mDataBeans) {
                @Override
                protected void convert(ViewHolder holder, CaseReasonResBean.DataBean item, int position) {
                    holder.setText(R.id.tv_court_name, item.getName());
                    // The click listener is attached again on every bind and captures the item
                    // currently bound to that row.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mListener != null) {
                                mListener.onChoice(item.getName());
                                dismiss();
                            }
                        }
                    });
                }
            };

        }
        mRvCaseReason.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvCaseReason.setAdapter(mCaseReasonAdapter);
    }

    @Override
    public void caseReasonSuccess(CaseReasonResBean reasonResBean) {
        // Results are appended, not replaced, relying on the list having been cleared on the
        // preceding text change.
        mDataBeans.addAll(reasonResBean.getData());
        mCaseReasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void caseReasonFail(String msg) {
        ToastUtil.showToast(getContext(),msg);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView.
        mUnbinder.unbind();
        if (mPresenter!=null){
            mPresenter=null;
        }
    }

    public interface choiceListener {
        void onChoice(String reason);

    }
}
