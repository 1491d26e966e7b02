/*
 * Declares the file-step contract: the presenter analyses indictment images, merges image hashes
 * into a PDF, and uploads local files to get file records. The view receives a success or a fail
 * callback for each of these, and it shows or dismisses a waiting dialog and reports the step
 * number. The model interface declares nothing.
 */
package com.renrilio.fb.module.tools.contract;

import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;

import java.io.File;
import java.util.List;

public interface RegisterFileContract {
    interface View {
        void onAnalyseIndictmentSuccess(AnalyseIndictmentResBean bean);

        void onAnalyseIndictmentFail(String message);

        void onImageToPDFSuccess(String fileName, String hash);

        void onImageToPDFFail(String message);

        void onQiNiuTokenSuccess(List<AddFilesResBean.FileBean> fileBean);

        void onQiNiuTokenFail(String message);

        void showDialog(String message);

        void dismissDialog();

        void stepProgress(int step);
    }

    interface Model {

    }

    interface Presenter {
        void AnalyseIndictment(List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> list);

        void imageToPDF(String fileName, List<String> hashs);

        void getQiNiuToken(List<File> files);
    }
}
