/*
 * A dialog that asks the user for a label text and hands it back through CustomLabelListener.
 * Butter Knife binds the input field and two buttons in onCreateView, and initData then routes
 * both button clicks to onClick. Cancel just dismisses. Confirm trims the input, shows a toast and
 * keeps the dialog open if the result is empty, and otherwise passes the text to the listener set
 * through setListener before dismissing.
 */
package com.renrilio.fb.module.mine.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilio.fb.R;
import com.renrilio.fb.utils.ToastUtil;

/**
 * 自定义标签dialog
 */

public class CustomLabelDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.et_input_name)
    EditText mEtInputName;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private CustomLabelListener mListener;

    public void setListener(CustomLabelListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_label_dialog, container, false);
        // Binding has to come before initData, because initData uses mTvCancel and mTvConfirm,
        // which are null until they are bound.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The input is trimmed first, so input made only of spaces counts as empty and
                // triggers the toast.
                String content = mEtInputName.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(getContext(),getString(R.string.text_label_null));
                } else {
                    if (mListener != null) {
                        mListener.confirmContent(content);
                    }
                    // The dialog closes even when no listener is set, and in that case the typed
                    // text is dropped.
                    dismiss();
                }
                break;
        }
    }

    public interface CustomLabelListener {
        void confirmContent(String content);
    }
}
