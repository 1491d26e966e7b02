/*
 * Offers three export formats and passes the chosen code to a listener before closing; cancel
 * closes without calling the listener.
 */
package com.renrilio.fb.module.photo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.renrilio.fb.R;

/**
 * 选择识别结果的导出格式。点选一种格式后关闭，并把格式交给 ExportFormatListener：
 * 0 PDF，1 Excel，2 图片(JPG)。
 */
public class ExportFormatDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These values are what getExportFormat receives, so the caller must read the same numbers.
     */
    private static final int FORMAT_PDF = 0;
    private static final int FORMAT_EXCEL = 1;
    private static final int FORMAT_JPG = 2;

    private ExportFormatListener mListener;

    public ExportFormatDialog() {

    }

    public void setListener(ExportFormatListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_format_dialog, container, false);
        view.findViewById(R.id.tv_export_pdf).setOnClickListener(this);
        view.findViewById(R.id.tv_export_excel).setOnClickListener(this);
        view.findViewById(R.id.tv_export_jpg).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_export_pdf:
                onFormatSelected(FORMAT_PDF);
                break;
            case R.id.tv_export_excel:
                onFormatSelected(FORMAT_EXCEL);
                break;
            case R.id.tv_export_jpg:
                onFormatSelected(FORMAT_JPG);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The listener is called before dismiss; with no listener set, the dialog only closes.
     */
    private void onFormatSelected(int mode) {
        if (mListener != null) {
            mListener.getExportFormat(mode);
        }
        dismiss();
    }

    public interface ExportFormatListener {
        void getExportFormat(int mode);
    }
}
