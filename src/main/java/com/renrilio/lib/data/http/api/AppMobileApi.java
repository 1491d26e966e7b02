/*
 * Wraps the app's remote endpoints as static methods that each return an RxJava Flowable. Every
 * method first gets the shared RenrilioService through getNetworkApi, which builds it for a chosen
 * base URL. It then calls the matching service method with values taken from plain parameters or
 * from request-bean getters, using BaseApi's toBody to turn whole beans or lists into a
 * RequestBody where the service expects a body. The service's return value goes through either
 * getObserable or getObserableWithApiException, and the wrapped Flowable is returned. Because
 * networkApi is one static field, the host used by one call decides which instance stays stored
 * for the calls that follow.
 */
package com.renrilio.lib.data.http.api;

import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.api.BaseApi;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.lib.data.http.bean.AddFileReqBean;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddLabelReqBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentReqBean;
import com.renrilio.lib.data.http.bean.BaiDuPhotoObjDetectReqBean;
import com.renrilio.lib.data.http.bean.BaiDuTokenReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.DeleteAllAnalyseHistoryReq;
import com.renrilio.lib.data.http.bean.DeleteLabelBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterDetailInfoReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.ImageToPDFReqBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.todo.DeleteTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOStatusReqBean;
import com.renrilio.lib.data.http.bean.todo.UpdateTODOTimeReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderReq;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritFrequentReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritLitigationReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritRecentReqBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Static entry points for the app's HTTP calls. Each method takes arguments or a request bean,
 * forwards them in the order the RenrilioService method expects, and wraps the result through
 * BaseApi's getObserable or getObserableWithApiException.
 */
public class AppMobileApi extends BaseApi {
    /**
     * Holds the service instance that all static wrappers share; constructNetworkApi sets it to
     * null to force a rebuild, and because it is public, other code can also read or replace it
     * directly.
     */
    public static RenrilioService networkApi;

    /**
     * Compared with each requested baseUrl in constructNetworkApi; any mismatch, including while
     * this is still null, discards networkApi before the null check runs.
     */
    public static String oldBaseUrl;

    /**
     * Returns the one shared RenrilioService, building it on first use and rebuilding it whenever
     * baseUrl differs from oldBaseUrl. A null baseUrl throws NullPointerException at the equals
     * call, so callers pass "" to get the default host.
     */
    public static RenrilioService constructNetworkApi(String baseUrl) {
        // This has to run before the null check below: clearing networkApi here is what makes the
        // next step build a service for the new host instead of returning the one bound to the
        // previous host.
        if(!baseUrl.equals(oldBaseUrl)){
            networkApi=null;
        }
        if (networkApi == null) {
            // StringUtils.noEmpty is negated, so an empty baseUrl, as passed by getNetworkApi(),
            // selects the fixed default host and any other value is used as given; build then
            // creates the RenrilioService implementation bound to that host.
            networkApi = new RtHttp.NetworkApiBuilder().setBaseUrl(!StringUtils.noEmpty(baseUrl) ? "https://api.lawapp.example/" : baseUrl).build(RenrilioService.class);
        }
        return networkApi;
    }

    /**
     * Used where a call needs a host other than the default, as BaiDuToken and BaiDuDetectPhotoObj
     * do; the instance it returns is also the one left in networkApi.
     */
    public static RenrilioService getNetworkApi(String baseUrl) {
        return constructNetworkApi(baseUrl);
    }

    /**
     * Passes an empty string, which constructNetworkApi maps to the default host; every wrapper
     * except BaiDuToken and BaiDuDetectPhotoObj goes through this overload.
     */
    public static RenrilioService getNetworkApi() {
        return constructNetworkApi("");
    }

    /**
     * 获取七牛 token
     *
     * @return
     */
    public static Flowable getQiNiuToken() {
        // Same service call as getQiNiuToken_V2 below; the two differ only in the BaseApi wrapper,
        // this one using getObserableWithApiException and the V2 one using getObserable.
        return getObserableWithApiException(getNetworkApi().getQiNiuToken());
    }
    public static Flowable getQiNiuToken_V2() {
        return getObserable(getNetworkApi().getQiNiuToken());
    }
    /**
     * First-page shortcut: forwards radomFlag, fetchRec and page as 0 and pageSize as 20 to the
     * six-argument service call.
     */
    public static Flowable getDirs_V2(String userId, String pId) {
        return getObserableWithApiException(getNetworkApi().getDirs_V2(userId, pId,0,0,0,20));
    }
    /**
     * Forwards all six values unchanged, in the same order the service method declares them.
     */
    public static Flowable getDirs_V2(String userId, String pId,long radomFlag,int fetchRec,int page,int pageSize) {
        return getObserableWithApiException(getNetworkApi().getDirs_V2(userId, pId,radomFlag,fetchRec,page,pageSize));
    }
    /**
     * Sends the file's fields as separate arguments, whereas addFile further down posts a whole
     * AddFileReqBean as a serialized body.
     */
    public static Flowable addFile_V2(String userId, String parentDirId, String name, long size,
                                      String path, long ossFileId, int uploadType) {
        return getObserableWithApiException(getNetworkApi().addFile_V2(userId, parentDirId ,name, size, path, ossFileId, uploadType));
    }

    /**
     * The whole bean list becomes one RequestBody via toBody, while userId travels as its own
     * argument.
     */
    public static Flowable addFiles_V2(String userId, List<AddFileReqV2Bean> beans) {
        return getObserableWithApiException(getNetworkApi().addFiles_V2(userId, toBody(beans)));
    }
    /**
     * 获取文件
     *
     * @param reqBean
     * @return
     */
    public static Flowable getDirs(GetDirsReqBean reqBean) {
        // Only userId and pId are read from the bean; its fileName is used by the two search
        // wrappers that follow.
        return getObserableWithApiException(getNetworkApi().getDirs(reqBean.getUserId(), reqBean.getpId()));
    }
    public static Flowable searchDirs(GetDirsReqBean reqBean) {
        // Searches by name across the user's files with no parent directory; the service takes
        // fileName before userId.
        return getObserableWithApiException(getNetworkApi().searchDirs(reqBean.getFileName(), reqBean.getUserId()));
    }
    public static Flowable searchDirsOfOneDir(GetDirsReqBean reqBean) {
        // Same search limited to the directory pId, which is placed between fileName and userId.
        return getObserableWithApiException(getNetworkApi().searchDirsOfOneDir(reqBean.getFileName(), reqBean.getpId(), reqBean.getUserId()));
    }

    /**
     * 创建文件夹
     *
     * @param reqBean
     * @return
     */
    public static Flowable createFolder(CreateFolderReqBean reqBean) {
        // The whole bean is serialized with toBody and sent as the request body.
        return getObserableWithApiException(getNetworkApi().createFolder(toBody(reqBean)));
    }

    /**
     * 删除文件
     *
     * @param fileIds
     * @return
     */
    public static Flowable deleteDir(List<String> fileIds, List<Integer> types) {
        // fileIds and types are forwarded as two separate lists to the service's deleteFiles; this
        // wrapper does not compare their lengths.
        return getObserableWithApiException(getNetworkApi().deleteFiles(fileIds, types));
    }

    public static Flowable deleteWenshu(List<Integer> fileIds) {
        // Takes Integer ids, unlike deleteDir's String ids, and sends no type list.
        return getObserableWithApiException(getNetworkApi().deleteWenshu(fileIds));
    }

    /**
     * 移动文件
     *
     * @param fileIds
     * @param moveToId
     * @return
     */
    public static Flowable moveDir(List<String> fileIds, List<Long> moveToId) {
        // fileIds and the Long list moveToId are both handed unchanged to the service's moveFile.
        return getObserableWithApiException(getNetworkApi().moveFile(fileIds, moveToId));
    }

    /**
     * 重命名
     *
     * @param fileId
     * @param name
     * @return
     */
    public static Flowable modifyDirName(String fileId, String name) {
        // Calls the service's modifyFileName with the id first and the new name second.
        return getObserableWithApiException(getNetworkApi().modifyFileName(fileId, name));
    }


    /**
     * 添加文件
     *
     * @param reqBean
     * @return
     */
    public static Flowable addFile(AddFileReqBean reqBean) {
        // The bean is serialized whole; addFile_V2 above sends the same kind of data as separate
        // arguments.
        return getObserableWithApiException(getNetworkApi().addFile(toBody(reqBean)));
    }

    /**
     * 图片识别
     *
     * @param reqBean
     * @return
     */
    public static Flowable getLawyerIdentificationByOCRResult(GetLawyerIdentificationReqBean reqBean) {
        // Only the bean's text field reaches the service.
        return getObserableWithApiException(getNetworkApi().getLawyerIdentificationByOCRResult(reqBean.getText()));
    }

    /**
     * 添加n个文件
     *
     * @param reqBean
     * @return
     */
    public static Flowable addFiles(AddFilesReqBean reqBean) {
        // Serializes only the bean's file list, so the wrapper object itself is not part of the
        // body.
        return getObserableWithApiException(getNetworkApi().addFiles(toBody(reqBean.getFileBeans())));
    }


    /**
     * 登记立案
     *
     * @param reqBean
     * @return
     */
    public static Flowable registerCase(RegisterCaseReqBean reqBean) {
        // Goes to the service method named register, which is separate from the userRegister
        // method used for user registration below.
        return getObserableWithApiException(getNetworkApi().register(toBody(reqBean)));
    }

    /**
     * 获取用户的注册账号信息
     *
     * @param reqBean
     * @return
     */
    public static Flowable getRegisterAccount(GetRegisterAccountReqBean reqBean) {
        // The lookup sends nothing but the bean's court name.
        return getObserableWithApiException(getNetworkApi().getRegisterAccount(reqBean.getCourtName()));
    }

    /**
     * 取消注册登记
     *
     * @param reqBean
     * @return
     */
    public static Flowable cancelRegister(CancelRegisterReqBean reqBean) {
        // This wrapper and the next three each send only the bean's onlineId, differing just in
        // which service method receives it.
        return getObserableWithApiException(getNetworkApi().cancelRegister(reqBean.getOnlineId()));
    }

    /**
     * 删除注册登记
     *
     * @param reqBean
     * @return
     */
    public static Flowable deleteRegister(DeleteRegisterReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi().deleteRegister(reqBean.getOnlineId()));
    }

    /**
     * 获取注册登记状态
     *
     * @param reqBean
     * @return
     */
    public static Flowable getRegisterStatus(GetRegisterStatusReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi().getRegisterStatus(reqBean.getOnlineId()));
    }

    /**
     * 获取诉讼详情
     *
     * @param reqBean
     * @return
     */
    public static Flowable getRegisterDetailInfo(GetRegisterDetailInfoReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi().getRegisterDetailInfo(reqBean.getOnlineId()));
    }

    /**
     * 修改注册登记账号
     *
     * @param reqBean
     * @return
     */
    public static Flowable updateRegisterAccount(UpdateRegisterAccountReqBean reqBean) {
        // The whole bean is serialized with toBody as the body.
        return getObserableWithApiException(getNetworkApi().updateRegisterAccount(toBody(reqBean)));
    }

    /**
     * 用户注册
     *
     * @param reqBean
     * @return
     */
    public static Flowable userRegister(RegisterReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi().userRegister((toBody(reqBean))));
    }

    /**
     * 用户登录
     *
     * @param phone
     * @param password
     * @return
     */
    public static Flowable login(String phone, String password) {
        // Two-field login; the bean overload below sends seven fields to a different service
        // overload.
        return getObserableWithApiException(getNetworkApi().login(phone, password));
    }

    public static Flowable login(LoginReqBean reqBean) {
        // Values are passed positionally in the service's order: phone, refCode, account,
        // password, accessCode, type, udid.
        return getObserableWithApiException(getNetworkApi().login(reqBean.getPhone(),
                reqBean.getRefCode(),
                reqBean.getAccount(),
                reqBean.getPassword(),
                reqBean.getAccessCode(),
                reqBean.getType(),
                reqBean.getUdid()));
    }

    /**
     * 立案
     *
     * @param reqBean
     * @return
     */
    public static Flowable putOnRecord(PutOnRecordReqBean reqBean) {
        // Sends only the case id taken from the bean.
        return getObserableWithApiException(getNetworkApi().putOnRecord(reqBean.getCaseId()));
    }

    /**
     * 分析问题
     *
     * @param reqBean
     * @return
     */
    public static Flowable analyseIndictment(AnalyseIndictmentReqBean reqBean) {
        // Sends only the bean's paragraph text for analysis.
        return getObserableWithApiException(getNetworkApi().analyseIndictment(reqBean.getParagraph()));
    }

    /**
     * 获取注册验证码
     *
     * @param phone
     * @return
     */
    public static Flowable getRegisterVerificationCode(String phone) {
        // Wrapped with getObserableWithApiException, whereas the reset-password code request below
        // uses getObserable.
        return getObserableWithApiException(getNetworkApi().getRegisterVerificationCode(phone));
    }

    /**
     * 获取重置密码短信验证码
     *
     * @param phone
     * @return
     */
    public static Flowable getResetPswVerificationCode(String phone) {
        // Calls the service method spelled getRestPswVerificationCode and wraps it with
        // getObserable.
        return getObserable(getNetworkApi().getRestPswVerificationCode(phone));
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param smsCode
     * @param newPsw
     * @return
     */
    public static Flowable resetPsw(String phone, String smsCode, String newPsw) {
        // Arguments keep the order phone, SMS code, new password expected by the service's
        // resetPsw.
        return getObserableWithApiException(getNetworkApi().resetPsw(phone, smsCode, newPsw));
    }

    /**
     * 登出
     *
     * @return
     */
    public static Flowable logOut(String token) {
        // The token is the only argument sent.
        return getObserableWithApiException(getNetworkApi().logOut(token));
    }

    /**
     * 获取用户信息
     *
     * @param uid
     * @param userToken
     * @return
     */
    public static Flowable getUserInfo(String uid, String userToken) {
        // Passes uid and userToken through unchanged.
        return getObserableWithApiException(getNetworkApi().getUserInfo(uid, userToken));
    }

    /**
     * 添加 tag
     *
     * @param uid
     * @param className
     * @return
     */
    public static Flowable addTag(String uid, String className) {
        // addTag and deleteTag take the same uid and className pair and differ only in the service
        // method they call.
        return getObserableWithApiException(getNetworkApi().addTag(uid, className));
    }

    /**
     * 删除 tag
     *
     * @param uid
     * @param className
     * @return
     */
    public static Flowable deleteTag(String uid, String className) {
        return getObserableWithApiException(getNetworkApi().deleteTag(uid, className));
    }

    /**
     * 认证律师
     *
     * @param reqBean
     * @return
     */
    public static Flowable authenticateLawyer(LawyerAuthenticationReqBean reqBean) {
        // The body is built into a local first; the result is the same as calling toBody inline as
        // the other wrappers do.
        RequestBody body = toBody(reqBean);
        return getObserableWithApiException(getNetworkApi().authenticateLawyer(body));
    }

    /**
     * 保存头像
     *
     * @param uid
     * @param avatar
     * @return
     */
    public static Flowable saveAvatar(String uid, String avatar) {
        // uid and avatar go to saveAvatar unchanged.
        return getObserableWithApiException(getNetworkApi().saveAvatar(uid, avatar));
    }

    /**
     * 导入OCR 识别结果
     *
     * @param userId
     * @param token
     * @param ids    需要导入的id
     * @param caseId 案件id
     * @return
     */
    public static Flowable exportOCRResult(String userId, String token, List<String> ids, String caseId) {
        String[] idArray = ids.toArray(new String[ids.size()]);
        // caseId is parsed with Long.valueOf, so a null or non-numeric value such as "12a" throws
        // NumberFormatException before any request is made; a null ids list already throws
        // NullPointerException on the line above.
        return getObserableWithApiException(getNetworkApi().exportOCRResult(userId, token, ids, Long.valueOf(caseId)));
    }


    /**
     * Paging values page and pageSize follow uid and userToken in the service call.
     */
    public static Flowable getLawyerOffice(String uid, String userToken, int page, int pageSize) {
        return getObserableWithApiException(getNetworkApi().getLawyerOffice(uid, userToken, page, pageSize));
    }

    /**
     * Maps onto the service's lawyerOfficeSearch, with ontCaseName placed after the paging values.
     */
    public static Flowable getLawyerOfficeSearch(String uid, String userToken, int page, int pageSize, String ontCaseName) {
        return getObserableWithApiException(getNetworkApi().lawyerOfficeSearch(uid, userToken, page, pageSize, ontCaseName));
    }

    /**
     * Calls the two-argument paging overload of searchCase; the searchCase wrapper further down
     * reaches a three-argument overload.
     */
    public static Flowable getCases(int page, int pageSize) {
        return getObserableWithApiException(getNetworkApi().searchCase(page, pageSize));
    }

    /**
     * Reorders arguments: the wrapper takes dirIds first, but the service receives accountId,
     * caseId, fileType and then dirIds.
     */
    public static Flowable relateCase(List<String> dirIds, String accountId, long caseId, String fileType) {
        return getObserableWithApiException(getNetworkApi().relateCase(accountId, caseId, fileType, dirIds));
    }

    public static Flowable getOnlineRegisterRecord() {
        return getObserableWithApiException(getNetworkApi().getOnlineRegisterRecord());
    }

    /**
     * Parameters are swapped on the way through: the wrapper takes province then courtName, while
     * getCourts receives courtName then province.
     */
    public static Flowable courtList(String province, String courtName) {
        return getObserableWithApiException(getNetworkApi().getCourts(courtName, province));
    }

    /**
     * Wrapped with getObserable rather than getObserableWithApiException.
     */
    public static Flowable getCaseSummery(String caseId) {
        return getObserable(getNetworkApi().getCaseSummery(caseId));
    }


    /**
     * Looks up by name through the service's caseReasonName.
     */
    public static Flowable caseReason(String caseName) {
        return getObserable(getNetworkApi().caseReasonName(caseName));
    }

    public static Flowable BaiDuToken(BaiDuTokenReqBean reqBean) {
        // Requests the service for a separate host; since networkApi is shared, the instance built
        // here is the one stored for later calls until constructNetworkApi rebuilds it.
        return getObserable(getNetworkApi("https://aip.baidubce.com/")
                .baiDuToken(reqBean.getGrant_type(),
                        reqBean.getClient_id(),
                        reqBean.getClient_secret()));
    }

    public static Flowable BaiDuDetectPhotoObj(BaiDuPhotoObjDetectReqBean reqBean) {
        // Uses the same host as BaiDuToken; the access token, image and with_face value all come
        // from the bean.
        return getObserable(getNetworkApi("https://aip.baidubce.com/")
                .baiDuPhotoObjDetect(reqBean.getAccess_token(),
                        reqBean.getImage(),
                        reqBean.getWith_face()));
    }

    public static Flowable imageToPDF(ImageToPDFReqBean reqBean) {
        // The whole bean is serialized with toBody as the body.
        return getObserableWithApiException(getNetworkApi()
                .imageToPDF(toBody(reqBean)));
    }

    public static Flowable identityInfo(String idCard) {
        // Sends the ID card string as its only argument and wraps with getObserable.
        return getObserable(getNetworkApi()
                .identityInfo(idCard));
    }


    /**
     * Eight bean fields are passed positionally: userId, timestamp, view, page, size, labelId,
     * caseId, progress.
     */
    public static Flowable getDailyTODOs(GetDailyTODOReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getDailyTODOs(reqBean.getUserId(),
                        reqBean.getTimestamp(),
                        reqBean.getView(),
                        reqBean.getPage(),
                        reqBean.getSize(),
                        reqBean.getLabelId(),
                        reqBean.getCaseId(),
                        reqBean.getProgress()));
    }

    /**
     * The shortest of three overloads, sending only userId and progress.
     */
    public static Flowable getDailyRemindTODOs(GetDailyRemindTODOReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getDailyRemindTODOs(reqBean.getUserId(),
                        reqBean.getProgress()));
    }
    /**
     * Adds headline, caseId and labelIds before progress, still through getObserable.
     */
    public static Flowable getDailyRemindTODOs_V2(GetDailyRemindTODOReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getDailyRemindTODOs(reqBean.getUserId(),
                        reqBean.getHeadline(),
                        reqBean.getCaseId(),
                        reqBean.getLabelIds(),
                        reqBean.getProgress()));
    }
    /**
     * Adds fileType, page and size after progress and wraps with getObserableWithApiException
     * instead of the getObserable used by the two versions above.
     */
    public static Flowable getDailyRemindTODOs_V3(GetDailyRemindTODOReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getDailyRemindTODOs(reqBean.getUserId(),
                        reqBean.getHeadline(),
                        reqBean.getCaseId(),
                        reqBean.getLabelIds(),
                        reqBean.getProgress(),
                        reqBean.getFileType(),
                        reqBean.getPage(),
                        reqBean.getSize()));
    }
    /**
     * Sends userId, progress and calendarView from the bean.
     */
    public static Flowable getFullDailyRemindTODOs(GetFullDailyRemindTODOReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getFullDailyRemindTODOs(reqBean.getUserId(),
                        reqBean.getProgress(),
                        reqBean.getCalendarView()));
    }

    /**
     * Only the bean's userId is sent.
     */
    public static Flowable getTODOLabelFilters(GetTODOLabelFilterReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getTODOLabelFilters(reqBean.getUserId()));
    }

    /**
     * reqBean is not read; the service call takes no arguments, as with getWorkWrit,
     * getCreateTODOTemplates and getCaseId below.
     */
    public static Flowable getTODOCaseFilters(GetTODOCaseFilterReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getTODOCaseFilters());
    }


    /**
     * Sends pageNum before limit, the reverse of the writ list wrappers that follow.
     */
    public static Flowable getCaseAxis(GetCaseAxisReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseAxis(reqBean.getPageNum(),
                        reqBean.getLimit()));
    }

    public static Flowable getWorkWrit(GetWorkWritReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getWorkWrit());
    }

    /**
     * limit goes before pageNum here, as in getFrequentWrit, getLitigationWrit and
     * getWritActivity.
     */
    public static Flowable getRecentWrit(GetWritRecentReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getRecentWrit(reqBean.getLimit(),
                        reqBean.getPageNum()));
    }

    public static Flowable getFrequentWrit(GetWritFrequentReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getFrequentWrit(reqBean.getLimit(),
                        reqBean.getPageNum()));
    }

    public static Flowable getLitigationWrit(GetWritLitigationReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getLitigationWrit(reqBean.getLimit(),
                        reqBean.getPageNum()));
    }


    /**
     * Reads the user id through the bean's getUseId getter, then sends view and timestamp.
     */
    public static Flowable getCalendar(GetCalendarInfoReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getCalendar(reqBean.getUseId(),
                        reqBean.getView(),
                        reqBean.getTimestamp()));
    }

    /**
     * userId is sent twice: as its own argument and again inside the serialized bean.
     */
    public static Flowable updateTODOStatue(UpdateTODOStatusReqBean reqBean) {
        return getObserable(getNetworkApi()
                .updateTODOStatue(reqBean.getUserId(), toBody(reqBean)));
    }

    /**
     * The list of time updates is serialized as one body, while userId travels separately.
     */
    public static Flowable updateTODOTime(String userId, List<UpdateTODOTimeReqBean> reqBean) {
        return getObserable(getNetworkApi()
                .updateTODOTime(userId, toBody(reqBean)));
    }

    /**
     * Calls the three-argument searchCase overload, not the paging one used by getCases.
     */
    public static Flowable searchCase(SearchCaseReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .searchCase(reqBean.getUserId(),
                        reqBean.getNodeId(),
                        reqBean.getKeyword()));
    }
    public static Flowable getCreateTODOTemplates(GetEidtTODOTemplateReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getCreateTODOTemplates());
    }

    /**
     * Only the bean's id list is serialized; userId goes as a separate argument.
     */
    public static Flowable deleteTODOs(DeleteTODOReqBean reqBean) {
        return getObserable(getNetworkApi()
                .deleteTODOs(reqBean.getUserId(), toBody(reqBean.getIds())));
    }

    /**
     * Sends userId and the item id separately and also the whole bean as the body; createTODO
     * below sends no separate id.
     */
    public static Flowable updateTODO(CreateTODOReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .updateTODO(reqBean.getUserId(),reqBean.getId(), toBody(reqBean)));
    }
    public static Flowable createTODO(CreateTODOReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .createTODO(reqBean.getUserId(), toBody(reqBean)));
    }

    public static Flowable getCaseId(GetWritDefCaseIdReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getCaseId());
    }
    /**
     * Only the bean's case id is forwarded.
     */
    public static Flowable getCaseNodes(GetCaseNodeReqBean reqBean) {
        return getObserable(getNetworkApi()
                .getCaseNodes(reqBean.getCaseId()));
    }

    public static Flowable getWritActivity(GetWritActivityReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getWritActivity(reqBean.getLimit(), reqBean.getPageNum()));
    }

    public static Flowable getCaseInfo(GetCaseInfoReqBean reqBean) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseInfo(reqBean.getCaseId()));
    }

    /**
     * The search key is the only value sent.
     */
    public static Flowable searchFriend(SearchFriendReqBean reqBean) {
        return getObserable(getNetworkApi()
                .searchFriend(reqBean.getKey()));
    }

    /**
     * page is forwarded as given, with no default applied here.
     */
    public static Flowable getAnalyseHistoryList(String userId, int page) {
        return getObserable(getNetworkApi()
                .getAnalyseHistoryList(userId, page));
    }

    public static Flowable getReminderList(String userId) {
        return getObserable(getNetworkApi()
                .getReminderList(userId));
    }

    /**
     * The login type is fixed to the string WECHAT and sent after the auth code.
     */
    public static Flowable loginWithWx(String wxAuthCode) {
        return getObserable(getNetworkApi()
                .loginWithWx(wxAuthCode, "WECHAT"));
    }

    /**
     * Reorders arguments for the service, which takes openId, nickName, userId, phone, unionId.
     */
    public static Flowable bindWx(String userId, String phone, String unionId, String openId, String nickName) {
        return getObserable(getNetworkApi()
                .bindWx(openId, nickName, userId, phone, unionId));
    }

    /**
     * The product list is always requested with the fixed category MEMBER.
     */
    public static Flowable getVipRechargeProductList() {
        return getObserableWithApiException(getNetworkApi()
                .getVipRechargeProductList("MEMBER"));
    }

    public static Flowable getMyAccountAmount(String userId) {
        return getObserableWithApiException(getNetworkApi()
                .getMyAccountAmount(userId));
    }

    /**
     * userId travels separately and the order request is serialized as the body.
     */
    public static Flowable createVipRechargeOrder(String userId, CreateOrderReq createOrderReq) {
        return getObserableWithApiException(getNetworkApi()
                .createVipRechargeOrder(userId, toBody(createOrderReq)));
    }

    /**
     * Both ids are forwarded unchanged.
     */
    public static Flowable vipRechargeSuccess(String userId, String rechargeOrderId) {
        return getObserableWithApiException(getNetworkApi()
                .vipRechargeSuccess(userId, rechargeOrderId));
    }

    public static Flowable getUserProfile(String userId) {
        return getObserableWithApiException(getNetworkApi()
                .getUserProfile(userId));
    }

    public static Flowable getVipGroupBuyInfo(String userId) {
        return getObserableWithApiException(getNetworkApi()
                .getVipGroupBuyInfo(userId));
    }

    public static Flowable getVideoList(String fileType, String category) {
        return getObserableWithApiException(getNetworkApi()
                .getVideoList(fileType, category));
    }

    /**
     * The installed version code is sent as an int.
     */
    public static Flowable getAppVersion(int versionCode) {
        return getObserableWithApiException(getNetworkApi()
                .getAppVersion(versionCode));
    }

    /**
     * The platform argument is fixed to ANDROID.
     */
    public static Flowable getToolsList(String appId) {
        return getObserableWithApiException(getNetworkApi()
                .getToolsList(appId, "ANDROID"));
    }

    public static Flowable getVipGroupList() {
        return getObserableWithApiException(getNetworkApi()
                .getVipGroupList());
    }

    public static Flowable getRechargeProductInfo(String productId) {
        return getObserableWithApiException(getNetworkApi()
                .getRechargeProductInfo(productId));
    }

    public static Flowable getOaMessageList(String productId, int page, int limit) {
        // The application code is kept as a string and parsed on each call, so the service
        // receives the int 2; the Cb message wrappers below do the same with 7.
        String applicationCode = "2";
        return getObserableWithApiException(getNetworkApi()
                .getOaMessageList(productId, Integer.parseInt(applicationCode), page, limit));
    }

    /**
     * Passes a literal 0 as the third argument, after the parsed application code.
     */
    public static Flowable getOaMessageUnreadNumber(String productId) {
        String applicationCode = "2";
        return getObserableWithApiException(getNetworkApi()
                .getOaMessageUnreadNumber(productId, Integer.parseInt(applicationCode), 0));
    }

    /**
     * Unlike the Oa list, this one sends className between the application code and the paging
     * values.
     */
    public static Flowable getCbMessageList(String appId, String className, int page, int limit) {
        String applicationCode = "7";
        return getObserableWithApiException(getNetworkApi()
                .getCbMessageList(appId, Integer.parseInt(applicationCode), className, page, limit));
    }

    public static Flowable getCbMessageUnreadNumber(String appId) {
        String applicationCode = "7";
        return getObserableWithApiException(getNetworkApi()
                .getCbMessageUnreadNumber(appId, Integer.parseInt(applicationCode), 0));
    }

    /**
     * Marks one notification, given by notifyId, as read.
     */
    public static Flowable setMessageRead(String notifyId) {
        return getObserableWithApiException(getNetworkApi()
                .setMessageRead(notifyId));
    }

    /**
     * ids arrives as a single string rather than a list and is wrapped with getObserable.
     */
    public static Flowable deleteMessages(String ids) {
        return getObserable(getNetworkApi()
                .deleteMessages(ids));
    }

    /**
     * The int flag comes first, followed by userId and category.
     */
    public static Flowable getCommonWritList(int flag, String userId, String category) {
        return getObserableWithApiException(getNetworkApi()
                .getCommonWritList(flag, userId, category));
    }

    public static Flowable getLitigationWritList(int flag, String userId, String category) {
        return getObserableWithApiException(getNetworkApi()
                .getLitigationWritList(flag, userId, category));
    }

    public static Flowable getRecentWritList(int page, int limit) {
        return getObserableWithApiException(getNetworkApi()
                .getRecentWritList(page, limit));
    }

    public static Flowable getRecentWritWithCaseList(int page, int limit) {
        return getObserableWithApiException(getNetworkApi()
                .getRecentWritWithCaseList(page, limit));
    }

    /**
     * caseId is followed by page and limit.
     */
    public static Flowable getCaseWritList(String caseId,int page, int limit) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseWritList(caseId,page, limit));
    }

    /**
     * Reaches the three-argument getCaseId service overload, while getCaseId above calls the
     * no-argument one.
     */
    public static Flowable getCaseId_V2(String userId,String flag, String caseName) {
        return getObserable(getNetworkApi()
                .getCaseId(userId,flag, caseName));
    }

    /**
     * The request bean is serialized whole as the body.
     */
    public static Flowable getDeleteAllAnalyseHistory(DeleteAllAnalyseHistoryReq req) {
        return getObserableWithApiException(getNetworkApi()
                .getDeleteAllAnalyseHistory(toBody(req)));
    }

    /**
     * This bean overload goes to the service's searchLabelOld through getObserable; the String
     * overload below goes to searchLabel through getObserableWithApiException.
     */
    public static Flowable searchLabel(SearchLabelReqBean reqBean) {
        return getObserable(getNetworkApi()
                .searchLabelOld(reqBean.getUserId(),reqBean.getLabelName()));
    }

    public static Flowable searchLabel(String userId,String labelName) {
        return getObserableWithApiException(getNetworkApi()
                .searchLabel(userId,labelName));
    }

    /**
     * deleteLabel and addLabel each serialize their bean whole and wrap with getObserable.
     */
    public static Flowable deleteLabel(DeleteLabelBean reqBean) {
        return getObserable(getNetworkApi()
                .deleteLabel(toBody(reqBean)));
    }
    public static Flowable addLabel(AddLabelReqBean reqBean) {
        return getObserable(getNetworkApi()
                .addLabel(toBody(reqBean)));
    }

    /**
     * Takes no arguments.
     */
    public static Flowable getLawyerInfo() {
        return getObserableWithApiException(getNetworkApi()
                .getLawyerInfo());
    }
    public static Flowable getCaseFilter(String userId) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseFilter(userId));
    }
    /**
     * Seven filter strings and the paging values are passed positionally, with a fixed "NO"
     * inserted between selectedPersons and page, so the service receives ten arguments.
     */
    public static Flowable getCaseList(
            String keyWord,
            String tags,
            String tagNames,
            String checkType,
            String startTime,
            String endTime,
            String selectedPersons,
            int page,
            int limit) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseList(
                        keyWord,
                        tags,
                        tagNames,
                        checkType,
                        startTime,
                        endTime,
                        selectedPersons,
                        "NO",
                        page,
                        limit));
    }

    public static Flowable getTodoDetailInfo(String userId,String todoId) {
        return getObserableWithApiException(getNetworkApi()
                .getTodoDetailInfo(userId,todoId));
    }
    public static Flowable getCaseDetail(String caseNo) {
        return getObserableWithApiException(getNetworkApi()
                .getCaseDetail(caseNo));
    }
    /**
     * The access token and start time are forwarded as given and wrapped with getObserable.
     */
    public static Flowable smsCourtNotify(String accessToken,String startTime) {
        return getObserable(getNetworkApi()
                .smsCourtNotify(accessToken,startTime));
    }


}
