package com.renrilio.fb.module.photo.contract;

import java.util.List;

/**
 * Contract for showing OCR results and exporting them.
 */
public interface PhotoOCRResultActivityContract {

    /**
     * onOCRExportSuccess receives the response as Object, so handlers must cast it.
     */
    interface View {
        void onSelectedPhotoChanged();

        /**
         * 改变标题显示
         */
        void changePageTitle();

        /**
         * 改变下方小块显示
         */
        void changePageIndexDisplay();

        /**
         * 导出OCR成功
         *
         * @param responseBean
         */
        void onOCRExportSuccess(Object responseBean);

        /**
         * 导出OCR失败
         *
         * @param error_msg
         */
        void onOCRExportFail(String error_msg);
    }

    interface Model {

    }

    /**
     * ExportOcrResult takes one dir id and a list of OCR file ids. ExportOcrResultPath also takes
     * content, with a list for dirId and a single String for ocrFileIds.
     */
    interface Presenter {

        /**
         * 导出OCR结果
         *
         * @param fileName
         * @param dirId
         * @param ocrFileIds
         */
        void ExportOcrResult(String fileName, String dirId, List<String> ocrFileIds);

        /**
         * 导出OCR结果位置
         *
         * @param content
         * @param fileName
         * @param dirId
         * @param ocrFileIds
         */
        void ExportOcrResultPath(String content, String fileName, List<String> dirId, String ocrFileIds);

    }

}
