/*
 * Handles lawyer authentication. It checks a filled-in form locally, submits it through an
 * AppModel, and fetches identification data produced by OCR, relaying every result to the view.
 * checkAuthenticationInfo runs synchronously and returns a boolean; on failure it reports the
 * first broken rule to the view. The two network calls return silently when the activity is
 * destroyed or the view is null. The activity and context are inherited from AppBasePresenter.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.LawyerIdentificationContract;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationResBean;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;

/**
 * 律师认证
 */
public class LawyerIdentificationPresenter extends AppBasePresenter implements LawyerIdentificationContract.Presenter {

    private final AppModel mModel;
    private LawyerIdentificationContract.View mView;

    public LawyerIdentificationPresenter(Activity mActivity, Context mContext, LawyerIdentificationContract.View mView) {
        super(mActivity, mContext);
        this.mView = mView;
        mModel = new AppModel();
    }

    @Override
    public void authenticateLawyer(LawyerAuthenticationReqBean lawyerAuthenticationReqBean) {
        // isDestroyed is called on mActivity without a null check, so the activity given to the
        // constructor must be non-null.
        if (mActivity.isDestroyed() || null == mView) {
            return;
        }

        // No loading text is passed here, and the success callback carries no data, only the fact
        // that authentication went through.
        mModel.AuthenticateLawyer(mContext, lawyerAuthenticationReqBean, new AppModel.AppModelCallback.AuthenticateLawyerListener() {
            @Override
            public void onAuthenticateLawyerSuccess() {
                mView.onAuthLawyerSuccess();
            }

            @Override
            public void onAuthenticateLawyerFail(String errorMsg) {
                mView.onAuthLawyerFail(errorMsg);
            }
        });
    }

    @Override
    public void getLawyerIdentificationByOCRResult(GetLawyerIdentificationReqBean reqBean) {
        if (mActivity.isDestroyed() || null == mView) {
            return;
        }

        // The request bean goes to the model unchanged, and on success the parsed identification
        // bean reaches the view as is.
        mModel.getLawyerIdentificationByOCRResult(mContext, reqBean, new AppModel.AppModelCallback.getLawyerIdentificationByOCRResultListener() {

            @Override
            public void onGetLawyerIdentificationByOCRResultSuccess(GetLawyerIdentificationResBean resBean) {
                mView.onGetLawyerIdentificationByOCRResultSuccess(resBean);
            }

            @Override
            public void onGetLawyerIdentificationByOCRResultFail(String errorMsg) {
                mView.onAuthLawyerFail(errorMsg);
            }
        });
    }

    @Override
    public boolean checkAuthenticationInfo(GetUserInfoResBean.LawyerBean oldInfo, LawyerAuthenticationReqBean reqInfo) {
        // Rules are checked in order: name, location, law firm, then unchanged data, and only the
        // first failing message reaches the view. reqInfo must be non-null; a null oldInfo skips
        // the unchanged-data check.
        if (TextUtils.isEmpty(reqInfo.getLawyerName())) {
            mView.onCheckAuthenticationInfoFail("律师姓名不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(reqInfo.getLocation())) {
            mView.onCheckAuthenticationInfoFail("所在地区不能为空！");
            return false;
        }

        if (!StringUtils.noEmpty(reqInfo.getLawFirmName())) {
            mView.onCheckAuthenticationInfoFail("执业机构不能为空！");
            return false;
        }

        // Saving is refused only when every compared field equals the stored record. Location is
        // compared against province and city joined together, e.g. "Zhejiang" + "Hangzhou" gives
        // "ZhejiangHangzhou". If either part is null, concatenation yields text such as
        // "nullHangzhou", so the match fails and saving is allowed. TextUtils.equals treats two
        // nulls as equal.
        if (oldInfo != null &&
                TextUtils.equals(oldInfo.getLawyerName(), reqInfo.getLawyerName())
                && TextUtils.equals(oldInfo.getJobNumber(), reqInfo.getJobNumber())
                && TextUtils.equals((oldInfo.getProvince() + oldInfo.getCity()), reqInfo.getLocation())
                && TextUtils.equals(oldInfo.getLawFirmName(), reqInfo.getLawFirmName())
                && TextUtils.equals(oldInfo.getDuty(), reqInfo.getDuty())
                && TextUtils.equals(oldInfo.getEducation(), reqInfo.getEducation())
                && TextUtils.equals(oldInfo.getSelfIntroduce(), reqInfo.getSelfIntroduce())
                ) {
            mView.onCheckAuthenticationInfoFail("信息未变更，不可保存");
            return false;
        }
        return true;
    }

}
