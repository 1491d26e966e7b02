/*
 * Wraps each server call the app makes in a callback-style method. Each method builds an RtHttp
 * through one of the getRtHttp helpers, most then bind the matching request from AppMobileApi, and
 * an ApiSubscriber forwards onNext and onError to the caller's listener or callback. Older methods
 * report through purpose-built listener interfaces nested in AppModelCallback. The generic
 * apiCallback and apiCallbackWithCode methods, and getMyInfo, first check isActivityDestroy so
 * nothing reaches a dead screen. Failures become user-facing text through getErrorMessage, and six
 * login and registration paths also pass out an ApiException code, or -1 for any other error;
 * every getRtHttp variant ends in the one that installs the shared 401/500 hook, and the class
 * itself keeps no fields.
 */
package com.renrilio.fb.data.model;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.widget.Toast;

import com.brirofen.common.network.Exception.ApiException;
import com.brirofen.common.network.OldResponseInfo;
import com.brirofen.common.network.ResponseInfo;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel.AppModelCallback.*;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.api.AppMobileApi;
import com.renrilio.lib.data.http.bean.AddFileReqBean;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFileResBean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.AddLabelReqBean;
import com.renrilio.lib.data.http.bean.AddTagResBean;
import com.renrilio.lib.data.http.bean.AnalyseHistoryBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentReqBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentResBean;
import com.renrilio.lib.data.http.bean.BaiDuPhotoObjDetectReqBean;
import com.renrilio.lib.data.http.bean.BaiDuPhotoObjDetectResBean;
import com.renrilio.lib.data.http.bean.BaiDuTokenReqBean;
import com.renrilio.lib.data.http.bean.BaiDuTokenResBean;
import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterResBean;
import com.renrilio.lib.data.http.bean.CaseFilterResBean;
import com.renrilio.lib.data.http.bean.CaseReasonResBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.DeleteAllAnalyseHistoryReq;
import com.renrilio.lib.data.http.bean.DeleteLabelBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterResBean;
import com.renrilio.lib.data.http.bean.DeleteTagResBean;
import com.renrilio.lib.data.http.bean.FbLawyerBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationResBean;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.data.http.bean.IdentityInfoResBean;
import com.renrilio.lib.data.http.bean.ImageToPDFReqBean;
import com.renrilio.lib.data.http.bean.ImageToPDFResBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;
import com.renrilio.lib.data.http.bean.MatchCourtNameResBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;
import com.renrilio.lib.data.http.bean.PutOnRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseResBean;
import com.renrilio.lib.data.http.bean.RegisterSummaryBean;
import com.renrilio.lib.data.http.bean.RelevanceCaseBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusResBean;
import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;
import com.renrilio.lib.data.http.bean.sys.RegisterResBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendResBean;
import com.renrilio.lib.data.http.bean.sys.SubmitInvitationCodeReqBean;
import com.renrilio.lib.data.http.bean.sys.SubmitInvitationCodeResBean;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOTimeReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOsReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOsResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;
import com.renrilio.lib.data.http.bean.v2.CasePagerInfo;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.renrilio.lib.data.http.bean.v2.GetCaseInfoRes;
import com.renrilio.lib.data.http.bean.v2.GetCbUnreadRes;
import com.renrilio.lib.data.http.bean.v2.GetOaUnreadRes;
import com.renrilio.lib.data.http.bean.v2.OaMessage;
import com.renrilio.lib.data.http.bean.v2.TodoPagerInfo;
import com.renrilio.lib.data.http.bean.v2.TodoReminderBean;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;
import com.renrilio.lib.data.http.bean.v2.VersionInfo;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.VideoPagerInfo;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsInfo;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderReq;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderRes;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritFrequentResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritLitigationResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritRecentResBean;
import com.renrilio.lib.utils.AppLibUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Holds no state, so each method opens its own independent request and returns at once. The
 * outcome arrives later through the listener or callback argument, never as a return value.
 */
public class AppModel implements IAppModel {
    /**
     * Empty public constructor, so callers can create instances directly as well as through
     * getInstance; with no fields there is nothing to set up.
     */
    public AppModel() {

    }

    /**
     * Returns a brand-new AppModel on every call rather than a shared one. Because the class keeps
     * no fields, separate instances behave identically and nothing is lost by not caching one.
     */
    public static AppModel getInstance() {
        return new AppModel();
    }

    /**
     * Collects the callback contracts results are delivered through. Most pairs are a success
     * method taking the response bean and a fail method taking text from getErrorMessage. Six fail
     * methods also take an int code, and two fail methods take no arguments at all.
     */
    public interface AppModelCallback {

        /**
         * Used by getQiNiuToken. Its fail method has no parameters, so an implementer learns that
         * the token request failed but never why; getErrorMessage is not involved on that path.
         */
        public interface getUpLoadFileQiNiuListener {
            void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean result);

            void onUpLoadFileQiNiuFail();
        }

        // 获取目录
        public interface getDirsListener {
            /**
             * Receives the GetDirsResBean from getDirs exactly as the subscriber got it, with no
             * unwrapping or filtering.
             */
            void onGetDirsSuccess(GetDirsResBean result);

            void onGetDirsFail(String errorMessage);
        }

        //获取目录
        public interface getDirsV2Listener {
            /**
             * Used by the four-argument getDirs_V2. The method names match getDirsListener, so a
             * class implementing both gets overloaded onGetDirsSuccess methods told apart by
             * parameter type, but one shared onGetDirsFail for both sources.
             */
            void onGetDirsSuccess(GetUserCollection result);

            void onGetDirsFail(String errorMessage);
        }

        // 查找目录
        public interface searchDirsListener {
            /**
             * Shared by searchDirs and searchDirsOfOneDir, so one listener passed to both cannot
             * tell from the callback alone which search answered.
             */
            void onSearchDirsSuccess(GetDirsResBean result);

            void onSearchFail(String errorMessage);
        }

        // 创建目录
        public interface createFolderListener {
            /**
             * Success carries the CreateFolderResBean produced by createFolder; failure carries
             * getErrorMessage text.
             */
            void onCreateFolderSuccess(CreateFolderResBean result);

            void onCreateFolderFail(String errorMessage);
        }

        // 删除目录
        public interface DeleteDirListener {
            /**
             * The success method takes nothing because deleteDir discards whatever body the server
             * returns.
             */
            void onDeleteDirSuccess();

            void onDeleteDirFail(String errorMessage);
        }

        // 删除文案
        public interface DeleteWenshuListener {
            /**
             * Unlike DeleteDirListener, success receives the raw response object from
             * deleteWenshu, left typed as Object, so implementers must cast or inspect it
             * themselves.
             */
            void onDeleteWenshuSuccess(Object result);

            void onDeleteWenshuFail(String errorMessage);
        }

        // 移动目录
        public interface MoveDirListener {
            /**
             * No payload on success: moveDir ignores the response body and only signals
             * completion.
             */
            void onMoveDirSuccess();

            void onMoveDirFail(String errorMessage);
        }

        // 修改目录名
        public interface ModifyDirNameListener {
            /**
             * modifyDirName hands back the folderId it was called with, not a value from the
             * response, so an implementer can match the callback to the rename it started.
             */
            void onModifyDirNameSuccess(String folderId);

            void onModifyDirNameFail(String errorMessage);
        }

        // 添加文件
        public interface AddFileListener {
            /**
             * Carries the AddFileResBean from addFile; the batch variant uses AddFilesListener
             * instead.
             */
            void onAddFileSuccess(AddFileResBean result);

            void onAddFileFail(String errorMessage);
        }

        public interface getLawyerIdentificationByOCRResultListener {
            /**
             * Delivers the GetLawyerIdentificationResBean from getLawyerIdentificationByOCRResult
             * unchanged.
             */
            void onGetLawyerIdentificationByOCRResultSuccess(GetLawyerIdentificationResBean result);

            void onGetLawyerIdentificationByOCRResultFail(String errorMessage);
        }

        // 批量添加文件
        public interface AddFilesListener {
            /**
             * Used by addFiles for the batch request; success carries one AddFilesResBean for the
             * whole batch.
             */
            void onAddFilesSuccess(AddFilesResBean result);

            void onAddFilesFail(String errorMessage);
        }

        // 登陆
        public interface LoginListener {
            void onLoginSuccess(LoginResBean result);

            /**
             * errorCode is the ApiException code when the failure is an ApiException and -1
             * otherwise; both login overloads fill it this way, and the message still comes from
             * getErrorMessage.
             */
            void onLoginFail(int errorCode, String errorMessage);
        }

        // 用户注册
        public interface UserRegisterListener {
            /**
             * Used by userRegister; failures carry text only, without the numeric code
             * LoginListener gets.
             */
            void onUserRegisterSuccess(RegisterResBean result);

            void onUserRegisterFail(String errorMessage);
        }

        // 获取验证码
        public interface GetVerificationCodeListener {
            /**
             * No payload on success, since getResetPswVerificationCode ignores the response body.
             */
            void onGetVerificationCodeSuccess();

            void onGetVerificationCodeFail(String errorMessage);
        }

        // 修改密码
        public interface ResetPswListener {
            /**
             * resetPsw answers with the same LoginResBean type a login returns.
             */
            void onResetPswSuccess(LoginResBean result);

            void onResetPswFail(String errorMessage);
        }

        // 退出登录
        public interface LogOutListener {
            /**
             * Completion-only success callback; logOut drops the response body.
             */
            void onLogOutSuccess();

            void onLogOutFail(String errorMessage);
        }

        // 获取用户信息
        public interface getUserInfoListener {
            /**
             * getMyInfo calls the success method only when the response object is non-null and the
             * screen is still alive, so a null body leads to no callback at all.
             */
            void onGetUserInfoSuccess(GetUserInfoResBean result);

            void onGetUserInfoFail(String errorMessage);
        }

        // 新增标签
        public interface AddTagListener {
            void onAddTagSuccess(AddTagResBean result);

            /**
             * The fail method is spelled onAddTagsFail, with a plural, while the success method is
             * singular; implementers must use these exact names.
             */
            void onAddTagsFail(String errorMessage);
        }

        // 删除标签
        public interface DeleteTagListener {
            /**
             * Carries the DeleteTagResBean that deleteTag receives.
             */
            void onDeleteTagSuccess(DeleteTagResBean result);

            void onDeleteTagFail(String errorMessage);
        }

        // 律师认证
        public interface AuthenticateLawyerListener {
            /**
             * Success takes no arguments because AuthenticateLawyer discards the response body.
             */
            void onAuthenticateLawyerSuccess();

            void onAuthenticateLawyerFail(String errorMessage);
        }

        // 修改头像
        public interface SaveAvatarListener {
            /**
             * Completion-only success callback; saveAvatar ignores what the server sends back.
             */
            void onSaveAvatarSuccess();

            void onSaveAvatarFail(String errorMessage);
        }

        // 导出OCR结果
        public interface ExportOCRResultListener {
            /**
             * Success receives the untyped response object from either ExportOCRResult overload.
             */
            void onExportOCRResultSuccess(Object result);

            void onExportOCRResultFail(String errorMessage);
        }

        // 获取律所信息
        public interface getLawyerOfficeListener {
            void onGetLawyerOfficeSuccess(LawyerOfficeBean result);

            /**
             * Takes no message: getLawyerOffice reports failure without consulting
             * getErrorMessage, unlike the search variant below.
             */
            void onGetLawyerOfficeFail();
        }

        // 获取律所信息 搜索
        public interface getLawyerOfficeSearchListener {
            /**
             * Used by getLawyerOfficeSearch; its fail method, unlike getLawyerOfficeListener's,
             * carries getErrorMessage text.
             */
            void onGetLawyerOfficeSearchSuccess(LawyerOfficeBean result);

            void onGetLawyerOfficeSearchFail(String errorMessage);
        }

        // 获取案件
        public interface GetCaseListener {
            /**
             * Carries the RelevanceCaseBean page that getCases asked for with its pageIndex and
             * pagerSize.
             */
            void onGetCasesSuccess(RelevanceCaseBean result);

            void onGetCasesFail(String errorMessage);
        }

        // 关联案件
        public interface RelateCaseListener {
            void onRelateCaseSuccess();

            /**
             * The fail method is named RelateCaseFail, without the on prefix used everywhere else;
             * implementers must match that name exactly.
             */
            void RelateCaseFail(String errorMessage);
        }

        // 注册
        public interface registerCaseListener {
            void onRegisterCaseSuccess(RegisterCaseResBean result);

            /**
             * errorCode follows the same rule as the login listener: the ApiException code, or -1
             * for any other failure.
             */
            void onRegisterCaseFail(int errorCode, String errorMessage);
        }

        public interface getRegisterAccountListener {
            void onGetRegisterAccountSuccess(GetRegisterAccountResBean result);

            /**
             * Filled by getRegisterAccount with the ApiException code or -1, plus getErrorMessage
             * text.
             */
            void onGetRegisterAccountFail(int errorCode, String errorMessage);
        }

        // 取消注册
        public interface cancelRegisterListener {
            void onCancelRegisterListenerSuccess(CancelRegisterResBean result);

            /**
             * Carries the ApiException code, or -1 for other errors, when cancelRegister fails.
             */
            void onCancelRegisterListenerFail(int errorCode, String errorMessage);
        }

        // 删除注册
        public interface deleteRegisterListener {
            void onDeleteRegisterListenerSuccess(DeleteRegisterResBean result);

            /**
             * deleteRegister fills errorCode the same way as the other registration calls:
             * ApiException code, otherwise -1.
             */
            void onDeleteRegisterListenerFail(int errorCode, String errorMessage);
        }

        // 注册进度
        public interface getRegisterStatusListener {
            void onGetRegisterStatusSuccess(GetRegisterStatusResBean result);

            /**
             * getRegisterStatus passes the ApiException code here, or -1 when the failure is of
             * another type.
             */
            void onGetRegisterStatusFail(int errorCode, String errorMessage);
        }

        public interface updateRegisterAccountListener {
            void onUpdateRegisterAccountSuccess(UpdateRegisterAccountResBean result);

            /**
             * Unlike its registration siblings, updateRegisterAccount reports failures with text
             * only, no code.
             */
            void onUpdateRegisterAccountFail(String errorMessage);
        }

        // 获取法院
        public interface courtListListener {
            /**
             * Delivers the MatchCourtNameResBean from courtList, queried by province and court
             * text.
             */
            void onGetCourtSuccess(MatchCourtNameResBean result);

            void onGetCourtFail(String errorMessage);
        }

        // 注册汇总
        public interface getOnlineRegisterRecordListener {
            /**
             * getOnlineRegisterRecord calls these methods without a null check, so a non-null
             * listener is required.
             */
            void onGetOnlineRegisterRecordSuccess(GetOnlineRegisterRecordResBean result);

            void onGetOnlineRegisterRecordFail(String errorMessage);
        }

        // 案由
        public interface caseReasonListener {
            /**
             * Receives the CaseReasonResBean looked up by the caseLabel passed to caseReason.
             */
            void onCaseReasonSuccess(CaseReasonResBean result);

            void onCaseReasonFail(String errorMessage);
        }

        // 案件信息
        public interface registerSummeryListener {
            /**
             * Filled by getCaseSummery, which is looked up by a writCaseId string.
             */
            void onRegisterSummerySuccess(RegisterSummaryBean result);

            void onRegisterSummeryFail(String errorMessage);
        }

        // 上传起诉状
        public interface putOnRecordListener {
            /**
             * putOnRecord calls this listener without checking it for null, so one must always be
             * supplied.
             */
            void onPutOnRecordSuccess(PutOnRecordResBean result);

            void onPutOnRecordFail(String errorMessage);
        }

        // 生成注册信息
        public interface analyseIndictmentListener {
            /**
             * As with putOnRecord, analyseIndictment invokes the listener directly, so passing
             * null is not allowed.
             */
            void onAnalyseIndictmentSuccess(AnalyseIndictmentResBean result);

            void onAnalyseIndictmentFail(String errorMessage);
        }

        // 拍照截图获得bas64string 百度识别获得token
        public interface baiDuTokenListener {
            /**
             * Receives the token response from baiDuToken, unchanged.
             */
            void onTokenSuccess(BaiDuTokenResBean result);

            void onTokenFail(String errorMessage);
        }

        // 百度识别图片主体
        public interface baiDuPhotoObjDetectListener {
            /**
             * Delivers the BaiDuPhotoObjDetectResBean from baiDuPhotoObjDetect.
             */
            void onPhotoObjDetectSuccess(BaiDuPhotoObjDetectResBean result);

            void onPhotoObjDetectFail(String errorMessage);
        }

        // 图片转PDF
        public interface imageToPDFListener {
            /**
             * Carries the ImageToPDFResBean from imageToPDF.
             */
            void onImageToPDFSuccess(ImageToPDFResBean result);

            void onImageToPDFFail(String errorMessage);
        }

        //身份信息
        public interface identityInfoListener {
            /**
             * Receives the IdentityInfoResBean that identityInfo fetched for an idCard string.
             */
            void onIdentityInfoSuccess(IdentityInfoResBean result);

            void onIdentityInfoFail(String errorMessage);
        }

        //获取日程
        public interface getDailyTODOsListener {
            /**
             * Receives the GetDailyTODOResBean from getDailyTODOs; the generic-callback variants
             * of the same data use apiCallback instead.
             */
            void onGetDailyTODOsSuccess(GetDailyTODOResBean result);

            void onGetDailyTODOsFail(String errorMessage);
        }

        //获取所有日程提醒
        public interface getDailyRemindTODOsListener {
            /**
             * Used by getDailyRemindTODOs; its _V2 and _V3 counterparts deliver unwrapped lists or
             * pages through apiCallback.
             */
            void onGetDailyRemindTODOsSuccess(GetDailyRemindTODOResBean result);

            void onGetDailyRemindTODOsFail(String errorMessage);
        }

        //获取日程全部提醒
        public interface getFullDailyRemindTODOsListener {
            /**
             * Receives the GetFullDailyRemindTODOResBean from getFullDailyRemindTODOs.
             */
            void onGetFullDailyRemindTODOsSuccess(GetFullDailyRemindTODOResBean result);

            void onGetFullDailyRemindTODOsFail(String errorMessage);
        }

        //获取日程标签过滤
        public interface getTODOLabelFiltersListener {
            /**
             * Carries the label filter options from getTODOLabelFilters.
             */
            void onGetTODOLabelFiltersSuccess(GetTODOLabelFilterResBean result);

            void onGetTODOLabelFiltersFail(String errorMessage);
        }

        //获取日程案件过滤
        public interface getTODOCaseFiltersListener {
            /**
             * Carries the case filter options from getTODOCaseFilters.
             */
            void onGetTODOCaseFiltersSuccess(GetTODOCaseFilterResBean result);

            void onGetTODOCaseFiltersFail(String errorMessage);
        }

        public interface getCaseAxisListener {
            /**
             * Receives the GetCaseAxisResBean from getCaseAxis unchanged.
             */
            void onGetCaseAxisSuccess(GetCaseAxisResBean result);

            void onGetCaseAxisFail(String errorMessage);
        }

        public interface getWorkWritListener {
            /**
             * Receives the GetWorkWritResBean from getWorkWrit unchanged.
             */
            void onGetWorkWritSuccess(GetWorkWritResBean result);

            void onGetWorkWritFail(String errorMessage);
        }

        //获取日历信息
        public interface getCalendarInfoListener {
            /**
             * Delivers the calendar data returned by getCalendar.
             */
            void onGetCalendarInfoSuccess(GetCalendarInfoResBean result);

            void onGetCalendarInfoFail(String errorMessage);
        }

        //创建日程
        public interface CreateTODOListener {
            /**
             * Success carries the CreateTODOResBean; createTODO_V2 returns the same bean through
             * apiCallback.
             */
            void onCreateTODOSuccess(CreateTODOResBean result);

            void onCreateTODOFail(String errorMessage);
        }

        //批量创建日程
        public interface CreateTODOsListener {
            /**
             * Listener used by createTODOs; success carries a CreateTODOsResBean.
             */
            void onCreateTODOsSuccess(CreateTODOsResBean result);

            void onCreateTODOsFail(String errorMessage);
        }

        //更新日程
        public interface UpdateTODOListener {
            /**
             * updateTODO answers with a CreateTODOResBean, the same type a creation returns.
             */
            void onUpdateTODOsSuccess(CreateTODOResBean result);

            void onUpdateTODOsFail(String errorMessage);
        }

        //搜索案件
        public interface SearchCaseListener {
            /**
             * Success takes a plain list, because searchCase's response is a JSON array of
             * SearchCaseResBean rather than a wrapper bean.
             */
            void onSearchCaseSuccess(List<SearchCaseResBean> result);

            void onSearchCaseFail(String errorMessage);
        }

        //搜索标签
        public interface SearchLabelListener {
            /**
             * Receives the whole SearchLabelResBean; the newer searchLabel overload instead
             * delivers its inner DataBean list.
             */
            void onSearchLabelSuccess(SearchLabelResBean result);

            void onSearchLabelFail(String errorMessage);
        }

        //获取编辑TODO模板
        public interface GetEditTODOTemplateListener {
            /**
             * Delivers the template response from getCreateTODOTemplates.
             */
            void onGetEditTODOTemplateSuccess(GetEidtTODOTemplateResBean result);

            void onGetEditTODOTemplateFail(String errorMessage);
        }

        //获取工作文案案件id
        public interface GetCaseIdListener {
            /**
             * Carries the GetWritDefCaseIdResBean from getCaseId; getCaseId_V2 returns the same
             * bean through apiCallback.
             */
            void onGetCaseIdSuccess(GetWritDefCaseIdResBean result);

            void onGetCaseIdFail(String errorMessage);
        }

        //获取案件节点
        public interface GetCaseNodeListener {
            /**
             * Receives the GetCaseNodeResBean from getCaseNodes.
             */
            void onGetCaseNodeSuccess(GetCaseNodeResBean result);

            void onGetCaseNodeFail(String errorMessage);
        }

        //获取工作文案活动
        public interface GetWritActivityListener {
            /**
             * Receives the GetWritActivityResBean from getWritActivity.
             */
            void onGetWritActivitySuccess(GetWritActivityResBean result);

            void onGetWritActivityFail(String errorMessage);
        }

        //获取案件信息
        public interface GetCaseInfoListener {
            /**
             * Receives the GetCaseInfoResBean from getCaseInfo; getCaseDetail returns a different
             * type, GetCaseInfoRes.
             */
            void onGetCaseInfoSuccess(GetCaseInfoResBean result);

            void onGetCaseInfoFail(String errorMessage);
        }

        //搜索好友
        public interface SearchFriendListener {
            /**
             * Receives the SearchFriendResBean from searchFriend.
             */
            void onSearchFriendSuccess(SearchFriendResBean result);

            void onSearchFriendFail(String errorMessage);
        }

        //会员价格
        public interface GetMemberPricesListener {
            void onGetMemberPricesSuccess(GetMemberPriceResBean result);

            void onGetMemberPricesFail(String errorMessage);
        }

        //获得充值订单
        public interface GetMemberRechargeOrderListener {
            void onGetMemberRechargeOrderSuccess(GetMemberRechargeOrderResBean result);

            void onGetMemberRechargeOrderFail(String errorMessage);
        }

        //提交邀请码
        public interface submitInvitationCodeListener {
            void onSubmitInvitationCodeSuccess(SubmitInvitationCodeResBean result);

            void onSubmitInvitationCodeFail(String errorMessage);
        }

        //是否充值
        public interface GetMemberRechargeStatusListener {
            void onGetMemberRechargeStatusSuccess(GetMemberRechargeStatusResBean result);

            void onGetMemberRechargeStatusFail(String errorMessage);
        }

        public interface apiCallback<T> {
            /**
             * Success value as the method produced it. For methods that unwrap a ResponseInfo or
             * OldResponseInfo it can be null when the envelope itself is null, so implementers
             * should handle null.
             */
            void onSuccess(T apiResult);

            /**
             * Usually getErrorMessage text; getVideoList_V2 also calls it with a fixed failure
             * text when the response page is null.
             */
            void onFail(String errorMessage);
        }

        public interface apiCallbackWithCode<T> {
            /**
             * Passes the envelope's code and message next to the data, so callers can branch on
             * server status even when the HTTP request succeeded.
             */
            void onSuccess(int code, String message, T apiResult);

            void onFail(String errorMessage);
        }

    }

    /**
     * Installs the shared HTTP error hook on an already configured RtHttp and returns it for
     * chaining. Every request in the class passes through here, so the 401 and 500 policy is
     * defined in one place. The handler captures mCtx, later used to open the login screen and
     * show a toast.
     */
    public static RtHttp getRtHttp(Context mCtx, RtHttp rtHttp) {
        return rtHttp.setBaseHttpError(new ApiSubscriber.onError() {
            @Override
            public boolean onHttpException(HttpException e) {
                // Decides by the HTTP status code alone; only 401 and 500 have cases.
                switch (e.code()) {
                    case 401:
                        // The session is torn down only when a non-empty user id is cached, so a
                        // 401 while already logged out neither reopens the login screen nor shows
                        // the toast again; true is returned in both cases.
                        if (AppCache.getInstance().getLoginUserId() != null && AppCache.getInstance().getLoginUserId().length() > 0) {
                            // Login data is cleared before the login screen opens, so that screen
                            // starts from a logged-out cache.
                            AppCache.getInstance().clearLoginInfo();
                            LoginHomeActivity.start(mCtx);
                            Toast.makeText(mCtx, "登录信息已失效，请重新登陆", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    // A 500 is reported as handled but triggers no action here.
                    case 500:
                        return true;
                }
                // Any other code, such as 404 or 504, yields false.
                return false;
            }
        });
    }

    /**
     * Creates a fresh RtHttp bound to mCtx with the waiting-dialog flag set as asked, then adds
     * the shared error hook.
     */
    public static RtHttp getRtHttp(Context mCtx, boolean isShowWaitingDialog) {
        return getRtHttp(mCtx, RtHttp.with(mCtx).setShowWaitingDialog(isShowWaitingDialog));
    }

    /**
     * Same as the two-argument form, but also forwards message to setShowWaitingDialog together
     * with the flag.
     */
    public static RtHttp getRtHttp(Context mCtx, boolean isShowWaitingDialog, String message) {
        return getRtHttp(mCtx, RtHttp.with(mCtx).setShowWaitingDialog(isShowWaitingDialog, message));
    }

    /**
     * Default used by most methods here: waiting-dialog flag off.
     */
    public static RtHttp getRtHttp(Context mCtx) {
        return getRtHttp(mCtx, false);
    }

    /**
     * Maps a failure to one of six distinct user-facing texts by testing its type in a fixed
     * order: unknown host, socket-level errors, HttpException by status, parse and argument
     * errors, then a catch-all. The first match wins. For example, a ConnectException gets the
     * timeout text and an HttpException 404 gets the not-found text. The HttpException fallback
     * and the catch-all share the same general text.
     */
    private String getErrorMessage(Throwable e) {
        String m;
        // UnknownHostException is tested first and gets the no-network hint.
        if (e instanceof UnknownHostException) {
            m = "好像没网络啊！请检查网络...";
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof SocketException) {
            m = "网络连接超时，请检查您的网络状态！";
        } else if (e instanceof HttpException) {
            // Only 504 and 404 have their own texts. Any other status, for example 500 or 503,
            // ends with the general request-failed text.
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 504) {
                m = "暂时无法连接到服务器，请稍后再试";
            } else if (httpException.code() == 404) {
                m = "未找到资源，请稍后再试";
            } else {
                m = "请求失败，可能服务器异常或者您的网络异常，请稍后再试";
            }
        } else if (e instanceof NumberFormatException ||
                e instanceof IllegalArgumentException ||
                e instanceof JsonParseException ||
                e instanceof JSONException ||
                e instanceof ParseException) {
            // Number, argument and JSON parse errors share one text, separate from the network
            // ones; the ParseException tested here is the android.net one imported above.
            m = "未能请求到数据，攻城狮正在修复!";
        } else {
            // Anything not matched above, including an ApiException unless it extends one of the
            // tested types, gets the general text.
            m = "请求失败，可能服务器异常或者您的网络异常，请稍后再试";
        }
        return m;
    }

    /**
     * Fetches an upload token through the default no-dialog RtHttp and hands the bean to the
     * listener unchanged. On failure the listener is only told that it failed, because its fail
     * method takes no message.
     */
    @Override
    public void getQiNiuToken(Context mCtx, getUpLoadFileQiNiuListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getQiNiuToken())
                .subscriber(new ApiSubscriber<GetQiNiuTokenResBean>() {
                    @Override
                    public void onNext(GetQiNiuTokenResBean result) {
                        // The listener is optional here and in most listener-style methods; with
                        // null, the result is silently dropped.
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpLoadFileQiNiuSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base-class error handling runs first, before the listener is told.
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpLoadFileQiNiuFail();
                        }
                    }
                });

    }

    // 获取目录信息
    @Override
    public void getDirs(Context mCtx, GetDirsReqBean bean, getDirsListener mListener) {
        // Loads directory contents described by the GetDirsReqBean, without the waiting dialog,
        // and passes the GetDirsResBean to getDirsListener untouched; failure text comes from
        // getErrorMessage.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDirs(bean))
                .subscriber(new ApiSubscriber<GetDirsResBean>() {
                    @Override
                    public void onNext(GetDirsResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDirsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler sees the error before the listener does, as in every
                        // subscriber here.
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDirsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 搜索目录信息
    @Override
    public void searchDirs(Context mCtx, GetDirsReqBean bean, searchDirsListener mListener) {
        // Runs AppMobileApi.searchDirs with the same request bean type as getDirs and reports
        // through searchDirsListener's two methods.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchDirs(bean))
                .subscriber(new ApiSubscriber<GetDirsResBean>() {
                    @Override
                    public void onNext(GetDirsResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchDirsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Same flow and listener as searchDirs but calls AppMobileApi.searchDirsOfOneDir, so both
     * searches arrive through identical callbacks.
     */
    @Override
    public void searchDirsOfOneDir(Context mCtx, GetDirsReqBean bean, searchDirsListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchDirsOfOneDir(bean))
                .subscriber(new ApiSubscriber<GetDirsResBean>() {
                    @Override
                    public void onNext(GetDirsResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchDirsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 创建文件夹
    @Override
    public void createFolder(Context mCtx, CreateFolderReqBean bean, createFolderListener mListener) {
        // Sends the CreateFolderReqBean and reports the CreateFolderResBean, or getErrorMessage
        // text, to an optional listener; no waiting dialog is requested.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.createFolder(bean))
                .subscriber(new ApiSubscriber<CreateFolderResBean>() {
                    @Override
                    public void onNext(CreateFolderResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateFolderSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateFolderFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 删除目录
    @Override
    public void deleteDir(Context mCtx, List<String> folderIds, List<Integer> fileIds, DeleteDirListener mListener) {
        // Deletes the given folder ids (strings) and file ids (integers) in one request. The
        // response is typed as Object and ignored, so success means only that onNext fired.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.deleteDir(folderIds, fileIds))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteDirSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteDirFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 删除文案
    @Override
    public void deleteWenshu(Context mCtx, List<Integer> fileIds, DeleteWenshuListener mListener) {
        // Deletes by file ids alone and, unlike deleteDir, passes the raw response object on to
        // the listener.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.deleteWenshu(fileIds))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteWenshuSuccess(object);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteWenshuFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 移动目录
    @Override
    public void moveDir(Context mCtx, List<String> folderIds, List<Long> fileIds, final MoveDirListener mListener) {
        // Moves folders and files in one request; file ids here are Long, while deleteDir takes
        // Integer ids. The body is discarded on success.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.moveDir(folderIds, fileIds))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onMoveDirSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onMoveDirFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 修改目录名
    @Override
    public void modifyDirName(Context mCtx, String folderId, String name, ModifyDirNameListener mListener) {
        // Renames a folder. getRtHttp(mCtx) starts with the waiting-dialog flag off, and the later
        // setShowWaitingDialog(true) turns it on for this request.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.modifyDirName(folderId, name))
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (AppLibUtils.noNull(mListener)) {
                            // Reports the folderId from the call's own arguments, which the lambda
                            // captures, rather than anything read from the response.
                            mListener.onModifyDirNameSuccess(folderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onModifyDirNameFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 添加文件
    @Override
    public void addFile(Context mCtx, AddFileReqBean bean, AddFileListener mListener) {
        // Sends one AddFileReqBean and passes the AddFileResBean back; addFiles handles batches
        // and addFile_V2 takes plain arguments.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.addFile(bean))
                .subscriber(new ApiSubscriber<AddFileResBean>() {
                    @Override
                    public void onNext(AddFileResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddFileSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddFileFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Submits the OCR-derived request bean and forwards the GetLawyerIdentificationResBean
     * unchanged; errors are turned into text by getErrorMessage.
     */
    @Override
    public void getLawyerIdentificationByOCRResult(Context mCtx, GetLawyerIdentificationReqBean bean, getLawyerIdentificationByOCRResultListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getLawyerIdentificationByOCRResult(bean))
                .subscriber(new ApiSubscriber<GetLawyerIdentificationResBean>() {
                    @Override
                    public void onNext(GetLawyerIdentificationResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerIdentificationByOCRResultSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerIdentificationByOCRResultFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 添加文件
    @Override
    public void addFiles(Context mCtx, AddFilesReqBean bean, AddFilesListener mListener) {
        // Batch form of addFile: one AddFilesReqBean in, one AddFilesResBean out, through
        // AddFilesListener.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.addFiles(bean))
                .subscriber(new ApiSubscriber<AddFilesResBean>() {
                    @Override
                    public void onNext(AddFilesResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddFilesSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddFilesFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 登陆
    @Override
    public void login(Context mCtx, String xiuChengShiId, String account, String password, LoginListener mListener) {
        // Logs in with account and password, waiting-dialog flag off. Of its first three string
        // parameters only account and password are passed to AppMobileApi.login. Failures carry
        // both a code and a message.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.login(account, password))
                .subscriber(new ApiSubscriber<LoginResBean>() {
                    @Override
                    public void onNext(LoginResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            // e.g. a server rejection raised as ApiException keeps its own code,
                            // while a SocketTimeoutException becomes code -1 with the timeout
                            // text.
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onLoginFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    // 注册1
    @Override
    public void userRegister(Context mCtx, RegisterReqBean bean, UserRegisterListener mListener) {
        // Registers a user from a RegisterReqBean with the waiting-dialog flag off; failures carry
        // text only, not a code.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.userRegister(bean))
                .subscriber(new ApiSubscriber<RegisterResBean>() {
                    @Override
                    public void onNext(RegisterResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUserRegisterSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUserRegisterFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 登陆2
    @Override
    public void login(Context mCtx, LoginReqBean bean, LoginListener mListener) {
        // Bean-based login overload. It behaves like the string form, including the
        // ApiException-code-or-minus-one rule for failures.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.login(bean))
                .subscriber(new ApiSubscriber<LoginResBean>() {
                    @Override
                    public void onNext(LoginResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            // Same code extraction as the other login overload, so a listener
                            // shared by both sees consistent codes.
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onLoginFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    // 获取验证码
    @Override
    public void getResetPswVerificationCode(Context mCtx, String phoneNum, GetVerificationCodeListener mListener) {
        // Requests a reset code for phoneNum with the waiting-dialog flag on. The response body is
        // ignored, so success only confirms the request went through.
        getRtHttp(mCtx, true)
                .setFlowable(AppMobileApi.getResetPswVerificationCode(phoneNum))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetVerificationCodeSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetVerificationCodeFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 修改密码
    @Override
    public void resetPsw(Context mCtx, String phoneNum, String code, String pwd, ResetPswListener mListener) {
        // Resets the password from phone number, code and new password, waiting-dialog flag on,
        // and returns the LoginResBean the server answers with.
        getRtHttp(mCtx, true)
                .setFlowable(AppMobileApi.resetPsw(phoneNum, code, pwd))
                .subscriber(new ApiSubscriber<LoginResBean>() {
                    @Override
                    public void onNext(LoginResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onResetPswSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onResetPswFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 退出登录
    @Override
    public void logOut(Context mCtx, String sessionId, String userId, LogOutListener mListener) {
        // Logs out the given userId with the waiting-dialog flag on; the response is dropped and
        // only completion is reported.
        getRtHttp(mCtx, true, sessionId)
                .setFlowable(AppMobileApi.logOut(userId))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onLogOutSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onLogOutFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 获取用户信息
    @Override
    public void getMyInfo(Context mCtx, String sessionId, String userId, getUserInfoListener mListener) {
        // Loads the user's info with the waiting-dialog flag on. Both callbacks are skipped when
        // mCtx is null or a destroyed Activity, so a screen that has closed is never called back.
        getRtHttp(mCtx, true)
                .setFlowable(AppMobileApi.getUserInfo(sessionId, userId))
                .subscriber(new ApiSubscriber<GetUserInfoResBean>() {
                    @Override
                    public void onNext(GetUserInfoResBean getUserInfoResBean) {
                        // Checked before anything else, so a late response never touches a dead
                        // Activity.
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        // Success is forwarded only for a non-null response. The listener itself
                        // is not null-checked on this path, so callers must supply one.
                        if (AppLibUtils.noNull(getUserInfoResBean)) {
                            mListener.onGetUserInfoSuccess(getUserInfoResBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same lifecycle guard applies to failures, so a closed screen hears
                        // nothing either way.
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetUserInfoFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 新增标签
    @Override
    public void addTag(Context mCtx, String sessionId, String userId, String tagName, AddTagListener mListener) {
        // Creates a tag named tagName for userId, with the waiting-dialog flag on, and returns the
        // AddTagResBean.
        getRtHttp(mCtx, true, sessionId)
                .setFlowable(AppMobileApi.addTag(userId, tagName))
                .subscriber(new ApiSubscriber<AddTagResBean>() {
                    @Override
                    public void onNext(AddTagResBean addTagResBean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddTagSuccess(addTagResBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAddTagsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 删除标签
    @Override
    public void deleteTag(Context mCtx, String sessionId, String userId, String tagId, DeleteTagListener mListener) {
        // Deletes tagId for userId, with the waiting-dialog flag on, and reports the
        // DeleteTagResBean.
        getRtHttp(mCtx, true, sessionId)
                .setFlowable(AppMobileApi.deleteTag(userId, tagId))
                .subscriber(new ApiSubscriber<DeleteTagResBean>() {
                    @Override
                    public void onNext(DeleteTagResBean deleteTagResBean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteTagSuccess(deleteTagResBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteTagFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 律师认证
    @Override
    public void AuthenticateLawyer(Context mCtx, LawyerAuthenticationReqBean bean, AuthenticateLawyerListener mListener) {
        // Submits a lawyer authentication bean with the waiting-dialog flag on. The response body
        // is discarded, so success only signals acceptance.
        getRtHttp(mCtx, true)
                .setFlowable(AppMobileApi.authenticateLawyer(bean))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAuthenticateLawyerSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onAuthenticateLawyerFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 修改头像
    @Override
    public void saveAvatar(Context mCtx, String userId, String avatarUrl, SaveAvatarListener mListener) {
        // Saves a new avatar URL for userId with the waiting-dialog flag off; completion only, no
        // payload.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.saveAvatar(userId, avatarUrl))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSaveAvatarSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSaveAvatarFail(getErrorMessage(e));
                        }
                    }
                });
    }


    // 导出OCR结果
    @Override
    public void ExportOCRResult(Context mCtx, String sessionId, String userId, List<String> imgList, String title, ExportOCRResultListener mListener) {
        // Exports OCR results for a list of images under a title, with the waiting-dialog flag on,
        // and passes the untyped response object to the listener. The four-argument overload at
        // the end forwards here.
        getRtHttp(mCtx, true)
                .setFlowable(AppMobileApi.exportOCRResult(sessionId, userId, imgList, title))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onExportOCRResultSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onExportOCRResultFail(getErrorMessage(e));
                        }
                    }
                });

    }

    // 获取律所信息
    @Override
    public void getLawyerOffice(Context mCtx, String name, String sessionToken, int pageIndex, int pagerSize, getLawyerOfficeListener mListener) {
        // Pages through law offices by name using pageIndex and pagerSize. Failures reach the
        // listener with no text because onGetLawyerOfficeFail takes none.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getLawyerOffice(name, sessionToken, pageIndex, pagerSize))
                .subscriber(new ApiSubscriber<LawyerOfficeBean>() {
                    @Override
                    public void onNext(LawyerOfficeBean lawyerOfficeBean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerOfficeSuccess(lawyerOfficeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerOfficeFail();
                        }
                    }
                });
    }

    //获取案件
    @Override
    public void getCases(Context mCtx, int pageIndex, int pagerSize, GetCaseListener mListener) {
        // Loads one page of cases for relating files, waiting-dialog flag off, and passes the
        // RelevanceCaseBean through.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getCases(pageIndex, pagerSize))
                .subscriber(new ApiSubscriber<RelevanceCaseBean>() {
                    @Override
                    public void onNext(RelevanceCaseBean relevanceCaseBean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCasesSuccess(relevanceCaseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCasesFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //关联案件
    @Override
    public void relateCase(Context mCtx, List<String> fileIds, String caseName, long writCaseId, String userId, RelateCaseListener mListener) {
        // Links the given file ids to a case named caseName with id writCaseId on behalf of
        // userId. The response is ignored, and the fail callback is RelateCaseFail.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.relateCase(fileIds, caseName, writCaseId, userId))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onRelateCaseSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.RelateCaseFail(getErrorMessage(e));
                        }
                    }
                });
    }

    // 获取律所信息 搜索
    @Override
    public void getLawyerOfficeSearch(Context mCtx, String name, String sessionToken, int pageIndex, int pagerSize, String
            searchKey, getLawyerOfficeSearchListener mListener) {
        // Like getLawyerOffice with an added searchKey, but failures do carry getErrorMessage text
        // here.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getLawyerOfficeSearch(name, sessionToken, pageIndex, pagerSize, searchKey))
                .subscriber(new ApiSubscriber<LawyerOfficeBean>() {
                    @Override
                    public void onNext(LawyerOfficeBean lawyerOfficeBean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerOfficeSearchSuccess(lawyerOfficeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetLawyerOfficeSearchFail(getErrorMessage(e));
                        }
                    }
                });
    }


    // 获取注册情况
    @Override
    public void getOnlineRegisterRecord(Context mCtx, getOnlineRegisterRecordListener mListener) {
        // Fetches the online registration records. Both callbacks run without a null check on the
        // listener, so a non-null listener is required.
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getOnlineRegisterRecord())
                .subscriber(new ApiSubscriber<GetOnlineRegisterRecordResBean>() {
                    @Override
                    public void onNext(GetOnlineRegisterRecordResBean bean) {
                        mListener.onGetOnlineRegisterRecordSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListener.onGetOnlineRegisterRecordFail(getErrorMessage(e));
                    }
                });
    }

    /**
     * Uploads a PutOnRecordReqBean and reports the PutOnRecordResBean; like
     * getOnlineRegisterRecord, the listener must not be null.
     */
    @Override
    public void putOnRecord(Context mCtx, PutOnRecordReqBean bean, putOnRecordListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.putOnRecord(bean))
                .subscriber(new ApiSubscriber<PutOnRecordResBean>() {
                    @Override
                    public void onNext(PutOnRecordResBean result) {
                        mListener.onPutOnRecordSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListener.onPutOnRecordFail(getErrorMessage(e));
                    }
                });
    }

    /**
     * Sends the indictment for analysis and forwards the AnalyseIndictmentResBean. The listener is
     * invoked unconditionally, so pass a real one.
     */
    @Override
    public void analyseIndictment(Context mCtx, AnalyseIndictmentReqBean bean, analyseIndictmentListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.analyseIndictment(bean))
                .subscriber(new ApiSubscriber<AnalyseIndictmentResBean>() {
                    @Override
                    public void onNext(AnalyseIndictmentResBean result) {
                        mListener.onAnalyseIndictmentSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mListener.onAnalyseIndictmentFail(getErrorMessage(e));
                    }
                });
    }

    /**
     * Matches court names by province and court text and returns the MatchCourtNameResBean; the
     * listener may be null.
     */
    @Override
    public void courtList(Context mCtx, String province, String court, courtListListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.courtList(province, court))
                .subscriber(new ApiSubscriber<MatchCourtNameResBean>() {
                    @Override
                    public void onNext(MatchCourtNameResBean bean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCourtSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCourtFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Looks up a registration summary by writCaseId and forwards the RegisterSummaryBean.
     */
    @Override
    public void getCaseSummery(Context mCtx, String writCaseId, registerSummeryListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getCaseSummery(writCaseId))
                .subscriber(new ApiSubscriber<RegisterSummaryBean>() {
                    @Override
                    public void onNext(RegisterSummaryBean bean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onRegisterSummerySuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onRegisterSummeryFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Fetches case reasons for caseLabel and forwards the CaseReasonResBean.
     */
    @Override
    public void caseReason(Context mCtx, String caseLabel, caseReasonListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.caseReason(caseLabel))
                .subscriber(new ApiSubscriber<CaseReasonResBean>() {
                    @Override
                    public void onNext(CaseReasonResBean bean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCaseReasonSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCaseReasonFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Registers a case. On failure the listener gets the ApiException code, or -1 for other
     * errors, alongside getErrorMessage text.
     */
    @Override
    public void registerCase(Context mCtx, RegisterCaseReqBean bean, registerCaseListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.registerCase(bean))
                .subscriber(new ApiSubscriber<RegisterCaseResBean>() {
                    @Override
                    public void onNext(RegisterCaseResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onRegisterCaseSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            // -1 marks a failure that is not an ApiException, e.g. a
                            // ConnectException, which also gets the timeout text.
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onRegisterCaseFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads the registration account for the request bean; failures carry the ApiException code or
     * -1.
     */
    @Override
    public void getRegisterAccount(Context mCtx, GetRegisterAccountReqBean bean, getRegisterAccountListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getRegisterAccount(bean))
                .subscriber(new ApiSubscriber<GetRegisterAccountResBean>() {
                    @Override
                    public void onNext(GetRegisterAccountResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetRegisterAccountSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onGetRegisterAccountFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Updates the registration account and returns the UpdateRegisterAccountResBean. Failures
     * carry text only, unlike getRegisterAccount.
     */
    @Override
    public void updateRegisterAccount(Context mCtx, UpdateRegisterAccountReqBean bean, updateRegisterAccountListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.updateRegisterAccount(bean))
                .subscriber(new ApiSubscriber<UpdateRegisterAccountResBean>() {
                    @Override
                    public void onNext(UpdateRegisterAccountResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpdateRegisterAccountSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpdateRegisterAccountFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Polls registration progress; failure reporting matches registerCase, a code plus text.
     */
    @Override
    public void getRegisterStatus(Context mCtx, GetRegisterStatusReqBean bean, getRegisterStatusListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.getRegisterStatus(bean))
                .subscriber(new ApiSubscriber<GetRegisterStatusResBean>() {
                    @Override
                    public void onNext(GetRegisterStatusResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetRegisterStatusSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onGetRegisterStatusFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Cancels a registration and forwards CancelRegisterResBean; failures carry the ApiException
     * code or -1.
     */
    @Override
    public void cancelRegister(Context mCtx, CancelRegisterReqBean bean, cancelRegisterListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.cancelRegister(bean))
                .subscriber(new ApiSubscriber<CancelRegisterResBean>() {
                    @Override
                    public void onNext(CancelRegisterResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCancelRegisterListenerSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onCancelRegisterListenerFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Deletes a registration record, with the same code-plus-text failure rule as the other
     * registration calls.
     */
    @Override
    public void deleteRegister(Context mCtx, DeleteRegisterReqBean bean, deleteRegisterListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.deleteRegister(bean))
                .subscriber(new ApiSubscriber<DeleteRegisterResBean>() {
                    @Override
                    public void onNext(DeleteRegisterResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onDeleteRegisterListenerSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            int code = e instanceof ApiException ? ((ApiException) e).getCode() : -1;
                            mListener.onDeleteRegisterListenerFail(code, getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Requests a token through AppMobileApi.BaiDuToken and forwards the response bean unchanged.
     */
    @Override
    public void baiDuToken(Context mCtx, BaiDuTokenReqBean bean, baiDuTokenListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.BaiDuToken(bean))
                .subscriber(new ApiSubscriber<BaiDuTokenResBean>() {
                    @Override
                    public void onNext(BaiDuTokenResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onTokenSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onTokenFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Sends an image-detection request through AppMobileApi.BaiDuDetectPhotoObj and forwards the
     * result bean.
     */
    @Override
    public void baiDuPhotoObjDetect(Context mCtx, BaiDuPhotoObjDetectReqBean bean, baiDuPhotoObjDetectListener mListener) {
        getRtHttp(mCtx, false)
                .setFlowable(AppMobileApi.BaiDuDetectPhotoObj(bean))
                .subscriber(new ApiSubscriber<BaiDuPhotoObjDetectResBean>() {
                    @Override
                    public void onNext(BaiDuPhotoObjDetectResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onPhotoObjDetectSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onPhotoObjDetectFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Converts the images described by ImageToPDFReqBean and returns the ImageToPDFResBean;
     * waiting-dialog flag off.
     */
    @Override
    public void imageToPDF(Context mCtx, ImageToPDFReqBean bean, imageToPDFListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.imageToPDF(bean))
                .subscriber(new ApiSubscriber<ImageToPDFResBean>() {
                    @Override
                    public void onNext(ImageToPDFResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onImageToPDFSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onImageToPDFFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Looks up identity info by idCard and forwards the IdentityInfoResBean.
     */
    @Override
    public void identityInfo(Context mCtx, String idCard, identityInfoListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.identityInfo(idCard))
                .subscriber(new ApiSubscriber<IdentityInfoResBean>() {
                    @Override
                    public void onNext(IdentityInfoResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onIdentityInfoSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onIdentityInfoFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Fetches one day's to-dos for the request bean and reports the GetDailyTODOResBean.
     */
    @Override
    public void getDailyTODOs(Context mCtx, GetDailyTODOReqBean bean, getDailyTODOsListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDailyTODOs(bean))
                .subscriber(new ApiSubscriber<GetDailyTODOResBean>() {
                    @Override
                    public void onNext(GetDailyTODOResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDailyTODOsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDailyTODOsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Fetches to-do reminders wrapped in GetDailyRemindTODOResBean; getDailyRemindTODOs_V2 unwraps
     * the same request type into a plain list.
     */
    @Override
    public void getDailyRemindTODOs(Context mCtx, GetDailyRemindTODOReqBean bean, getDailyRemindTODOsListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDailyRemindTODOs(bean))
                .subscriber(new ApiSubscriber<GetDailyRemindTODOResBean>() {
                    @Override
                    public void onNext(GetDailyRemindTODOResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDailyRemindTODOsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDailyRemindTODOsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Fetches the full reminder set for the request and forwards the bean as received.
     */
    @Override
    public void getFullDailyRemindTODOs(Context mCtx, GetFullDailyRemindTODOReqBean bean, getFullDailyRemindTODOsListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getFullDailyRemindTODOs(bean))
                .subscriber(new ApiSubscriber<GetFullDailyRemindTODOResBean>() {
                    @Override
                    public void onNext(GetFullDailyRemindTODOResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetFullDailyRemindTODOsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetFullDailyRemindTODOsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads label filters for the to-do screen and passes the GetTODOLabelFilterResBean through.
     */
    @Override
    public void getTODOLabelFilters(Context mCtx, GetTODOLabelFilterReqBean bean, getTODOLabelFiltersListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getTODOLabelFilters(bean))
                .subscriber(new ApiSubscriber<GetTODOLabelFilterResBean>() {
                    @Override
                    public void onNext(GetTODOLabelFilterResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetTODOLabelFiltersSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetTODOLabelFiltersFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads case filters for the to-do screen and passes the GetTODOCaseFilterResBean through.
     */
    @Override
    public void getTODOCaseFilters(Context mCtx, GetTODOCaseFilterReqBean bean, getTODOCaseFiltersListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getTODOCaseFilters(bean))
                .subscriber(new ApiSubscriber<GetTODOCaseFilterResBean>() {
                    @Override
                    public void onNext(GetTODOCaseFilterResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetTODOCaseFiltersSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetTODOCaseFiltersFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Requests a case axis and forwards the GetCaseAxisResBean to the optional listener.
     */
    @Override
    public void getCaseAxis(Context mCtx, GetCaseAxisReqBean bean, getCaseAxisListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseAxis(bean))
                .subscriber(new ApiSubscriber<GetCaseAxisResBean>() {
                    @Override
                    public void onNext(GetCaseAxisResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseAxisSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseAxisFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Requests work writ data and forwards the GetWorkWritResBean.
     */
    @Override
    public void getWorkWrit(Context mCtx, GetWorkWritReqBean bean, getWorkWritListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getWorkWrit(bean))
                .subscriber(new ApiSubscriber<GetWorkWritResBean>() {
                    @Override
                    public void onNext(GetWorkWritResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetWorkWritSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetWorkWritFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Requests calendar info and forwards the GetCalendarInfoResBean.
     */
    @Override
    public void getCalendar(Context mCtx, GetCalendarInfoReqBean bean, getCalendarInfoListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCalendar(bean))
                .subscriber(new ApiSubscriber<GetCalendarInfoResBean>() {
                    @Override
                    public void onNext(GetCalendarInfoResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCalendarInfoSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCalendarInfoFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Creates a single to-do and reports the CreateTODOResBean; createTODO_V2 calls the same
     * endpoint through apiCallback with a lifecycle guard.
     */
    @Override
    public void createTODO(Context mCtx, CreateTODOReqBean bean, CreateTODOListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.createTODO(bean))
                .subscriber(new ApiSubscriber<CreateTODOResBean>() {
                    @Override
                    public void onNext(CreateTODOResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateTODOSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateTODOFail(getErrorMessage(e));
                        }
                    }
                });
    }

    @Override
    public void createTODOs(Context mCtx, CreateTODOsReqBean bean, CreateTODOsListener mListener) {
        getRtHttp(mCtx)
                .subscriber(new ApiSubscriber<CreateTODOsResBean>() {
                    @Override
                    public void onNext(CreateTODOsResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateTODOsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onCreateTODOsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Sends the update through AppMobileApi.updateTODO, reusing CreateTODOReqBean for the request,
     * and reports the CreateTODOResBean.
     */
    @Override
    public void updateTODO(Context mCtx, CreateTODOReqBean bean, UpdateTODOListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.updateTODO(bean))
                .subscriber(new ApiSubscriber<CreateTODOResBean>() {
                    @Override
                    public void onNext(CreateTODOResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpdateTODOsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onUpdateTODOsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Searches cases and hands back the list exactly as parsed; an empty result arrives as
     * whatever list the response holds.
     */
    @Override
    public void searchCase(Context mCtx, SearchCaseReqBean bean, SearchCaseListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchCase(bean))
                .subscriber(new ApiSubscriber<List<SearchCaseResBean>>() {
                    @Override
                    public void onNext(List<SearchCaseResBean> bean) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchCaseSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchCaseFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Listener-style label search with a request bean. The newer overload taking userId and
     * searchKey delivers only the DataBean list.
     */
    @Override
    public void searchLabel(Context mCtx, SearchLabelReqBean bean, SearchLabelListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchLabel(bean))
                .subscriber(new ApiSubscriber<SearchLabelResBean>() {
                    @Override
                    public void onNext(SearchLabelResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchLabelSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchLabelFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads to-do templates and forwards GetEidtTODOTemplateResBean to
     * GetEditTODOTemplateListener.
     */
    @Override
    public void getCreateTODOTemplates(Context mCtx, GetEidtTODOTemplateReqBean bean, GetEditTODOTemplateListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCreateTODOTemplates(bean))
                .subscriber(new ApiSubscriber<GetEidtTODOTemplateResBean>() {
                    @Override
                    public void onNext(GetEidtTODOTemplateResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetEditTODOTemplateSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetEditTODOTemplateFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Fetches the default case id for writs and forwards the GetWritDefCaseIdResBean; failure text
     * comes from getErrorMessage in onError.
     */
    @Override
    public void getCaseId(Context mCtx, GetWritDefCaseIdReqBean bean, GetCaseIdListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseId(bean))
                .subscriber(new ApiSubscriber<GetWritDefCaseIdResBean>() {
                    @Override
                    public void onNext(GetWritDefCaseIdResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseIdSuccess(result);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        super.onResultError(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseIdFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads case nodes and forwards the GetCaseNodeResBean.
     */
    @Override
    public void getCaseNodes(Context mCtx, GetCaseNodeReqBean bean, GetCaseNodeListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseNodes(bean))
                .subscriber(new ApiSubscriber<GetCaseNodeResBean>() {
                    @Override
                    public void onNext(GetCaseNodeResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseNodeSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseNodeFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads writ activity and forwards the GetWritActivityResBean.
     */
    @Override
    public void getWritActivity(Context mCtx, GetWritActivityReqBean bean, GetWritActivityListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getWritActivity(bean))
                .subscriber(new ApiSubscriber<GetWritActivityResBean>() {
                    @Override
                    public void onNext(GetWritActivityResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetWritActivitySuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetWritActivityFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Loads case info and forwards the GetCaseInfoResBean to GetCaseInfoListener.
     */
    @Override
    public void getCaseInfo(Context mCtx, GetCaseInfoReqBean bean, GetCaseInfoListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseInfo(bean))
                .subscriber(new ApiSubscriber<GetCaseInfoResBean>() {
                    @Override
                    public void onNext(GetCaseInfoResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseInfoSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetCaseInfoFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Searches friends and forwards the SearchFriendResBean.
     */
    @Override
    public void searchFriend(Context mCtx, SearchFriendReqBean bean, SearchFriendListener mListener) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchFriend(bean))
                .subscriber(new ApiSubscriber<SearchFriendResBean>() {
                    @Override
                    public void onNext(SearchFriendResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchFriendSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSearchFriendFail(getErrorMessage(e));
                        }
                    }
                });
    }

    @Override
    public void getMemberPrices(Context mCtx, GetMemberPriceReqBean bean, GetMemberPricesListener mListener) {
        getRtHttp(mCtx)
                .subscriber(new ApiSubscriber<GetMemberPriceResBean>() {
                    @Override
                    public void onNext(GetMemberPriceResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberPricesSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberPricesFail(getErrorMessage(e));
                        }
                    }
                });
    }

    @Override
    public void getMemberRechargeOrder(Context mCtx, GetMemberRechargeOrderReqBean bean, GetMemberRechargeOrderListener
            mListener) {
        getRtHttp(mCtx)
                .subscriber(new ApiSubscriber<GetMemberRechargeOrderResBean>() {
                    @Override
                    public void onNext(GetMemberRechargeOrderResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberRechargeOrderSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberRechargeOrderFail(getErrorMessage(e));
                        }
                    }
                });
    }

    @Override
    public void submitInvitationCode(Context mCtx, SubmitInvitationCodeReqBean bean, submitInvitationCodeListener mListener) {
        getRtHttp(mCtx)
                .subscriber(new ApiSubscriber<SubmitInvitationCodeResBean>() {
                    @Override
                    public void onNext(SubmitInvitationCodeResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSubmitInvitationCodeSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onSubmitInvitationCodeFail(getErrorMessage(e));
                        }
                    }
                });
    }

    @Override
    public void getMemberRechargeStatus(Context mCtx, GetMemberRechargeStatusReqBean bean, GetMemberRechargeStatusListener
            mListener) {
        getRtHttp(mCtx)
                .subscriber(new ApiSubscriber<GetMemberRechargeStatusResBean>() {
                    @Override
                    public void onNext(GetMemberRechargeStatusResBean result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberRechargeStatusSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetMemberRechargeStatusFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Lifecycle guard used by the generic-callback methods and getMyInfo. A null context counts as
     * destroyed, and only an Activity can report destruction, through isDestroyed (API 17+). Any
     * other Context, such as the application context, always counts as alive.
     */
    private boolean isActivityDestroy(Context context) {
        if (context == null)
            return true;

        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }

        return false;
    }


    /**
     * Loads one page of analysis history for userId and unwraps the OldResponseInfo envelope
     * before calling back.
     */
    public void requestHistoryAnalyse(Context mCtx, String userId, int pageIndex, AppModelCallback.apiCallback<List<AnalyseHistoryBean>> callback) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getAnalyseHistoryList(userId, pageIndex))
                .subscriber(new ApiSubscriber<OldResponseInfo<List<AnalyseHistoryBean>>>() {
                    @Override
                    public void onNext(OldResponseInfo<List<AnalyseHistoryBean>> listOldResponseInfo) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            // A null envelope becomes a null success value, so onSuccess must
                            // accept null rather than expecting a list every time.
                            callback.onSuccess(listOldResponseInfo != null ? listOldResponseInfo.getResult() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取目录
    @Override
    public void getDirs_V2(Context mCtx, String userId, String folderId, getDirsV2Listener mListener) {
        // Listener-style directory fetch by userId and folderId with no lifecycle guard; results
        // go to getDirsV2Listener as GetUserCollection.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDirs_V2(userId, folderId))
                .subscriber(new ApiSubscriber<GetUserCollection>() {
                    @Override
                    public void onNext(GetUserCollection result) {
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDirsSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (AppLibUtils.noNull(mListener)) {
                            mListener.onGetDirsFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取目录
    public void getDirs_V2(Context mCtx, String userId, String folderId, long fileId, int pageIndex, int pagerSize,
                           int getRootDirectories,
                           AppModelCallback.apiCallback<GetUserCollection> callback) {

        // Richer directory fetch that adds fileId, paging and getRootDirectories. Unlike the
        // listener overload above, it drops both outcomes when mCtx is null or a destroyed
        // Activity.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDirs_V2(userId, folderId, fileId, pageIndex, pagerSize, getRootDirectories))
                .subscriber(new ApiSubscriber<GetUserCollection>() {
                    @Override
                    public void onNext(GetUserCollection result) {
                        // Guard first, so a closed screen never receives a late directory listing.
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //新增文件
    public void addFile_V2(Context mCtx, String userId, String name, String url, long blockSize, String fileUrl, long folderId, int fileOrigin,
                           AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Adds one file from plain arguments and returns the raw ResponseInfo. Both callbacks are
        // skipped after the screen is destroyed.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.addFile_V2(userId, name, url, blockSize, fileUrl, folderId, fileOrigin))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //新增文件
    public void addFiles_V2(Context mCtx, String userId, List<AddFileReqV2Bean> files, AppModelCallback.apiCallback<List<AddFileResV2Bean>> callback) {
        // Batch add of AddFileReqV2Bean entries for userId. The response is a JSON list of
        // AddFileResV2Bean, presumably one per requested file, passed on unchanged.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.addFiles_V2(userId, files))
                .subscriber(new ApiSubscriber<List<AddFileResV2Bean>>() {
                    @Override
                    public void onNext(List<AddFileResV2Bean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //导出OCR结果
    public void ExportOCRResult_V2(Context mCtx, String sessionToken, String userId, List<String> titles, String imageUrl,
                                   AppModelCallback.apiCallback<Object> callback) {

        // Generic-callback export. It calls the same AppMobileApi.exportOCRResult as the listener
        // form, but passes imageUrl where that form passes its title, and it respects the
        // lifecycle guard.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.exportOCRResult(sessionToken, userId, titles, imageUrl))
                .subscriber(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });

    }


    //获取所有日程提醒
    public void getDailyRemindTODOs_V2(Context mCtx, GetDailyRemindTODOReqBean bean,
                                       AppModelCallback.apiCallback<List<TODOBean>> callback) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDailyRemindTODOs_V2(bean))
                .subscriber(new ApiSubscriber<ResponseInfo<List<TODOBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<List<TODOBean>> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            // getData is read only when the envelope is non-null; otherwise
                            // onSuccess receives null.
                            callback.onSuccess(result != null ? result.getData() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //创建日程
    public void createTODO_V2(Context mCtx, CreateTODOReqBean bean, AppModelCallback.apiCallback<CreateTODOResBean> callback) {
        // Same endpoint as createTODO, but through apiCallback and the destroyed-screen guard.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.createTODO(bean))
                .subscriber(new ApiSubscriber<CreateTODOResBean>() {
                    @Override
                    public void onNext(CreateTODOResBean result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //更新日程时间
    public void updateTODOTime_V2(Context mCtx, String userId, List<UpdateTODOTimeReqBean> todo, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Moves the times of several to-dos for userId in one request and returns the raw
        // ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.updateTODOTime(userId, todo))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //删除日程
    public void deleteTODOs_V2(Context mCtx, DeleteTODOReqBean bean, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Deletes the to-dos described by DeleteTODOReqBean and returns the raw ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.deleteTODOs(bean))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //更新日程状态
    public void updateTODOStatue_V2(Context mCtx, UpdateTODOStatusReqBean bean, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Changes to-do status through AppMobileApi.updateTODOStatue and returns the raw
        // ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.updateTODOStatue(bean))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取日程首页提醒
    public void getReminderList_V2(Context mCtx, String userParam, AppModelCallback.apiCallback<List<TodoReminderBean>> callback) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getReminderList(userParam))
                .subscriber(new ApiSubscriber<ResponseInfo<List<TodoReminderBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<List<TodoReminderBean>> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result != null ? result.getData() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    // 获取七牛token
    public void getQiNiuToken_V2(Context mCtx, AppModelCallback.apiCallback<GetQiNiuTokenResBean> callback) {
        // Token fetch that unwraps ResponseInfo to a GetQiNiuTokenResBean. Unlike getQiNiuToken,
        // failures carry getErrorMessage text and a destroyed screen is skipped.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getQiNiuToken_V2())
                .subscriber(new ApiSubscriber<ResponseInfo<GetQiNiuTokenResBean>>() {
                    @Override
                    public void onNext(ResponseInfo<GetQiNiuTokenResBean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            // A missing envelope turns into a null token, so the caller must check
                            // before using it.
                            callback.onSuccess(result != null ? result.getData() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //微信登陆
    public void loginWithWx(Context mCtx, String code, AppModelCallback.apiCallbackWithCode<LoginResBean> callback) {
        // Logs in with an authorization code and passes the envelope's code, message and
        // LoginResBean to apiCallbackWithCode, letting the caller tell server-side outcomes apart
        // even on HTTP success.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.loginWithWx(code))
                .subscriber(new ApiSubscriber<ResponseInfo<LoginResBean>>() {
                    @Override
                    public void onNext(ResponseInfo<LoginResBean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result.getCode(), result.getMessage(), result != null ? result.getData() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //绑定登陆
    public void bindWx(Context mCtx, String openid, String unionid, String nickname, String headimgurl, String account, AppModelCallback.apiCallbackWithCode<LoginResBean> callback) {
        // Binds the given third-party profile (openid, unionid, nickname, headimgurl) to account.
        // The callback shape matches loginWithWx, so both can share one handler.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.bindWx(openid, unionid, nickname, headimgurl, account))
                .subscriber(new ApiSubscriber<ResponseInfo<LoginResBean>>() {
                    @Override
                    public void onNext(ResponseInfo<LoginResBean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result.getCode(), result.getMessage(), result != null ? result.getData() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取验证码
    public void getResetPswVerificationCode_V2(Context mCtx, String phoneNum, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Generic-callback form of getResetPswVerificationCode. It calls the same endpoint but
        // hands the raw ResponseInfo back instead of discarding it.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getResetPswVerificationCode(phoneNum))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //会员充值商品列表
    public void getVipRechargeProductList_V2(Context mCtx, AppModelCallback.apiCallback<List<RechargeProductBean>> callback) {
        // Loads the membership recharge products as a list and forwards it unchanged.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getVipRechargeProductList())
                .subscriber(new ApiSubscriber<List<RechargeProductBean>>() {
                    @Override
                    public void onNext(List<RechargeProductBean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取账户金额
    public void getMyAccountAmount_V2(Context mCtx, String userId, AppModelCallback.apiCallback<Float> callback) {
        // Fetches the account balance for userId as a Float. The boxed value is passed as
        // received, so a null body would arrive as null.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getMyAccountAmount(userId))
                .subscriber(new ApiSubscriber<Float>() {
                    @Override
                    public void onNext(Float result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取充值订单id
    public void createVipRechargeOrder_V2(Context mCtx, String userId, CreateOrderReq bean, AppModelCallback.apiCallback<CreateOrderRes> callback) {
        // Creates a recharge order for userId from CreateOrderReq and returns the CreateOrderRes.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.createVipRechargeOrder(userId, bean))
                .subscriber(new ApiSubscriber<CreateOrderRes>() {
                    @Override
                    public void onNext(CreateOrderRes result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //充值成功回调
    public void vipRechargeSuccess_V2(Context mCtx, String userId, String orderId, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Reports a completed recharge of orderId for userId and returns the raw ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.vipRechargeSuccess(userId, orderId))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取用户信息
    public void getUserProfile_V2(Context mCtx, String userId, AppModelCallback.apiCallback<UserInfoV2> callback) {
        // Loads the profile for userId as UserInfoV2, skipping callbacks after the screen is
        // destroyed.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getUserProfile(userId))
                .subscriber(new ApiSubscriber<UserInfoV2>() {
                    @Override
                    public void onNext(UserInfoV2 result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取拼团信息
    public void getVipGroupBuyInfo_V2(Context mCtx, String productId, AppModelCallback.apiCallback<RechargeProductGroupBuyInfo> callback) {
        // Loads group-buy info for productId and forwards RechargeProductGroupBuyInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getVipGroupBuyInfo(productId))
                .subscriber(new ApiSubscriber<RechargeProductGroupBuyInfo>() {
                    @Override
                    public void onNext(RechargeProductGroupBuyInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取视频列表
    public void getVideoList_V2(Context mCtx, String type, String typeNo, AppModelCallback.apiCallback<List<VideoInfo>> callback) {
        // Loads a video page for type and typeNo but hands the callback only the page's content
        // list.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getVideoList(type, typeNo))
                .subscriber(new ApiSubscriber<VideoPagerInfo>() {
                    @Override
                    public void onNext(VideoPagerInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            // A null page is turned into a failure with a fixed text instead of a
                            // null success, unlike the unwrapping methods.
                            if (result != null) {
                                callback.onSuccess(result.content);
                            } else {
                                callback.onFail("请求失败");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取最新版本信息
    public void getAppVersion(Context mCtx, int platform, AppModelCallback.apiCallback<VersionInfo> callback) {
        // Asks for the latest version info for the given platform code and forwards the
        // VersionInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getAppVersion(platform))
                .subscriber(new ApiSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取法律工具列表
    public void getToolsList(Context mCtx, String userId, AppModelCallback.apiCallback<List<ToolsInfo>> callback) {
        // Loads the tool list for userId and forwards it unchanged.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getToolsList(userId))
                .subscriber(new ApiSubscriber<List<ToolsInfo>>() {
                    @Override
                    public void onNext(List<ToolsInfo> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取会员等级列表
    public void getVipGroupList(Context mCtx, AppModelCallback.apiCallback<List<VipGroupInfo>> callback) {
        // Loads the membership tier list and forwards it unchanged.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getVipGroupList())
                .subscriber(new ApiSubscriber<List<VipGroupInfo>>() {
                    @Override
                    public void onNext(List<VipGroupInfo> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取商品价格信息
    public void getRechargeProductInfo(Context mCtx, String productId, AppModelCallback.apiCallback<RechargeProductBean> callback) {
        // Loads price info for one productId and forwards the RechargeProductBean.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getRechargeProductInfo(productId))
                .subscriber(new ApiSubscriber<RechargeProductBean>() {
                    @Override
                    public void onNext(RechargeProductBean result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取OA消息列表
    public void getOaMessageList(Context mCtx, String uuid, int pageNo, int pageSize, AppModelCallback.apiCallback<List<OaMessage>> callback) {
        // Loads one page of OA messages for uuid using pageNo and pageSize, returned as a plain
        // list.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getOaMessageList(uuid, pageNo, pageSize))
                .subscriber(new ApiSubscriber<List<OaMessage>>() {
                    @Override
                    public void onNext(List<OaMessage> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取OA消息是否未读
    public void getOaMessageUnreadNumber(Context mCtx, String uuid, AppModelCallback.apiCallback<GetOaUnreadRes> callback) {
        // Fetches the unread state of OA messages for uuid as GetOaUnreadRes.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getOaMessageUnreadNumber(uuid))
                .subscriber(new ApiSubscriber<GetOaUnreadRes>() {
                    @Override
                    public void onNext(GetOaUnreadRes result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取违法办案消息列表
    public void getCbMessageList(Context mCtx, String userId, String uniqueCode, int pageNo, int pageSize, AppModelCallback.apiCallback<List<CbMessage>> callback) {
        // Loads one page of Cb messages for userId and uniqueCode, returned as a plain list.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCbMessageList(userId, uniqueCode, pageNo, pageSize))
                .subscriber(new ApiSubscriber<List<CbMessage>>() {
                    @Override
                    public void onNext(List<CbMessage> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取违法办案消息是否未读
    public void getCbMessageUnreadNumber(Context mCtx, String userId, AppModelCallback.apiCallback<GetCbUnreadRes> callback) {
        // Fetches the unread state of Cb messages for userId as GetCbUnreadRes.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCbMessageUnreadNumber(userId))
                .subscriber(new ApiSubscriber<GetCbUnreadRes>() {
                    @Override
                    public void onNext(GetCbUnreadRes result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //标注消息以读
    public void setMessageRead(Context mCtx, String userParam, AppModelCallback.apiCallback<Integer> callback) {
        // Marks messages read using the userParam string as given; the server's Integer answer is
        // passed through as is.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.setMessageRead(userParam))
                .subscriber(new ApiSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //删除消息
    public void deleteMessages(Context mCtx, String userParam, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Deletes messages described by userParam and returns the raw ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.deleteMessages(userParam))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //获取文案管理常用文案
    public void getCommonWritList(Context mCtx,  int pageNo,String userId, String caseId, AppModelCallback.apiCallback<GetWritFrequentResBean> callback) {
        // Loads one page of frequently used writs for userId and caseId. Note the argument order,
        // pageNo first, which matches AppMobileApi.getCommonWritList.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCommonWritList(pageNo, userId, caseId))
                .subscriber(new ApiSubscriber<GetWritFrequentResBean>() {
                    @Override
                    public void onNext(GetWritFrequentResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //获取文案管理诉讼文案
    public void getLitigationWritList(Context mCtx,  int pageNo,String userId, String caseId, AppModelCallback.apiCallback<GetWritLitigationResBean> callback) {
        // Same shape as getCommonWritList but for litigation writs, returning
        // GetWritLitigationResBean.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getLitigationWritList(pageNo, userId, caseId))
                .subscriber(new ApiSubscriber<GetWritLitigationResBean>() {
                    @Override
                    public void onNext(GetWritLitigationResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取文案管理最近文案
    public void getRecentWritList(Context mCtx,  int pageNo,int displayNumber, AppModelCallback.apiCallback<GetWritRecentResBean> callback) {
        // Loads recent writs by pageNo and displayNumber, with no user id argument.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getRecentWritList(pageNo, displayNumber))
                .subscriber(new ApiSubscriber<GetWritRecentResBean>() {
                    @Override
                    public void onNext(GetWritRecentResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //获取最近文案管理诉讼文案
    public void getRecentWritWithCaseList(Context mCtx,  int pageNo,int displayNumber, AppModelCallback.apiCallback<GetWritRecentResBean> callback) {
        // Like getRecentWritList but calls the case-linked endpoint; both return
        // GetWritRecentResBean.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getRecentWritWithCaseList(pageNo, displayNumber))
                .subscriber(new ApiSubscriber<GetWritRecentResBean>() {
                    @Override
                    public void onNext(GetWritRecentResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //获取文案管理诉讼文案
    public void getCaseWritList(Context mCtx,  String userId,int pageNo,int displayNumber, AppModelCallback.apiCallback<GetWritRecentResBean> callback) {
        // Loads writs for userId by page and returns the same GetWritRecentResBean type as the
        // recent-writ lists.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseWritList(userId,pageNo, displayNumber))
                .subscriber(new ApiSubscriber<GetWritRecentResBean>() {
                    @Override
                    public void onNext(GetWritRecentResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //获取文案默认案件id
    public void getCaseId_V2(Context mCtx,  String userId,String type,String keyword, AppModelCallback.apiCallback<GetWritDefCaseIdResBean> callback) {
        // Generic-callback lookup of the default writ case id by userId, type and keyword,
        // returning the same bean as getCaseId.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseId_V2(userId,type, keyword))
                .subscriber(new ApiSubscriber<GetWritDefCaseIdResBean>() {
                    @Override
                    public void onNext(GetWritDefCaseIdResBean bean) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //删除智能分析历史纪录
    public void getDeleteAllAnalyseHistory(Context mCtx,  String userId, AppModelCallback.apiCallback<Integer> callback) {
        // The endpoint takes a request object, so userId is copied into a fresh
        // DeleteAllAnalyseHistoryReq first; any other fields keep what the constructor gives them.
        // The server's Integer answer is forwarded as is.
        DeleteAllAnalyseHistoryReq deleteAllAnalyseHistoryReq=new DeleteAllAnalyseHistoryReq();
        deleteAllAnalyseHistoryReq.userId=userId;
       getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDeleteAllAnalyseHistory(deleteAllAnalyseHistoryReq))
                .subscriber(new ApiSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }


    //获取标签搜索
    public void searchLabel(Context mCtx, String userId,String searchKey, AppModelCallback.apiCallback<List<SearchLabelResBean.DataBean>> callback) {
        // Label search by userId and searchKey. The response is parsed as a list of
        // SearchLabelResBean.DataBean rather than the full wrapper bean used by the listener
        // overload.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.searchLabel(userId,searchKey))
                .subscriber(new ApiSubscriber<List<SearchLabelResBean.DataBean>>() {
                    @Override
                    public void onNext(List<SearchLabelResBean.DataBean> result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //删除标签
    public void deleteLabel(Context mCtx, String labelId, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Wraps labelId in a new DeleteLabelBean before sending, since AppMobileApi.deleteLabel
        // takes that bean; the raw ResponseInfo is returned.
        DeleteLabelBean deleteLabelBean=new DeleteLabelBean();
        deleteLabelBean.labelId=labelId;
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.deleteLabel(deleteLabelBean))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }
    //新增标签
    public void addLabel(Context mCtx, String userId,String name, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Builds an AddLabelReqBean from userId and name, sends it, and returns the raw
        // ResponseInfo.
        AddLabelReqBean addLabelReqBean=new AddLabelReqBean();
        addLabelReqBean.userId=userId;
        addLabelReqBean.name=name;
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.addLabel(addLabelReqBean))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });

    }
    //查询律师信息
    public void getLawyerInfo(Context mCtx, AppModelCallback.apiCallback<FbLawyerBean> callback) {
        // Fetches lawyer info with no arguments and forwards the FbLawyerBean.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getLawyerInfo())
                .subscriber(new ApiSubscriber<FbLawyerBean>() {
                    @Override
                    public void onNext(FbLawyerBean result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });

    }

    //我的案件案由，原告被告
    public void getCaseFilter(Context mCtx,String userId, AppModelCallback.apiCallback<CaseFilterResBean> callback) {
        // Loads the case filter choices for userId and forwards the CaseFilterResBean.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseFilter(userId))
                .subscriber(new ApiSubscriber<CaseFilterResBean>() {
                    @Override
                    public void onNext(CaseFilterResBean result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });

    }

    //我的案件列表
    public void getCaseList(Context mCtx,String userId,String accusation,String cause,String caseNo,
                            String keyword, String plaintiff,String defendant,
                            int pageNo, int pageSize,AppModelCallback.apiCallback<CasePagerInfo> callback) {
        // Loads one page of cases, passing all filter strings in the order
        // AppMobileApi.getCaseList expects, and returns CasePagerInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseList(userId,accusation,cause,caseNo,keyword,plaintiff,defendant,pageNo,pageSize))
                .subscriber(new ApiSubscriber<CasePagerInfo>() {
                    @Override
                    public void onNext(CasePagerInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });

    }

    //获取日程详情
    public void getTodoDetailInfo(Context mCtx, String userId, String todoId, AppModelCallback.apiCallback<TODOBean> callback) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getTodoDetailInfo(userId,todoId))
                .subscriber(new ApiSubscriber<TODOBean>() {
                    @Override
                    public void onNext(TODOBean result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取所有日程提醒
    public void getDailyRemindTODOs_V3(Context mCtx, GetDailyRemindTODOReqBean bean,
                                       AppModelCallback.apiCallback<TodoPagerInfo> callback) {
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getDailyRemindTODOs_V3(bean))
                .subscriber(new ApiSubscriber<TodoPagerInfo>() {
                    @Override
                    public void onNext(TodoPagerInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //获取案件详情
    public void getCaseDetail(Context mCtx, String caseId,AppModelCallback.apiCallback<GetCaseInfoRes> callback) {
        // Loads a case's detail by caseId and forwards GetCaseInfoRes.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.getCaseDetail(caseId))
                .subscriber(new ApiSubscriber<GetCaseInfoRes>() {
                    @Override
                    public void onNext(GetCaseInfoRes result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    //法院短信通知
    public void smsCourtNotify(Context mCtx, String userId, String caseId, AppModelCallback.apiCallback<ResponseInfo> callback) {
        // Triggers a court SMS notification for caseId on behalf of userId and returns the raw
        // ResponseInfo.
        getRtHttp(mCtx)
                .setFlowable(AppMobileApi.smsCourtNotify(userId, caseId))
                .subscriber(new ApiSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo result) {
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActivityDestroy(mCtx)) {
                            return;
                        }
                        if (AppLibUtils.noNull(callback)) {
                            callback.onFail(getErrorMessage(e));
                        }
                    }
                });
    }

    /**
     * Convenience overload that forwards to the six-argument ExportOCRResult. It puts mobile in
     * the userId position and the string form of AppVariable.Dir_Default_Id in that overload's
     * title position, so dialog flag, response and errors behave exactly as there.
     */
    @Override
    public void ExportOCRResult(Context mCtx, String sessionId, String mobile, List<String> titles, ExportOCRResultListener mListener) {
        // 未指定文件夹时导出到默认（临时）文件夹
        ExportOCRResult(mCtx, sessionId, mobile, titles, String.valueOf(AppVariable.Dir_Default_Id), mListener);
    }
}
