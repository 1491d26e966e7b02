/*
 * Declares the contract for an OCR screen over RenrilioEditPhoto items. The presenter's
 * recognizePhotos runs recognition on them. The view shows and hides a dialog, gets a success or
 * error callback, and updates the title and the preview selection.
 */
package com.renrilio.fb.module.photo.contract;

import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;

import java.util.ArrayList;

public interface PhotoOCRActivityContract {

    interface View {
        /**
         * 展示对话框
         */
        void showDialog();

        /**
         * 选择的照片变化时
         *
         * @param position
         */
        void onSelectedPhotoChanged(boolean position);

        /**
         * 识别ocr失败
         */
        void onOCRRecognizeError();

        /**
         * ocr识别成功
         */
        void onOCRRecognizeSuccess();


        /**
         * 隐藏对话框
         */
        void dismissDialog();

        /**
         * 改变标题显示
         *
         * @param value
         */
        void changePageTitle(String value);

        /**
         * 改变预览view
         */
        void changePreviewPageSelectedView();

    }

    interface Model {

    }

    /**
     * recognizePhotos here takes an ArrayList, narrower than the List taken by the method of the
     * same name in PhotoEditPreviewActivityContract.
     */
    interface Presenter {
        /**
         * OCR识别
         *
         * @param renrilioEditPhotoList
         */
        void recognizePhotos(ArrayList<RenrilioEditPhoto> renrilioEditPhotoList);
    }

}
