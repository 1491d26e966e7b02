/*
 * A dialog that lists seven fixed education levels in a RecyclerView. Tapping a row sends that
 * row's text to the listener and then closes the dialog. onCreateView inflates the layout and
 * finds the list, and initView then refills mData and attaches the adapter.
 */
package com.renrilio.fb.module.mine.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EducationDialog extends DialogFragment {
    private RecyclerView mRecyclerView;
    private List<String> mData = new ArrayList<>();
    private CommonAdapter<String> mAdapter;
    private EducationListener mListener;

    public void setListener(EducationListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_education_dialog, container, false);
        mRecyclerView = view.findViewById(R.id.rv);
        initView();
        return view;
    }

    private void initView() {
        // Clearing the list first keeps the seven entries from being added twice when onCreateView
        // runs again for the same fragment.
        mData.clear();
        mData.add("无");
        mData.add("大专以下");
        mData.add("大专");
        mData.add("本科");
        mData.add("研究生");
        mData.add("博士");
        mData.add("其他");
        // The adapter is built only on the first call, and later calls attach that same adapter to
        // the newly inflated RecyclerView.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<String>(getContext(), R.layout.item_education, mData) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.tv_education_name, s);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener set, a tap does nothing and the dialog stays open.
                            if (mListener != null) {
                                mListener.setChoiceEducation(s);
                                dismiss();
                            }
                        }
                    });
                }
            };
        }
        // The layout manager is set every time because mRecyclerView is a new view from the latest
        // inflation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public interface EducationListener {
        void setChoiceEducation(String education);
    }
}
