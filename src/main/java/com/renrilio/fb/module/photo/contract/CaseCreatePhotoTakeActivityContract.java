/*
 * Declares the view and presenter roles for recognizing photos by path. The presenter's
 * recognizePhoto takes the paths. The view toggles an upload dialog and receives either a result
 * list or an error message. The model role is empty.
 */
package com.renrilio.fb.module.photo.contract;

import java.util.List;

public interface CaseCreatePhotoTakeActivityContract {

    interface View {
        /**
         * 显示上传文件Dialog
         */
        void showUploadFilesDialog();

        /**
         * 隐藏上传文件Dialog
         */
        void dismissUploadFilesDialog();

        /**
         * 识别成功
         */
        void recognizeSuccess(List<String> list);

        /**
         * 识别失败
         *
         * @param errorMsg
         */
        void recognizeFail(String errorMsg);
    }

    interface Model {

    }

    interface Presenter {
        /**
         * 识别图片
         */
        void recognizePhoto(List<String> imgPath);
    }

}
