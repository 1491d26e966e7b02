/*
 * Declares the same upload contract as TakePhotoActivityContract, built around
 * TakePhotoActivityUploadFilesBean, plus onUploadFilesSuccess_v2, a success callback that carries
 * no bean. The view builds the per-photo AddFileReqBean, the upload bundle and both create-folder
 * requests. The presenter's uploadFiles sends the bundle, and failure comes back as an error
 * message.
 */
package com.renrilio.fb.module.photo.contract;

import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;

public interface TakePhotoMainNewActivityContract {

    interface View {

        /**
         * 转到下一页
         *
         * @param bean
         */
        void toEditPage(TakePhotoActivityUploadFilesBean bean);

        /**
         * 显示上传文件Dialog
         */
        void showUploadFilesDialog();

        /**
         * 隐藏上传文件Dialog
         */
        void dismissUploadFilesDialog();

        /**
         * 上传文件成功
         */
        void onUploadFilesSuccess(TakePhotoActivityUploadFilesBean uploadBean);

        /**
         * v2上传文件成功
         */
        void onUploadFilesSuccess_v2();

        /**
         * 上传文件失败
         *
         * @param errorMsg
         */
        void onUploadFilesFail(String errorMsg);

        /**
         * 构建-上传图片参数
         *
         * @param photoName
         * @param photoPath
         * @param dirId
         */
        AddFilesReqBean.AddFileReqBean constructAddFilesReqBean(String photoName, String photoPath, long dirId);

        /**
         * 构建-请求参数
         */
        TakePhotoActivityUploadFilesBean constructUploadFilesReqBean();

        /**
         * 构建-创建文件夹-请求参数
         */
        CreateFolderReqBean constructNewUploadFolderReqBean();

        /**
         * 构建-取证上传-请求参数
         */
        CreateFolderReqBean constructEvidenceUploadFolderReqBean();
    }

    interface Model {

    }

    interface Presenter {

        /**
         * 取证上传
         *
         * @param bean
         */
        void uploadFiles(TakePhotoActivityUploadFilesBean bean);
    }

}
