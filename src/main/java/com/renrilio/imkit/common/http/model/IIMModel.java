package com.renrilio.imkit.common.http.model;

import android.content.Context;

import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseResBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsResBean;
import com.renrilio.imkit.common.http.bean.IMUserDetailInfo;
import com.renrilio.imkit.common.http.bean.IMWritPreviewReqBean;
import com.renrilio.imkit.common.http.bean.IMWritPreviewResBean;
import com.renrilio.imkit.common.http.bean.IMWritPreviewResBean2;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;
import com.renrilio.imkit.common.http.bean.IMWritResBean;
import com.renrilio.imkit.common.http.bean.LawyerInfoBean;

/**
 * Asynchronous requests for the IM module. Each call reports back through its own listener, with
 * either a success callback or a fail callback. In IMModel a null listener still sends the
 * request, but the result is dropped.
 */
public interface IIMModel {

    /**
     * 获取目录个人、团队目录和收藏
     * @param context context
     * @param params params
     * @param getDirsListener getDirsListener
     */
    void getDirs(Context context, IMDirsReqBean params, getDirsListener getDirsListener);
    /**
     * 获取案件
     * @param context context
     * @param params params
     * @param getCasesListener getCasesListener
     */
    void getCases(Context context, IMCaseReqBean params, getCasesListener getCasesListener);
    /**
     * 获取文书
     * @param context context
     * @param params params
     * @param getWritsListener getWritsListener
     */
    void getWrits(Context context, IMWritReqBean params, getWritsListener getWritsListener);
    /**
     * 获取文书的预览
     * @param context context
     * @param params params
     * @param getWritPreviewHtmlListener getWritPreviewHtmlListener
     */
    void getWritPreviewHtml(Context context, IMWritPreviewReqBean params, getWritPreviewHtmlListener getWritPreviewHtmlListener);
    /**
     * 获取文书的预览
     * @param context context
     * @param params params
     * @param getWritPreviewHtmlListener getWritPreviewHtmlListener
     */
    void getWritPreviewHtml2(Context context, IMWritPreviewReqBean params, getWritPreviewHtmlListener2 getWritPreviewHtmlListener);
    /**
     * 获取文书的预览
     * @param context context
     * @param params params
     * @param getWritPreviewListener getWritPreviewListener
     */
    void getWritPreview(Context context, IMWritPreviewReqBean params, getWritPreviewListener getWritPreviewListener);

    /**
     * 获取用户的详细信息
     * @param context context
     * @param userId userId
     * @param groupId groupId
     * @param listener listener
     */
    void getUserDetailInfo(Context context, String userId,String groupId, getUserDetailInfoListener listener);
    /**
     * caseId is passed here as a String. The lawyer result goes to getLawyerInfoListener, whose
     * fail callback carries no message.
     */
    void getLawyerInfo(Context context, String caseId, getLawyerInfoListener lawyerInfoListener);
    /**
     * 获取用户的案件证据目录
     * @param context context
     * @param params params
     * @param getCaseEvidenceFolderIdListener getCaseEvidenceFolderIdListener
     */
    void getCaseEvidenceFolderId(Context context, IMCaseEvidenceFolderIdReqBean params, getCaseEvidenceFolderIdListener getCaseEvidenceFolderIdListener);

    /**
     * 获取个人目录
     * @param context context
     * @param listener listener
     */
    void getMyDir(Context context,onGetMyDirListener listener);


    interface getDirsListener {
        void onGetDirsSuccess(IMDirsResBean getDirBean);
        void onGetDirsFail(String msg);
    }

    interface getCasesListener {
        void onGetCasesSuccess(IMCaseResBean getCasesBean);
        void onGetCasesFail(String msg);
    }

    interface getWritsListener {
        void onGetWritsSuccess(IMWritResBean getWritBean);
        void onGetWritsFail(String msg);
    }

    /**
     * The fail callback's msg is the exception message, which may be null.
     */
    interface getWritPreviewHtmlListener {
        void onGetWritPreviewHtmlSuccess(IMWritPreviewResBean getWritPreviewHtmlBean);
        void onGetWritPreviewHtmlFail(String msg);
    }

    /**
     * Method names match getWritPreviewHtmlListener, and only the success bean type differs. A
     * class implementing both listeners shares a single onGetWritPreviewHtmlFail and cannot tell
     * which request failed.
     */
    interface getWritPreviewHtmlListener2 {
        void onGetWritPreviewHtmlSuccess(IMWritPreviewResBean2 getWritPreviewHtmlBean);
        void onGetWritPreviewHtmlFail(String msg);
    }

    /**
     * Receives the same IMWritPreviewResBean type as getWritPreviewHtmlListener, under different
     * method names.
     */
    interface getWritPreviewListener {
        void onGetWritPreviewSuccess(IMWritPreviewResBean getWritPreviewBean);
        void onGetWritPreviewFail(String msg);
    }

    interface getUserDetailInfoListener {
        void onGetUserDetailInfoSuccess(IMUserDetailInfo userDetailInfo);
        void onGetUserDetailInfoFail(String msg);
    }

    /**
     * Failure is reported without a reason.
     */
    interface getLawyerInfoListener{
        void onGetLawyerInfoSuccess(LawyerInfoBean lawyerInfoBean);
        void onGetLawyerInfoFail();
    }

    /**
     * Success hands over only the folder id rather than the whole response bean. Failure carries
     * no reason.
     */
    interface getCaseEvidenceFolderIdListener {
        void onGetCaseEvidenceFolderIdSuccess(long evidenceFolderId);
        void onGetCaseEvidenceFolderIdFail();
    }

    /**
     * Success receives the whole IMDirsResBean, in the same bean type getDirsListener uses.
     */
    interface onGetMyDirListener {
        <T extends IMDirInfo> void onGetMyDirSuccess(IMDirsResBean dirsResBean);
        void onGetMyDirFail(String msg);
    }
}
