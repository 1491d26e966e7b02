/*
 * Declares the contract for a photo edit-preview screen that pages through RenrilioEditPhoto
 * items. The presenter runs automatic recognition, OCR, file renaming and file deletion, and the
 * view gets success and failure callbacks for them. The view also has hooks for dialogs, the
 * title, page selection and index, rotation and deletion. OCR success can arrive either as a plain
 * notice or, through onOCRRecognizeSuccessLocal, with a list of photos.
 */
package com.renrilio.fb.module.photo.contract;

import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.lib.config.AppVariable;

import java.util.ArrayList;
import java.util.List;

public interface PhotoEditPreviewActivityContract {

    interface View {

        /**
         * 自动识别成功
         */
        void onAutoIntelligenceRecognizeSuccess();

        /**
         * 展示对话框
         *
         * @param message
         */
        void showDialog(String message);

        /**
         * 识别失败
         */
        void onAutoIntelligenceRecognizeFail();

        /**
         * ocr识别成功
         */
        void onOCRRecognizeSuccess();

        /**
         * 识别ocr失败
         */
        void onOCRRecognizeError();

        /**
         * 当选择的图片变化时/删除图片时/第一次展示ViewPager时
         */
        void onSelectedPhotoChanged(int position);

        /**
         * 旋转照片
         */
        void rotatePhoto();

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

        /**
         * 改变下方小块显示
         */
        void changePreviewPageSelectedIndex();

        /**
         * 删除照片
         */
        void deletePhoto();

        void onModifyFileNameSuccess(String string);

        void onModifyFileNameFail(String error_name);

        void onDeleteDirSuccess();

        void onDeleteDirFail(String error_msg);

        /**
         * Unlike onOCRRecognizeSuccess, this variant passes the photo list itself.
         */
        void onOCRRecognizeSuccessLocal(List<RenrilioEditPhoto> list);

    }

    interface Model {

    }

    /**
     * AutoIntelligenceRecognize takes a folder id and a case id, each paired with its own
     * AppVariable.FolderType; modifyFileName takes a file path and not an id, and deleteFile takes
     * the id as a string.
     */
    interface Presenter {
        /**
         * 自动智能识别
         */
        void AutoIntelligenceRecognize(ArrayList<RenrilioEditPhoto> renrilioEditPhotos, long dirId, AppVariable.FolderType dirFolderType, long caseId, AppVariable.FolderType caseFolderType);

        /**
         * 图片文件的重命名
         */
        void modifyFileName(String filePath, String newName);

        /**
         * 删除文件
         *
         * @param id
         */
        void deleteFile(String id);

        /**
         * OCR识别
         *
         * @param checkedPhotoList
         */
        void recognizePhotos(List<RenrilioEditPhoto> checkedPhotoList);
    }

}
