/*
 * Implements each IIMModel request in the same way: RtHttp is bound to the caller's Context with
 * setShowWaitingDialog(false), given the Flowable that IMModelApi builds for that request, and
 * subscribed with an ApiSubscriber that forwards the outcome to the listener passed in. Success
 * reaches the listener's success callback from onNext, and an error reaches its fail callback from
 * onError, after ApiSubscriber's own onError has run. No state is kept between calls, so results
 * come back only through the listeners, never as return values.
 */
package com.renrilio.imkit.common.http.model;

import android.content.Context;

import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.brirofen.utils.LibBaseUtils;
import com.renrilio.imkit.common.http.api.IMModelApi;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdResBean;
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
 * Has no fields, and every method builds a fresh RtHttp chain and anonymous subscriber, so one
 * instance can be reused across calls.
 */
public class IMModel implements IIMModel {
    @Override
    public void getDirs(Context context, IMDirsReqBean params, getDirsListener mListener) {
        // Each method in this class passes false to setShowWaitingDialog, so any progress display
        // is left to the caller.
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getDirs(params))
                .subscriber(new ApiSubscriber<IMDirsResBean>() {
                    // The parsed IMDirsResBean is handed on unchanged; the bean itself is not
                    // checked before it reaches onGetDirsSuccess.
                    @Override
                    public void onNext(IMDirsResBean getDirBean) {
                        // A null listener is allowed: when LibBaseUtils.noNull rejects it, the
                        // response is dropped, yet the request has still been sent.
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetDirsSuccess(getDirBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs before the listener is consulted, so ApiSubscriber's
                        // own error handling happens even when no listener was given; the listener
                        // then receives only t.getMessage(), which can be null for a Throwable
                        // created without a message.
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetDirsFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getCases(Context context, IMCaseReqBean params, getCasesListener mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getCases(params))
                .subscriber(new ApiSubscriber<IMCaseResBean>() {
                    @Override
                    public void onNext(IMCaseResBean getCasesBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetCasesSuccess(getCasesBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetCasesFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getWrits(Context context, IMWritReqBean params, getWritsListener mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getWrits(params))
                .subscriber(new ApiSubscriber<IMWritResBean>() {
                    @Override
                    public void onNext(IMWritResBean getWritBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritsSuccess(getWritBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritsFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getWritPreviewHtml(Context context, IMWritPreviewReqBean params, getWritPreviewHtmlListener mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getWritPreviewHtml(params))
                .subscriber(new ApiSubscriber<IMWritPreviewResBean>() {
                    @Override
                    public void onNext(IMWritPreviewResBean getWritPreviewHtmlBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewHtmlSuccess(getWritPreviewHtmlBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewHtmlFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getWritPreviewHtml2(Context context, IMWritPreviewReqBean params, getWritPreviewHtmlListener2 mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getWritPreviewHtml2(params))
                .subscriber(new ApiSubscriber<IMWritPreviewResBean2>() {
                    @Override
                    public void onNext(IMWritPreviewResBean2 getWritPreviewHtmlBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewHtmlSuccess(getWritPreviewHtmlBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewHtmlFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getWritPreview(Context context, IMWritPreviewReqBean params, getWritPreviewListener mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getWritPreviewHtml(params))
                .subscriber(new ApiSubscriber<IMWritPreviewResBean>() {
                    @Override
                    public void onNext(IMWritPreviewResBean getWritPreviewHtmlBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewSuccess(getWritPreviewHtmlBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            mListener.onGetWritPreviewFail(t.getMessage());
                        }
                    }
                });

    }

    @Override
    public void getUserDetailInfo(Context context, String userId,String groupId, getUserDetailInfoListener listener) {
        // userId and groupId are passed to IMModelApi.getDetailInfo without any check here.
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getDetailInfo(userId,groupId))
                .subscriber(new ApiSubscriber<IMUserDetailInfo>() {
                    @Override
                    public void onNext(IMUserDetailInfo userDetailInfo) {
                        if (LibBaseUtils.noNull(listener)) {
                            listener.onGetUserDetailInfoSuccess(userDetailInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(listener)) {
                            listener.onGetUserDetailInfoFail(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getLawyerInfo(Context context, String caseId, getLawyerInfoListener lawyerInfoListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getLawyerInfo(caseId))
                .subscriber(new ApiSubscriber<LawyerInfoBean>() {
                    @Override
                    public void onNext(LawyerInfoBean lawyerInfoBean) {
                        if (LibBaseUtils.noNull(lawyerInfoListener)){
                            lawyerInfoListener.onGetLawyerInfoSuccess(lawyerInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (LibBaseUtils.noNull(lawyerInfoListener)){
                            lawyerInfoListener.onGetLawyerInfoFail();
                        }
                    }
                });
    }

    @Override
    public void getCaseEvidenceFolderId(Context context, IMCaseEvidenceFolderIdReqBean params, getCaseEvidenceFolderIdListener mListener) {
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getCaseEvidenceFolderId(params))
                .subscriber(new ApiSubscriber<IMCaseEvidenceFolderIdResBean>() {
                    @Override
                    public void onNext(IMCaseEvidenceFolderIdResBean getCaseEvidenceFolderIdBean) {
                        if (LibBaseUtils.noNull(mListener)) {
                            // Unwraps the response so that only getId() is handed on, as the long
                            // the listener expects; the rest of IMCaseEvidenceFolderIdResBean is
                            // discarded.
                            mListener.onGetCaseEvidenceFolderIdSuccess(getCaseEvidenceFolderIdBean.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (LibBaseUtils.noNull(mListener)) {
                            // As in getLawyerInfo, the failure carries no message.
                            mListener.onGetCaseEvidenceFolderIdFail();
                        }
                    }
                });
    }

    @Override
    public void getMyDir(Context context, onGetMyDirListener listener) {
        // Takes no request parameters because IMModelApi.getMyDir() builds the whole request; the
        // response shares the IMDirsResBean type with getDirs.
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setFlowable(IMModelApi.getMyDir())
                .subscriber(new ApiSubscriber<IMDirsResBean>() {
                    @Override
                    public void onNext(IMDirsResBean dirsResBean) {
                        if (LibBaseUtils.noNull(listener)) {
                            listener.onGetMyDirSuccess(dirsResBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Matches the other methods: the base handler runs first, then the message
                        // alone is passed on.
                        super.onError(t);
                        if (LibBaseUtils.noNull(listener)) {
                            listener.onGetMyDirFail(t.getMessage());
                        }
                    }
                });
    }
}
