/*
 * Asks for a folder name and reports it to a listener, rejecting empty names and names already in
 * the list passed to initUI. The list travels in the fragment arguments and is read back in
 * onCreateView, and confirm checks the trimmed name against it before the dialog closes.
 */
package com.renrilio.fb.module.photo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renrilio.fb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建文件夹：输入文件夹名称，确定后把名称交给 CreateFolderListener。
 * 名称为空，或与 initUI 传入的文件名重名时，回调 onCreateFolderFail。
 */
public class CreateFolderDialog extends DialogFragment implements View.OnClickListener {

    private EditText mEtFolderName;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    /**
     * Starts as an empty list, so the duplicate check still works when no arguments were set.
     */
    private List<String> mFileNameList = new ArrayList<>();
    private CreateFolderListener mListener;

    public CreateFolderDialog() {

    }

    public void setListener(CreateFolderListener listener) {
        mListener = listener;
    }

    /**
     * Call this before showing the dialog, because it sets the fragment arguments. The list must
     * really be an ArrayList, or the cast throws.
     */
    public void initUI(List<String> fileNameList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("fileNameList", (ArrayList<String>) fileNameList);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_folder_dialog, container, false);
        mEtFolderName = view.findViewById(R.id.et_input_file_name);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // The list is read from the arguments here, so initUI must run before the dialog is shown;
        // because it lives in the arguments, it survives fragment recreation.
        if (getArguments() != null && getArguments().getStringArrayList("fileNameList") != null) {
            mFileNameList = getArguments().getStringArrayList("fileNameList");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
     * The name is trimmed before it is checked and passed on. The dialog closes in every case.
     */
    private void confirm() {
        // Example: "  report " becomes "report", which must then not equal any entry of
        // mFileNameList. The match is exact and case-sensitive.
        String folderName = mEtFolderName.getText().toString().trim();
        // With no listener nothing is reported, but the dialog still closes.
        if (mListener != null) {
            if (TextUtils.isEmpty(folderName)) {
                mListener.onCreateFolderFail("文件夹名称不能为空");
            } else if (mFileNameList.contains(folderName)) {
                mListener.onCreateFolderFail("已存在同名文件：" + folderName);
            } else {
                mListener.onCreateFolderSuccess(folderName);
            }
        }
        dismiss();
    }

    public interface CreateFolderListener {
        void onCreateFolderSuccess(String folderName);

        void onCreateFolderFail(String errorMessage);
    }
}
