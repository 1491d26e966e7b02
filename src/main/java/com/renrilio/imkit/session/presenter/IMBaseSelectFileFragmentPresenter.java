/*
 * Presenter for the base file-selection Fragment that forwards each directory-style query to its
 * model and relays the outcome to the view. Every query method builds an anonymous
 * onGetDirsListener whose callbacks call the same two view methods, onGetDirsSuccess and
 * onGetDirsFail, so the view cannot tell from the callback which query produced a list. The model
 * is created in the constructor, and the view is held for the presenter's lifetime. If several
 * queries are in flight, their results reach the view in whatever order the model reports them.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.imkit.common.IMBasePresenter;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;
import com.renrilio.imkit.session.contract.IMBaseSelectFileFragmentContract;
import com.renrilio.imkit.session.model.IMBaseSelectFileFragmentModel;

import java.util.List;

/**
 * 基础的选择文件Fragment Presenter
 */
public class IMBaseSelectFileFragmentPresenter extends IMBasePresenter implements IMBaseSelectFileFragmentContract.Presenter{

    private IMBaseSelectFileFragmentContract.View mView;

    private IMBaseSelectFileFragmentContract.Model mModel;

    public IMBaseSelectFileFragmentPresenter(Activity activity, Context context, IMBaseSelectFileFragmentContract.View view){
        super(activity, context);
        mView = view;

        mModel = new IMBaseSelectFileFragmentModel();
    }

    /**
     * Passes the caller's context and request unchanged to the model's temporary-directory query;
     * this context argument is used, not the one given to the constructor.
     */
    @Override
    public void getTempDirs(Context context, IMDirsReqBean infoReqBody ) {
        // Success and failure are forwarded as they arrive; a null or empty list reaches the view
        // unchanged because nothing is checked here.
        mModel.getTempDirs(context, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

    /**
     * Same pattern as getTempDirs but sent to the model's normal-directory query, with results
     * arriving through the same view callbacks.
     */
    @Override
    public void getNormalDirs(Context context, IMDirsReqBean infoReqBody ) {
        mModel.getNormalDirs(context, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

    /**
     * Calls the model's getCases with a case request bean, yet results still come back as
     * IMDirInfo lists through onGetDirsSuccess.
     */
    @Override
    public void getMyCases(Context context,IMCaseReqBean infoReqBody) {
        mModel.getCases(context, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

    /**
     * Writ queries take their own request bean type but share the directory listener and view
     * callbacks.
     */
    @Override
    public void getWrits(Context context,IMWritReqBean infoReqBody) {
        mModel.getWrits(context, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

    /**
     * The only query with an extra userId, which is passed straight to the model alongside the
     * request.
     */
    @Override
    public void getMyEvidences(Context context,long userId, IMDirsReqBean infoReqBody) {
        mModel.getMyEvidences(context, userId, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

    /**
     * Delegates to the model's getCaseEvidencesByEvidenceFolderId with the shared listener
     * pattern.
     */
    @Override
    public void getCaseEvidence(Context context, IMDirsReqBean infoReqBody) {
        mModel.getCaseEvidencesByEvidenceFolderId(context, infoReqBody, new IMBaseSelectFileFragmentModel.onGetDirsListener() {
            @Override
            public void onGetDirsSuccess(List<IMDirInfo> list) {
                mView.onGetDirsSuccess(list);
            }

            @Override
            public void onGetDirsFail(String message) {
                mView.onGetDirsFail(message);
            }
        });
    }

}
