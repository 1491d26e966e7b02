/*
 * MVP contract for verifying a lawyer's identity. The presenter reads document images by OCR and
 * submits the verification, and each request reports to its own success or fail callback on the
 * view. getAuthenticationInfo on the view builds the request bean from the form fields.
 * checkAuthenticationInfo returns its verdict as a boolean, and the view has a separate fail
 * callback for checks that fail.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationResBean;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;

/**
 * @description: 律师身份认证界面Contract
 **/
public interface LawyerIdentificationContract {

    interface Model {

    }

    interface View {

        //返回提示
        void showBackActionTip();


        //ocr获取证件信息成功
        void onGetLawyerIdentificationByOCRResultSuccess(GetLawyerIdentificationResBean getLawyerIdentificationResBean);

        //ocr获取证件信息失败
        void onGetLawyerIdentificationByOCRResultFail(String error);


        //当前律师认证界面的所有相关信息
        LawyerAuthenticationReqBean getAuthenticationInfo(String staffPic, String headPic, String Ocr_name, String ocr_sex, String ocr_nation, String ocr_birthday, String ocr_address, String identificationID, String idCardPortrait, String idCardEmblem);

        //律师认证成功
        void onAuthLawyerSuccess();

        //律师认证失败
        void onAuthLawyerFail(String error);


        //检查认证信息失败
        void onCheckAuthenticationInfoFail(String error);
    }

    interface Presenter {
        /**
         * The OCR result arrives at onGetLawyerIdentificationByOCRResultSuccess with the parsed
         * bean, or at the matching Fail callback with an error string.
         */
        void getLawyerIdentificationByOCRResult(GetLawyerIdentificationReqBean getLawyerIdentificationReqBean);


        /**
         * Finishes in onAuthLawyerSuccess or onAuthLawyerFail; the bean type is the one the view's
         * getAuthenticationInfo returns.
         */
        void authenticateLawyer(LawyerAuthenticationReqBean lawyerAuthenticationReqBean);

        //检查当前所有输入信息，返回true代表传入参数都没问题，false有问题
        boolean checkAuthenticationInfo(GetUserInfoResBean.LawyerBean lawyerAuthenticationInfo, LawyerAuthenticationReqBean lawyerAuthenticationReqBean);

    }
}
