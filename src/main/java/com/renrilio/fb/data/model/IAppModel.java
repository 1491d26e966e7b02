/*
 * Declares the data-access contract that screens call for sign-in, case registration, documents
 * and folders, membership payments, to-do scheduling and recognition services. Every method
 * returns void, takes an Android Context first and takes a listener type nested in
 * AppModel.AppModelCallback last, so a caller gets its result only through that listener. Most
 * requests travel as a request bean from the shared HTTP bean package. Some methods take raw
 * strings, ids, page numbers or lists instead, and a few overloaded pairs share one listener type.
 */
package com.renrilio.fb.data.model;

import android.content.Context;

import com.renrilio.fb.data.model.AppModel.AppModelCallback;
import com.renrilio.lib.data.http.bean.AddFileReqBean;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentReqBean;
import com.renrilio.lib.data.http.bean.BaiDuPhotoObjDetectReqBean;
import com.renrilio.lib.data.http.bean.BaiDuTokenReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.ImageToPDFReqBean;
import com.renrilio.lib.data.http.bean.LawyerAuthenticationReqBean;
import com.renrilio.lib.data.http.bean.PutOnRecordReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.sys.SubmitInvitationCodeReqBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOsReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdReqBean;

import java.util.List;

/**
 * Implementations must supply every method below. Because none returns a value, code that needs
 * data has to act inside its listener rather than after the call returns.
 */
public interface IAppModel {
    /**
     * Bean form of login. The overload below takes phone number, password and auth code as
     * separate strings and reports through the same LoginListener type, so one listener
     * implementation serves both.
     */
    void login(Context context, LoginReqBean bean, final AppModelCallback.LoginListener listener);

    /**
     * Java picks this overload by arity, with five arguments against the bean form's three, so
     * passing null for authCode still resolves here.
     */
    void login(Context context, String phoneNum, String password, String authCode,
               final AppModelCallback.LoginListener listener);

    /**
     * Unlike the bean-based calls, the session identity arrives as plain userID and token strings,
     * so the caller must already hold both.
     */
    void logOut(Context context, String userID, String token,final AppModelCallback.LogOutListener listener);
    
    void userRegister(Context context, RegisterReqBean bean,final AppModelCallback.UserRegisterListener listener);
    
    /**
     * Takes the new password together with an smsCode. getResetPswVerificationCode below is the
     * only method here that takes just a mobile string, and it answers through its own
     * GetVerificationCodeListener.
     */
    void resetPsw(Context context, String mobile, String smsCode, String newPassword, final AppModelCallback.ResetPswListener listener);
    void getResetPswVerificationCode(Context context, String mobile, final AppModelCallback.GetVerificationCodeListener listener);

    /**
     * Looks up by a single key string, and the listener type is referenced exactly as its
     * lower-case name is declared in AppModelCallback.
     */
    void identityInfo(Context context, String key,final AppModelCallback.identityInfoListener listener);

    /**
     * Like logOut, this takes userID and token as raw strings instead of a bean.
     */
    void getMyInfo(Context context, String userID, String token,final AppModelCallback.getUserInfoListener listener);
    void getCaseId(Context context,GetWritDefCaseIdReqBean bean,final AppModelCallback.GetCaseIdListener listener);
    void getWritActivity(Context context,GetWritActivityReqBean bean,final AppModelCallback.GetWritActivityListener listener);
    void getWorkWrit(Context context,GetWorkWritReqBean bean, final AppModelCallback.getWorkWritListener listener);
    void searchCase(Context context,SearchCaseReqBean bean,final AppModelCallback.SearchCaseListener listener);
    /**
     * searchLabel answers through SearchLabelListener, which is a different type from the
     * getTODOLabelFiltersListener used by getTODOLabelFilters further down, so one handler cannot
     * take both results unless its type fits both.
     */
    void searchLabel(Context context,SearchLabelReqBean bean,final AppModelCallback.SearchLabelListener listener);
    /**
     * updateTODO below reuses CreateTODOReqBean, so a change to that bean affects both create and
     * update requests.
     */
    void createTODO(Context context,CreateTODOReqBean bean, final AppModelCallback.CreateTODOListener listener);

    //获取会员充值价格
    void getMemberPrices(Context context, GetMemberPriceReqBean bean, AppModelCallback.GetMemberPricesListener listener);

    //获取会员充值订单
    void getMemberRechargeOrder(Context context, GetMemberRechargeOrderReqBean bean, AppModelCallback.GetMemberRechargeOrderListener listener);
    /**
     * The final modifier used on listener parameters elsewhere in this interface does not bind
     * implementations, which may declare each parameter with or without it, as here.
     */
    void getMemberRechargeStatus(Context context, GetMemberRechargeStatusReqBean bean, AppModelCallback.GetMemberRechargeStatusListener listener);

    /**
     * The registration calls that follow each take their own request bean and listener type.
     * getOnlineRegisterRecord is the one among them with no request data beyond the Context, and
     * getCaseSummery takes a raw caseCode string instead of a bean.
     */
    void registerCase(Context context,RegisterCaseReqBean bean, final AppModelCallback.registerCaseListener listener);
    //获取注册账户
    void getRegisterAccount(Context context, GetRegisterAccountReqBean bean,final AppModelCallback.getRegisterAccountListener listener);
    //获取注册案件进度状态
    void getRegisterStatus(Context context, GetRegisterStatusReqBean bean,final AppModelCallback.getRegisterStatusListener listener);
    //获取在线立案记录
    void getOnlineRegisterRecord(Context context,  final AppModelCallback.getOnlineRegisterRecordListener listener);

    //提交邀请码
    void submitInvitationCode(Context context, SubmitInvitationCodeReqBean bean,final AppModelCallback.submitInvitationCodeListener listener);

    //更新注册账号信息
    void updateRegisterAccount(Context context, UpdateRegisterAccountReqBean bean,final AppModelCallback.updateRegisterAccountListener listener);

    //查询进度案件基本信息
    void getCaseInfo(Context context, GetCaseInfoReqBean bean,final AppModelCallback.GetCaseInfoListener listener);

    //确认取消注册
    void cancelRegister(Context context, CancelRegisterReqBean bean,final AppModelCallback.cancelRegisterListener listener);

    //删除注册记录
    void deleteRegister(Context context, DeleteRegisterReqBean bean,final AppModelCallback.deleteRegisterListener listener);

    //查询进度案件总结信息
    void getCaseSummery(Context context, String caseCode,  final AppModelCallback.registerSummeryListener listener);

    //解析文书
    void analyseIndictment(Context context, AnalyseIndictmentReqBean bean,final AppModelCallback.analyseIndictmentListener listener);

    //百度图像识别
    void baiDuPhotoObjDetect(Context context, BaiDuPhotoObjDetectReqBean bean,final AppModelCallback.baiDuPhotoObjDetectListener listener);

    //法案案由查询
    void caseReason(Context context, String code,final AppModelCallback.caseReasonListener listener);

    //查询法院列表
    void courtList(Context context, String provinceName ,String cityName,final AppModelCallback.courtListListener listener);

    /**
     * Kept apart from baiDuPhotoObjDetect above: each has its own bean and listener, and neither
     * signature carries the other's result, so any link between the two calls is up to the caller.
     */
    void baiDuToken(Context context, BaiDuTokenReqBean bean,final AppModelCallback.baiDuTokenListener listener);

    // 执业信息
    void getLawyerOffice(Context context, String provinceId, String cityId, int page, int size, AppModelCallback.getLawyerOfficeListener listener);
    /**
     * Same province, city, page and size parameters as getLawyerOffice, plus firmName. It reports
     * through a separate listener type, so a single handler serves both only if its type fits both
     * listeners.
     */
    void getLawyerOfficeSearch(Context context, String provinceId, String cityId, int page, int size, String firmName,  AppModelCallback.getLawyerOfficeSearchListener listener);
    void addFile(Context context, AddFileReqBean bean,AppModelCallback.AddFileListener listener);

    void imageToPDF(Context context, ImageToPDFReqBean bean,AppModelCallback.imageToPDFListener listener);
    /**
     * Single-file and multi-file adds take different beans and different listener types, so
     * switching a caller between them changes both arguments.
     */
    void addFiles(Context context, AddFilesReqBean bean, AppModelCallback.AddFilesListener listener);
    /**
     * getDirs takes a GetDirsReqBean, while getDirs_V2 on the next line takes userID and token
     * directly and answers through getDirsV2Listener. searchDirs and searchDirsOfOneDir below
     * accept the same bean type.
     */
    void getDirs(Context context, GetDirsReqBean bean, AppModelCallback.getDirsListener listener);
    void getDirs_V2(Context context, String userID, String token, AppModelCallback.getDirsV2Listener listener);
    /**
     * dirIds is a List<Integer> here but a List<Long> in moveDir below, so ids gathered for one
     * call must be converted before they are used in the other. Both calls also take a
     * List<String> of uuids alongside the ids.
     */
    void deleteDir(Context context, List<String> dirUuids, List<Integer> dirIds, AppModelCallback.DeleteDirListener listener);
    void moveDir(Context context,List<String> dirUuids, List<Long> dirIds, AppModelCallback.MoveDirListener listener);
    /**
     * Renames by uuid alone, with no numeric id, unlike deleteDir and moveDir.
     */
    void modifyDirName(Context context, String dirUuid, String dirName, AppModelCallback.ModifyDirNameListener listener);
    /**
     * qiniuKey is passed as a plain string rather than file data, together with a userId string.
     */
    void saveAvatar(Context context, String userId, String qiniuKey, AppModelCallback.SaveAvatarListener listener);
    /**
     * Both search methods share searchDirsListener, so a single listener instance cannot tell from
     * its type which search answered.
     */
    void searchDirs(Context context, GetDirsReqBean bean,AppModelCallback.searchDirsListener listener);
    void searchDirsOfOneDir(Context context, GetDirsReqBean bean,AppModelCallback.searchDirsListener listener);

    //获取所有标签列表
    void getTODOLabelFilters(Context context, GetTODOLabelFilterReqBean bean, final AppModelCallback.getTODOLabelFiltersListener listener);
    //创建标签
    void addTag(Context context, String userID, String token, String tagName, AppModelCallback.AddTagListener listener);
    //删除标签
    void deleteTag(Context context, String userID, String token, String tagID, AppModelCallback.DeleteTagListener listener);
    //获取所有案件筛选列表
    void getTODOCaseFilters(Context context, GetTODOCaseFilterReqBean bean, final AppModelCallback.getTODOCaseFiltersListener listener);

    /**
     * Passes no request data beyond the Context.
     */
    void getQiNiuToken(Context context, AppModelCallback.getUpLoadFileQiNiuListener listener);

    //添加新任务需要的数据同步数据
    void getCreateTODOTemplates(Context context, GetEidtTODOTemplateReqBean bean, AppModelCallback.GetEditTODOTemplateListener listener);
    /**
     * Reuses CreateTODOReqBean from createTODO, so fields added to that bean reach both calls.
     */
    void updateTODO(Context context, CreateTODOReqBean bean, AppModelCallback.UpdateTODOListener listener);
    /**
     * The batch form takes CreateTODOsReqBean and its own listener type rather than reusing
     * CreateTODOListener.
     */
    void createTODOs(Context context, CreateTODOsReqBean bean,AppModelCallback.CreateTODOsListener listener);

    /**
     * Pages by int page and size, with no user or token parameter, in the same way as
     * getLawyerOffice.
     */
    void getCases(Context context, int page, int size, AppModelCallback.GetCaseListener listener);

    //删除文书
    void deleteWenshu(Context context, List<Integer> calls, AppModelCallback.DeleteWenshuListener listener);
    // 备案
    void putOnRecord(Context context, PutOnRecordReqBean bean, AppModelCallback.putOnRecordListener listener);

    // 案件时间轴
    void getCaseAxis(Context context, GetCaseAxisReqBean bean, AppModelCallback.getCaseAxisListener listener);

    //获取案件节点信息
    void getCaseNodes(Context context, GetCaseNodeReqBean bean,final AppModelCallback.GetCaseNodeListener listener);

    //获取日历日程信息
    void getCalendar(Context context, GetCalendarInfoReqBean bean,final AppModelCallback.getCalendarInfoListener listener);
    //一次获取提醒日程信息
    void getFullDailyRemindTODOs(Context context, GetFullDailyRemindTODOReqBean bean,final AppModelCallback.getFullDailyRemindTODOsListener listener);
    //一次获取今日日程信息
    void getDailyTODOs(Context context, GetDailyTODOReqBean bean,final AppModelCallback.getDailyTODOsListener listener);
    //一次获取任务日程信息
    void getDailyRemindTODOs(Context context, GetDailyRemindTODOReqBean bean,final AppModelCallback.getDailyRemindTODOsListener listener);

    // 身份证、律师证识别
    void getLawyerIdentificationByOCRResult(Context context, GetLawyerIdentificationReqBean bean, final AppModelCallback.getLawyerIdentificationByOCRResultListener listener);
    //搜索好友
    void searchFriend(Context context, SearchFriendReqBean bean,final AppModelCallback.SearchFriendListener listener);
    /**
     * Takes two user identifiers, String userID and long userId, and the caller supplies both,
     * along with a list of uuids and a caseName.
     */
    void relateCase(Context context, List<String> uuids, String userID, long userId, String caseName,AppModelCallback.RelateCaseListener listener);
    //创建新文件夹
    void createFolder(Context context, CreateFolderReqBean bean,AppModelCallback.createFolderListener listener);
    //律师认证
    void AuthenticateLawyer(Context context, LawyerAuthenticationReqBean bean,final AppModelCallback.AuthenticateLawyerListener listener);
    //导出ocr识别结果
    void ExportOCRResult(Context context, String userID, String token, List<String> uuids, AppModelCallback.ExportOCRResultListener listener);
    /**
     * Adds a text argument to the overload above. Both take the same userID, token and uuids and
     * share ExportOCRResultListener, and Java picks this one only when six arguments are passed.
     */
    void ExportOCRResult(Context context, String userID, String token, List<String> uuids, String text, AppModelCallback.ExportOCRResultListener listener);

}
