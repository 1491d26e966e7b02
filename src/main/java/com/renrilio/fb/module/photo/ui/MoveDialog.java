/*
 * Shows a dialog where the user picks a destination folder from a list and confirms, or asks to
 * create a new folder instead. Callers set the name and id lists through initUI before showing it.
 * onCreateView binds the views, reads those lists and builds a MoveAdapter, whose taps store the
 * chosen id. Confirm hands that id to moveDialogFileListener and closes; with no choice it only
 * shows a toast.
 */
package com.renrilio.fb.module.photo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilio.fb.R;
import com.renrilio.fb.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoveDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.ib_file_add)
    ImageButton mIbFileAdd;
    @BindView(R.id.rv_file_list)
    RecyclerView mRvFileList;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Starts empty so the adapter still has a list if no arguments were set; mFileIdList has no
     * such default.
     */
    private List<String> mFileNameList = new ArrayList<>();
    private List<String> mFileIdList;
    private moveDialogFileListener mListener;
    /**
     * Holds the id last reported by the adapter, and stays null until a row is tapped.
     */
    private String mChoiceFileId;
    private addCreateFileListener mAddCreateFileListener;

    public MoveDialog() {

    }


    public void setListener(moveDialogFileListener listener) {
        mListener = listener;
    }

    public void setAddCreateFileListener(addCreateFileListener addCreateFileListener) {
        mAddCreateFileListener = addCreateFileListener;
    }

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances. They are stored
     * as arguments that onCreateView reads, so this must be called before the dialog view is
     * created.
     */
    public void initUI(List<String> fileNameList, List<String> fileIdList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("fileNameList", (ArrayList<String>) fileNameList);
        bundle.putStringArrayList("fileIdList", (ArrayList<String>) fileIdList);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_dialog, container, false);
        // Binding must come before the two helpers below, because they use the bound views.
        ButterKnife.bind(this, view);
        initListener();
        initRecyclerView();
        return view;
    }

    private void initListener() {
        mIbFileAdd.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    private void initRecyclerView() {
        if (getArguments() != null) {
            mFileNameList = getArguments().getStringArrayList("fileNameList");
            mFileIdList = getArguments().getStringArrayList("fileIdList");
        }
        mRvFileList.setLayoutManager(new LinearLayoutManager(getContext()));
        MoveAdapter moveAdapter = new MoveAdapter(getContext(), mFileNameList, mFileIdList);
        mRvFileList.setAdapter(moveAdapter);
        moveAdapter.setListener(new MoveAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String fileId) {
                mChoiceFileId = fileId;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_file_add:
                // The create request is forwarded if a listener is set, and the dialog closes
                // either way.
                if (mAddCreateFileListener != null) {
                    mAddCreateFileListener.setAddCreateFile();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * @description:确认
     */
    private void confirm() {
        // With no selection the dialog stays open after the toast, so the user can still pick a
        // row.
        if (TextUtils.isEmpty(mChoiceFileId)) {
            ToastUtil.showToast(getContext(), getString(R.string.text_choice_move_choice));
            return;
        }
        if (mListener != null) {
            mListener.setMoveDialogFile(mChoiceFileId);
        }
        dismiss();
    }


    interface moveDialogFileListener {
        void setMoveDialogFile(String fileId);
    }

    interface addCreateFileListener {
        void setAddCreateFile();
    }

}
