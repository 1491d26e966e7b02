/*
 * A dialog fragment for editing a file name. The caller passes the current name through initUI,
 * which stores it in the fragment arguments. onCreateView then binds the views and prefills the
 * input from those arguments. A confirm tap checks the trimmed text and hands a changed name to
 * the registered Listener. Cancel, an unchanged name and a successful hand-off all dismiss the
 * dialog; empty text or the reserved name leaves it open with a toast.
 */
package com.renrilio.fb.module.photo;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renrilio.fb.R;
import com.renrilio.fb.utils.ToastUtil;

public class RenameDialog extends DialogFragment {
    @BindView(R.id.et_input_file_name)
    EditText mEtInputFileName;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private Unbinder mBinder;
    private String mFileName;
    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Call this before the dialog is shown, because initData reads the name back from these
     * arguments, and fragment arguments survive re-creation while plain fields do not.
     */
    public void initUI(String currentName) {
        Bundle bundle = new Bundle();
        bundle.putString("fileName", currentName);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rename_dialog, container, false);
        mBinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        if (getArguments() != null) {
            mFileName = getArguments().getString("fileName");
        }
        mEtInputFileName.setText(mFileName);
        // Puts the cursor after the last character, so typing extends the current name instead of
        // replacing it.
        mEtInputFileName.setSelection(mEtInputFileName.getText().length());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClickViewed(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Whitespace at both ends is dropped before every check, so "  a  " is treated as "a"
            // and input of only spaces counts as empty.
            String trim = mEtInputFileName.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.showToast(getContext(), getString(R.string.text_content_empty));
                return;
            }
            // The fixed name compared here is refused with a toast and the dialog stays open.
            if (trim.equals("临时文件")) {
                ToastUtil.showToast(getContext(), getString(R.string.text_input_my_document));
                return;
            }
            // When the trimmed text equals the original name, the listener is not notified and the
            // dialog simply closes.
            if (mFileName.equals(trim)) {
                dismiss();
            } else {
                if (mListener != null) {
                    mListener.onFileNameListener(trim);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinder.unbind();
    }

    /**
     * On confirm, the implementer receives the trimmed name, and only when it is non-empty,
     * differs from the reserved name and differs from the original.
     */
    public interface Listener {
        void onFileNameListener(String fileName);
    }
}
