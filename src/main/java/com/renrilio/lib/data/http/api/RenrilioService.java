/*
 * Declares the Retrofit HTTP contract for the app's back end and for the Baidu image and token
 * endpoints. Each method maps one Java call to one request through its annotations. Every method
 * returns a Flowable, so nothing is sent until a subscriber arrives, and the body is parsed into
 * the declared type. Most calls wrap their payload in ResponseInfo, some use OldResponseInfo, and
 * a few parse the whole body straight into a bean. Several paths are shared by methods that differ
 * only in their parameters or in the class the reply is read into.
 */
package com.renrilio.lib.data.http.api;

import com.brirofen.common.network.OldResponseInfo;
import com.brirofen.common.network.ResponseInfo;
import com.renrilio.lib.data.http.bean.AddFileResBean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.AddTagResBean;
import com.renrilio.lib.data.http.bean.AnalyseHistoryBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentResBean;
import com.renrilio.lib.data.http.bean.BaiDuPhotoObjDetectResBean;
import com.renrilio.lib.data.http.bean.BaiDuTokenResBean;
import com.renrilio.lib.data.http.bean.CancelRegisterResBean;
import com.renrilio.lib.data.http.bean.CaseFilterResBean;
import com.renrilio.lib.data.http.bean.CaseReasonResBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterResBean;
import com.renrilio.lib.data.http.bean.DeleteTagResBean;
import com.renrilio.lib.data.http.bean.FbLawyerBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetLawyerIdentificationResBean;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.GetRegisterDetailInfoResBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.data.http.bean.GetUserInfoResBean;
import com.renrilio.lib.data.http.bean.IdentityInfoResBean;
import com.renrilio.lib.data.http.bean.ImageToPDFResBean;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;
import com.renrilio.lib.data.http.bean.MatchCourtNameResBean;
import com.renrilio.lib.data.http.bean.PutOnRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseResBean;
import com.renrilio.lib.data.http.bean.RegisterSummaryBean;
import com.renrilio.lib.data.http.bean.RelevanceCaseBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisResBean;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.sys.RegisterResBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendResBean;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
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
import com.renrilio.lib.data.http.bean.v2.VideoPagerInfo;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsInfo;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderRes;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritFrequentResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritLitigationResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritRecentResBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RenrilioService {

    /**
     * Some paths below start with a slash and some do not. Because this base URL has no path
     * segment of its own, both forms resolve to the same host root. If a path segment were ever
     * added here, the slash-prefixed paths would drop it and the others would keep it.
     */
    String BASE_URL = "https://api.lawapp.example/";

    /**
     * The Baidu methods near the end use relative paths, so they only reach this host when the
     * Retrofit instance serving them is built on this base URL rather than BASE_URL.
     */
    String BASE_URL_BadDu = "https://aip.baidubce.com/";

    /**
     * 发送获取手机验证码请求
     *
     * @param phone 手机号
     * @return
     */
    @GET("renrilio/message/sendMessage")
    Flowable<ResponseInfo> getLoginVerificationCode(@Query("phone") String phone);

    /**
     * Shares its path and parameters with getCbMessageUnreadNumber. Only the declared result class
     * differs, so picking this method rather than that one decides whether the reply is read as
     * GetOaUnreadRes or as GetCbUnreadRes. The int parameters are always sent, even when they are
     * zero.
     */
    @GET("/management/findMessageOnReadNums")
    Flowable<ResponseInfo<GetOaUnreadRes>> getOaMessageUnreadNumber(@Query("acceptaccId") String acceptaccId,
                                                                     @Query("type") int type,
                                                                     @Query("isRead") int isRead);

    /**
     * Uses the same path as getCbMessageList, but sends no keyword and reads each item of the list
     * as OaMessage. Page and pageSize are plain ints, so they are always present in the query.
     */
    @GET("/management/getMessageInfo")
    Flowable<ResponseInfo<List<OaMessage>>> getOaMessageList(@Query("acceptaccId") String acceptaccId,
                                                             @Query("type") int type,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * Identical request to getOaMessageUnreadNumber. The parsed result type is the only difference
     * between the two.
     */
    @GET("/management/findMessageOnReadNums")
    Flowable<ResponseInfo<GetCbUnreadRes>> getCbMessageUnreadNumber(@Query("acceptaccId") String acceptaccId,
                                                                     @Query("type") int type,
                                                                     @Query("isRead") int isRead);

    @GET("/management/getMessageInfo")
    Flowable<ResponseInfo<List<CbMessage>>> getCbMessageList(@Query("acceptaccId") String acceptaccId,
                                                             @Query("type") int type,
                                                             @Query("keyword") String keyword,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * Both values go as query parameters. A null for either is left out of the URL instead of
     * being sent as an empty value.
     */
    @GET("/management/findUserRecord")
    Flowable<ResponseInfo<List<ToolsInfo>>> getToolsList(@Query("userId") String userId,
                                                         @Query("clientType") String clientType);

    /**
     * The int version code is always sent, so a caller with no version still sends 0 rather than
     * omitting the parameter.
     */
    @GET("/management/android/version")
    Flowable<ResponseInfo<VersionInfo>> getAppVersion(@Query("version") int versionCode);

    /**
     * The user id fills the path segment, and a null here makes Retrofit throw instead of sending.
     * The payload is read as a Float inside ResponseInfo.
     */
    @GET("/management/user/{userId}/account")
    Flowable<ResponseInfo<Float>> getMyAccountAmount(@Path("userId") String userId);

    @HTTP(hasBody = true, method = "DELETE", path = "/management/user/label")
    Flowable<ResponseInfo> deleteLabel(@Body RequestBody body);

    @GET("/management/user/{userId}/remind")
    Flowable<ResponseInfo<List<TodoReminderBean>>> getReminderList(@Path("userId") String userId);

    /**
     * Kind and seckind are independent query values, and either one can be null to leave it out of
     * the request.
     */
    @GET("/management/video")
    Flowable<ResponseInfo<VideoPagerInfo>> getVideoList(@Query("kind") String kind,
                                                        @Query("seckind") String seckind);

    @PUT("/management/deleteMessage")
    Flowable<ResponseInfo> deleteMessages(@Query(value = "ids") String ids);

    /**
     * 发送重置密码请求
     *
     * @param phone 手机号
     * @return
     */
    @GET("renrilio/user/smsResetVerifyCode/")
    Flowable<ResponseInfo> getRestPswVerificationCode(@Query("phone") String phone);

    /**
     * 发送注册验证码请求
     *
     * @param phone 手机号
     * @return
     */
    @GET("renrilio/user/smsVerifyCode/")
    Flowable<ResponseInfo> getRegisterVerificationCode(@Query("phone") String phone);

    /**
     * 登录请求
     *
     * @param account         用户名
     * @param password        密码
     * @param verificationCode 手机验证码
     * @param flag            是否手机登录
     * @param os              终端类型
     * @return
     */
    @FormUrlEncoded
    @POST("renrilio/user/login")
    Flowable<ResponseInfo<LoginResBean>> login(@Field("phone") String phone,
                                               @Field("refCode") String verificationCode,
                                               @Field("account") String account,
                                               @Field("password") String password,
                                               @Field("accessCode") String flag,
                                               @Field("type") String os,
                                               @Field("udid") String deviceId);

    /**
     * Posts to the same login path as the seven-argument login but sends only wxCode and type. The
     * phone, password and device fields are absent from the form rather than empty.
     */
    @FormUrlEncoded
    @POST("renrilio/user/login")
    Flowable<ResponseInfo<LoginResBean>> loginWithWx(@Field("wxCode") String wxCode, @Field("type") String os);

    /**
     * Despite the shared name, this overload posts to appSignin, not to the login path. Its
     * account field carries the phone number argument.
     */
    @FormUrlEncoded
    @POST("renrilio/user/appSignin")
    Flowable<ResponseInfo<LoginResBean>> login(@Field("account") String phoneNumber, @Field("password") String password);

    /**
     * The token goes in the query string of a GET instead of a form body. A null token drops the
     * parameter entirely.
     */
    @GET("renrilio/user/appLogout")
    Flowable<ResponseInfo> logOut(@Query(value = "token") String token);

    /**
     * 发送注册请求
     *
     * @param data 注册实例
     * @return
     */
    @POST("renrilio/user/register")
    Flowable<ResponseInfo<RegisterResBean>> userRegister(@Body RequestBody data);

    /**
     * 重置密码请求
     *
     * @param phone            账号
     * @param password         密码
     * @param verificationCode 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("renrilio/user/resetPassword")
    Flowable<ResponseInfo<LoginResBean>> resetPsw(@Field("phone") String phone,
                                                  @Field("password") String password,
                                                  @Field("refCode") String verificationCode);

    /**
     * 通过搜索接口获取案件列表
     *
     * @param pageSize 每页显示的数量
     * @param pageNum  页码索引
     * @return
     */
    @GET("lts/case/queryCaseList")
    Flowable<ResponseInfo<RelevanceCaseBean>> searchCase(@Query(value = "limit") int pageSize,
                                                         @Query(value = "pageNum") int pageNum);

    /**
     * 通过搜索接口获取案件节点下的案件列表
     *
     * @param userId   用户id
     * @param nodeId   节点id
     * @param caseName 搜索字
     * @return
     */
    @GET("/lts/case/{userId}/node/{nodeId}")
    Flowable<ResponseInfo<List<SearchCaseResBean>>> searchCase(@Path("userId") String userId,
                                                               @Path("nodeId") long nodeId,
                                                               @Query("caseName") String caseName);

    /**
     * Unlike most calls, the whole reply is parsed straight into GetCalendarInfoResBean with no
     * ResponseInfo wrapper. The long timestamp is always sent.
     */
    @GET("/management/user/{userId}/calendar")
    Flowable<GetCalendarInfoResBean> getCalendar(@Path("userId") String userId, @Query("view") String view,
                                                 @Query("timestamp") long timestamp);

    /**
     * Every paging and filter value here is a String, so any one can be null and is then omitted.
     * The labelId array is expanded into one labelId parameter per element, for example
     * labelId=3&labelId=7, and an empty array adds none.
     */
    @GET("/management/user/{userId}/task")
    Flowable<GetDailyTODOResBean> getDailyTODOs(@Path("userId") String userId, @Query("timestamp") String timestamp,
                                                @Query("view") String view, @Query("page") String page,
                                                @Query("size") String size, @Query("labelId") String[] labelId,
                                                @Query("caseId") String caseId, @Query("progress") String progress);

    /**
     * Paged variant of the task pool: page and size are ints and always sent, while the string
     * filters drop out when null. Here labelIds is a single string, unlike the array in
     * getDailyTODOs, so any joining of several labels happens in the caller.
     */
    @GET("/management/user/{userId}/task/pools/page")
    Flowable<ResponseInfo<TodoPagerInfo>> getDailyRemindTODOs(@Path("userId") String userId,
                                                              @Query("headline") String headline,
                                                              @Query("caseId") String caseId,
                                                              @Query("labelIds") String labelIds,
                                                              @Query("progress") String progress,
                                                              @Query("fileType") String fileType,
                                                              @Query("page") int page,
                                                              @Query("size") int size);

    @GET("/management/user/{userId}/task/pools")
    Flowable<ResponseInfo<List<TODOBean>>> getDailyRemindTODOs(@Path("userId") String userId,
                                                               @Query("headline") String headline,
                                                               @Query("caseId") String caseId,
                                                               @Query("labelIds") String labelIds,
                                                               @Query("progress") String progress);

    /**
     * Hits the same path as the five-argument overload with only progress. The reply is parsed
     * into a bare GetDailyRemindTODOResBean instead of a ResponseInfo-wrapped list.
     */
    @GET("/management/user/{userId}/task/pools")
    Flowable<GetDailyRemindTODOResBean> getDailyRemindTODOs(@Path("userId") String userId,
                                                            @Query("progress") String progress);

    /**
     * Grouped task view. Progress and view are passed through as strings, and the reply is read
     * without the ResponseInfo wrapper.
     */
    @GET("/management/user/{userId}/task/group")
    Flowable<GetFullDailyRemindTODOResBean> getFullDailyRemindTODOs(@Path("userId") String userId,
                                                                    @Query("progress") String progress,
                                                                    @Query("view") String view);

    /**
     * One of three methods on the same label path. This one sends no name filter and reads the
     * reply into its own filter bean.
     */
    @GET("/management/user/{userId}/label")
    Flowable<GetTODOLabelFilterResBean> getTODOLabelFilters(@Path("userId") String userId);

    /**
     * Same request as searchLabel, but the whole body is read into the SearchLabelResBean wrapper.
     * A null name gives the same request as getTODOLabelFilters.
     */
    @GET("/management/user/{userId}/label")
    Flowable<SearchLabelResBean> searchLabelOld(@Path("userId") String userId,
                                                @Query("name") String name);

    /**
     * Same request as searchLabelOld. Here the list is read through ResponseInfo, using the bean's
     * nested DataBean as the item type.
     */
    @GET("/management/user/{userId}/label")
    Flowable<ResponseInfo<List<SearchLabelResBean.DataBean>>> searchLabel(@Path("userId") String userId,
                                                                          @Query("name") String name);

    /**
     * Sends no parameters of its own, so the case list it returns depends only on what the client
     * attaches to every request.
     */
    @GET("lts/case/queryCaseListByUserIdAndPage")
    Flowable<GetTODOCaseFilterResBean> getTODOCaseFilters();

    /**
     * The new task is sent as an already built RequestBody, so its content type and encoding are
     * fixed by whoever creates that body.
     */
    @POST("/management/user/{userId}/task")
    Flowable<ResponseInfo<CreateTODOResBean>> createTODO(@Path("userId") String userId, @Body RequestBody data);

    /**
     * 增加自定义标签
     *
     * @param data
     * @return
     */
    @POST("/management/user/label")
    Flowable<ResponseInfo> addLabel(@Body RequestBody data);

    /**
     * Template list with no arguments, read directly into its bean without ResponseInfo.
     */
    @GET("/management/task/template")
    Flowable<GetEidtTODOTemplateResBean> getCreateTODOTemplates();

    /**
     * Both the user id and the task id are path segments, and a null in either makes the call fail
     * before sending.
     */
    @GET("/management/user/{userId}/task/{id}")
    Flowable<ResponseInfo<TODOBean>> getTodoDetailInfo(@Path("userId") String userId,
                                                       @Path("id") String todoId);

    /**
     * 查询账户信息
     *
     * @param userId
     * @return
     */
    @GET("renrilio/user/getUserInfo")
    Flowable<ResponseInfo<GetUserInfoResBean>> getUserInfo(@Query("userId") String userId, @Query("isAuth") String auth);

    /**
     * 查询案情分析历史列表
     *
     * @param userId
     * @param page
     * @return
     */
    @POST("/api/user/analyse_his")
    @FormUrlEncoded
    Flowable<OldResponseInfo<List<AnalyseHistoryBean>>> getAnalyseHistoryList(@Field("user_id") String userId, @Field("offset") int page);

    /**
     * 删除全部案情分析历史
     *
     * @param data
     * @return
     */

    @POST("/api/user/delete_all_analyse_his")
    Flowable<ResponseInfo<Integer>> getDeleteAllAnalyseHistory(@Body RequestBody data);

    /**
     * 绑定手机号请求
     *
     * @param phone            手机号
     * @param verificationCode 验证码
     * @param openid
     * @param unionId
     * @param accessToken
     * @return
     */
    @FormUrlEncoded
    @POST("renrilio/user/bindWx")
    Flowable<ResponseInfo<LoginResBean>> bindWx(@Field("phone") String phone,
                                                @Field("refCode") String verificationCode,
                                                @Field("openid") String openid,
                                                @Field("unionid") String unionId,
                                                @Field("accessToken") String accessToken);

    /**
     * Group-buy details for one user, keyed by the user id in the path.
     */
    @GET("/management/user/{userId}/order/group")
    Flowable<ResponseInfo<RechargeProductGroupBuyInfo>> getVipGroupBuyInfo(@Path("userId") String userId);

    /**
     * A null type is left out of the query, which asks the commodity endpoint without that filter.
     */
    @GET("/management/commodity")
    Flowable<ResponseInfo<List<RechargeProductBean>>> getVipRechargeProductList(@Query("type") String type);

    /**
     * The product id fills the path, and a single product is parsed from the reply.
     */
    @GET("/management/commodity/{id}")
    Flowable<ResponseInfo<RechargeProductBean>> getRechargeProductInfo(@Path("id") String productId);

    /**
     * Lists groups without any user or filter argument.
     */
    @GET("/management/order/group")
    Flowable<ResponseInfo<List<VipGroupInfo>>> getVipGroupList();

    /**
     * Order creation posts a caller-built body. The returned CreateOrderRes carries the created
     * order, whose id can then be passed to vipRechargeSuccess.
     */
    @POST("/management/user/{userId}/order")
    Flowable<ResponseInfo<CreateOrderRes>> createVipRechargeOrder(@Path("userId") String userId, @Body RequestBody data);

    /**
     * Plain GET with the user and order ids in the path. The untyped ResponseInfo means only the
     * wrapper fields are read from the reply.
     */
    @GET("/management/user/{userId}/order/{id}/progress")
    Flowable<ResponseInfo> vipRechargeSuccess(@Path("userId") String userId, @Path("id") String orderId);

    /**
     * Reads the profile from the users path into UserInfoV2, unlike getUserInfo, which uses a
     * query parameter and a different bean.
     */
    @GET("/management/users/{userId}")
    Flowable<ResponseInfo<UserInfoV2>> getUserProfile(@Path("userId") String userId);

    /**
     * 案情分析生成文书
     *
     * @param paragraph
     * @return
     */
    @FormUrlEncoded
    @POST("api-3/parse-sue")
    Flowable<ResponseInfo<AnalyseIndictmentResBean>> analyseIndictment(@Field("paragraph") String paragraph);

    /**
     * 法院名称  搜索接口
     * @param courtName
     * @param province
     * @return
     */
    @GET("lts/court/queryCourt")
    Flowable<ResponseInfo<MatchCourtNameResBean>> getCourts(@Query("name") String courtName, @Query("province") String province);

    /**
     * 根据身份证号 查询性别 生日
     *
     * @param idNum
     * @return
     */
    @FormUrlEncoded
    @POST("new-design/adminstrative/select")
    Flowable<IdentityInfoResBean> identityInfo(@Field("idNum") String idNum);

    /**
     * 查询当前用户案件限定条件
     *
     * @return
     */
    @GET("/lts/case/attrs3/condition")
    Flowable<ResponseInfo<CaseFilterResBean>> getCaseFilter(
            @Query("userId") String userId
    );

    /**
     * Form post in which the paragraph list becomes one repeated paragraph field per element, in
     * list order. An empty list sends no paragraph field. The folder id is a long and is always
     * sent.
     */
    @FormUrlEncoded
    @POST("document/file/convert")
    Flowable<ResponseInfo> exportOCRResult(@Field("userId") String userId,
                                           @Field("fileName") String fileName,
                                           @Field("paragraph") List<String> paragraph,
                                           @Field("folder") long parentId);


    /**
     * Bulk time update: the tasks to change are carried in the body, and the user id goes in the
     * path.
     */
    @PUT("/management/user/{userId}/tasks")
    Flowable<ResponseInfo> updateTODOTime(@Path("userId") String userId,@Body RequestBody body);

    /**
     * A POST, not a PUT, carrying the progress change in the body.
     */
    @POST("/management/user/{userId}/task/progress")
    Flowable<ResponseInfo> updateTODOStatue(@Path("userId") String userId,@Body RequestBody body);

    @HTTP(hasBody = true, method = "PUT", path = "/management/user/{userId}/task/{id}")
    Flowable<ResponseInfo<CreateTODOResBean>> updateTODO(@Path("userId") String userId, @Path("id") String id, @Body RequestBody data);

    @HTTP(hasBody = true, method = "DELETE", path = "/management/user/{userId}/task")
    Flowable<ResponseInfo> deleteTODOs(@Path("userId") String userId, @Body RequestBody data);

    /**
     * 通过案件id 查询案件节点
     *
     * @param caseId
     * @return
     */
    @GET("/lts/case/{caseId}/findcaseNodesByCaseId")
    Flowable<GetCaseNodeResBean> getCaseNodes(@Path("caseId") long caseId);

    /**
     * 模糊查询案由
     *
     * @param keyword
     * @return
     */
    @GET("lts/commonCaseReason/vagueQueryCaseReason")
    Flowable<CaseReasonResBean> caseReasonName(@Query("name") String keyword);

    /**
     * 查询文书
     *
     * @return
     */
    @GET("document/basicDocuments/getRecentDoc")
    Flowable<ResponseInfo<GetWritRecentResBean>> getRecentWrit(@Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 查询文书
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("document/basicDocuments/getRecentDoc")
    Flowable<ResponseInfo<GetWritRecentResBean>> getRecentWritList(@Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 查询文书
     *
     * @return
     */
    @GET("document/basicDocuments/getRecentDoc4")
    Flowable<ResponseInfo<GetWritRecentResBean>> getCaseWritList(@Query("caseId") String caseId, @Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 查询文书
     *
     * @param pageSize
     * @param pageNub
     * @return
     */
    @GET("document/basicDocuments/getRecentDoc3")
    Flowable<ResponseInfo<GetWritRecentResBean>> getRecentWritWithCaseList(@Query("size") int pageSize, @Query("pageNub") int pageNub);

    /**
     * 查询文书
     *
     * @return
     */
    @GET("document/basicDocuments/getFrequentlyUsedDoc")
    Flowable<ResponseInfo<GetWritFrequentResBean>> getFrequentWrit(@Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * Same path as getFrequentWrit, but this one sends the case reason and procedure filters and
     * no pageNum. Each filter drops out of the URL when it is null.
     */
    @GET("document/basicDocuments/getFrequentlyUsedDoc")
    Flowable<ResponseInfo<GetWritFrequentResBean>> getCommonWritList(@Query("limit") int pageSize, @Query("firstCaseReasonValueId") String caseReason,
                                                                     @Query("procedureTypeValueId") String processPhase);

    /**
     * 查询文书
     *
     * @return
     */
    @GET("document/basicDocuments/getMyDocument")
    Flowable<ResponseInfo<GetWorkWritResBean>> getWorkWrit();

    /**
     * The id list is expanded into repeated myDocumentIdList query parameters, one per element. An
     * empty list therefore sends the DELETE with no ids at all.
     */
    @DELETE("document/basicCatalog/deleteMyDocument")
    Flowable<ResponseInfo> deleteWenshu(@Query("myDocumentIdList") List<Integer> myDocumentIdList);

    /**
     * 查询文书活动
     *
     * @return
     */
    @GET("document/basicDocuments/getRecentDoc")
    Flowable<ResponseInfo<GetWritActivityResBean>> getWritActivity(@Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 查询文书
     *
     * @return
     */
    @GET("document/basicDocuments/getLitigationDoc")
    Flowable<ResponseInfo<GetWritLitigationResBean>> getLitigationWrit(@Query("limit") int pageSize, @Query("pageNum") int pageNum);

    /**
     * Same path as getLitigationWrit. It replaces pageNum with the two filter ids, each omitted
     * when null, while limit is always sent.
     */
    @GET("document/basicDocuments/getLitigationDoc")
    Flowable<ResponseInfo<GetWritLitigationResBean>> getLitigationWritList(@Query("limit") int pageSize, @Query("firstCaseReasonValueId") String firstCaseReasonValueId,
                                                                           @Query("procedureTypeValueId") String procedureTypeValueId);

    /**
     * 法院通知 关联案件
     *
     * @param id
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/management/court")
    Flowable<ResponseInfo> smsCourtNotify(@Field("id") String id, @Field("phone") String phone);

    /**
     * Marks one message by its id in the form body, and the reply carries an Integer payload.
     */
    @FormUrlEncoded
    @POST("/management/updateMessageStatus")
    Flowable<ResponseInfo<Integer>> setMessageRead(@Field("id") String id);

    /**
     * 新建收藏文件夹
     *
     * @param data
     * @return
     */
    @POST("design/fileManage/add")
    Flowable<ResponseInfo<CreateFolderResBean>> createFolder(@Body RequestBody data);

    /**
     * 查询收藏列表
     *
     * @return
     */
    @GET("design/fileManage/list")
    Flowable<ResponseInfo<GetDirsResBean>> getDirs(@Query("creater") long userId, @Query("pId") long pId);

    /**
     * 查询收藏列表
     *
     * @return
     */
    @GET("/management/user/{userId}/collection")
    Flowable<ResponseInfo<GetUserCollection>> getDirs_V2(@Path("userId") String userId,
                                                       @Query("type") String type,
                                                       @Query("parentId") long parentId,
                                                       @Query("level") int level,
                                                       @Query("page") int page,
                                                       @Query("size") int size);

    /**
     * 收藏列表 搜索接口
     *
     * @param folderName
     * @param userId
     * @return
     */
    @GET("design/fileManage/list")
    Flowable<ResponseInfo<GetDirsResBean>> searchDirs(@Query("fileName") String folderName,
                                                      @Query("creater") long userId);

    /**
     * 收藏列表 在指定文件夹内搜索
     *
     * @param folderName
     * @param pId
     * @param userId
     * @return
     */
    @GET("design/fileManage/list")
    Flowable<ResponseInfo<GetDirsResBean>> searchDirsOfOneDir(@Query("fileName") String folderName,
                                                              @Query("pId") long pId,
                                                              @Query("creater") long userId);

    /**
     * 收藏 修改名称
     *
     * @param id
     * @param name
     * @return
     */
    @PUT("design/fileManage/update")
    Flowable<ResponseInfo> modifyFileName(@Query("id") String id, @Query("fileName") String name);

    /**
     * 收藏推送生成案件
     *
     * @param folderId
     * @param fileName
     * @param paragraph
     * @return
     */
    @PUT("design/fileManage/updateCaseFolder")
    Flowable<ResponseInfo> relateCase(@Query("userId") String userId, @Query("caseId") long folderId,
                                      @Query("caseName") String fileName,
                                      @Query("ids") List<String> paragraph);

    /**
     * 收藏 删除文件
     *
     * @param ids
     * @param isDir
     * @return
     */
    @PUT("design/fileManage/deleteBatch")
    Flowable<ResponseInfo> deleteFiles(@Query("ids") List<String> ids, @Query("isDir") List<Integer> isDir);

    /**
     * 收藏 移动文件
     *
     * @return
     */
    @PUT("design/fileManage/updateBatch")
    Flowable<ResponseInfo> moveFile(@Query("ids") List<String> ids, @Query("pId") List<Long> pId);

    /**
     * 实名认证
     *
     * @param data
     * @return
     */
    @POST("renrilio/lawyer/saveLawyer")
    Flowable<ResponseInfo> authenticateLawyer(@Body RequestBody data);

    /**
     * 根据OCR识别结果解析律师证信息
     *
     * @param description
     * @return
     */
    @FormUrlEncoded
    @POST("api-3/parse-lawyer-cert")
    Flowable<ResponseInfo<GetLawyerIdentificationResBean>> getLawyerIdentificationByOCRResult(@Field("text") String description);
    /**
     * 查询律师是否被认证
     */
    @GET("/renrilio/lawyer/lawyer_Info")
    Flowable<ResponseInfo<FbLawyerBean>> getLawyerInfo();

    /**
     * 查询案件列表
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("lts/case/newList")
    Flowable<ResponseInfo<GetCaseAxisResBean>> getCaseAxis(
            @Query("pageNum") int pageNum, @Query("limit") int pageSize
    );

    /**
     * 通过案件id 查询案件详情
     *
     * @param caseId
     * @return
     */
    @GET("/lts/inf/queryBasicInf")
    Flowable<ResponseInfo<GetCaseInfoResBean>> getCaseInfo(@Query("caseId") String caseId);

    /**
     * 查询案件列表
     *
     * @param userId
     * @param caseName
     * @param firstCaseReasonValueId
     * @param periodId
     * @param shareUserId
     * @param trialLevelValueId
     * @param timeId
     * @param isEnd
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/lts/case/attrs3")
    Flowable<ResponseInfo<CasePagerInfo>> getCaseList(@Query("userId") String userId, @Query("caseName") String caseName,
                                                      @Query("firstcaseReasonValueId") String firstCaseReasonValueId,
                                                      @Query("nodeId") String periodId, @Query("shareUserId") String shareUserId,
                                                      @Query("trialGradeValueId") String trialLevelValueId, @Query("days") String timeId,
                                                      @Query("isFinish") String isEnd, @Query("page") int pageNum, @Query("size") int pageSize);

    /**
     * 通过案件id 查询案件详情
     *
     * @param caseId
     * @return
     */
    @GET("lts/case/getCase")
    Flowable<ResponseInfo<GetCaseInfoRes>> getCaseDetail(@Query("caseId") String caseId);

    /**
     * 按省市查询律所列表
     *
     * @param province
     * @param city
     * @param pageNum
     * @param limit
     * @return
     */
    @GET("lts/Lawfirm/lawfirmlist")
    Flowable<ResponseInfo<LawyerOfficeBean>> getLawyerOffice(@Query("province") String province, @Query("city") String city,
                                                             @Query("pageNum") int pageNum, @Query("limit") int limit);

    /**
     * 按名称搜索律所
     *
     * @param province
     * @param city
     * @param pageNum
     * @param limit
     * @param name
     * @return
     */
    @GET("lts/Lawfirm/lawfirmlist")
    Flowable<ResponseInfo<LawyerOfficeBean>> lawyerOfficeSearch(@Query("province") String province,
                                                                @Query("city") String city,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("limit") int limit,
                                                                @Query("name") String name);

    /**
     * 图片转PDF
     *
     * @param paragraph
     * @return
     */
    @POST("design/catalog/imgToPdf")
    Flowable<ResponseInfo<ImageToPDFResBean>> imageToPDF(@Body RequestBody paragraph);

    /**
     * The case id is sent as a form field named case_id. Being a long, it is always present.
     */
    @FormUrlEncoded
    @POST("draftsman/register")
    Flowable<ResponseInfo<PutOnRecordResBean>> putOnRecord(@Field("case_id") long caseId);

    /**
     * The trailing slash in the path is kept as written, so the request goes to the
     * slash-terminated URL.
     */
    @POST("lts/online/")
    Flowable<ResponseInfo<RegisterCaseResBean>> register(@Body RequestBody data);

    /**
     * A null courtName leaves the query empty of that parameter rather than sending an empty
     * value.
     */
    @GET("lts/ca/cn")
    Flowable<ResponseInfo<GetRegisterAccountResBean>> getRegisterAccount(@Query("courtName") String courtName);

    /**
     * Saves the account as a caller-built body. The reply is parsed as
     * UpdateRegisterAccountResBean.
     */
    @POST("lts/ca/sv")
    Flowable<ResponseInfo<UpdateRegisterAccountResBean>> updateRegisterAccount(
            @Body RequestBody data
    );

    /**
     * Lists online registration records with no arguments. Each record's id is the onlineId the
     * following calls take.
     */
    @GET("lts/online/find")
    Flowable<ResponseInfo<GetOnlineRegisterRecordResBean>> getOnlineRegisterRecord();

    /**
     * Status lookup for one record. The long id in the path is always present, so there is no null
     * case here.
     */
    @GET("lts/online/findStatus/{onlineId}")
    Flowable<ResponseInfo<GetRegisterStatusResBean>> getRegisterStatus(@Path("onlineId") long onlineId);

    /**
     * Full detail for one record, read into its own bean separate from the status reply.
     */
    @GET("lts/online/getOnline/{onlineId}")
    Flowable<ResponseInfo<GetRegisterDetailInfoResBean>> getRegisterDetailInfo(@Path("onlineId") long onlineId);

    /**
     * A plain DELETE with no body. The record is identified only by the path id.
     */
    @DELETE("lts/online/delete/{onlineId}")
    Flowable<ResponseInfo<DeleteRegisterResBean>> deleteRegister(@Path("onlineId") long onlineId);

    /**
     * Closing a record is done with a GET on the closed path, not with a DELETE or a POST.
     */
    @GET("lts/online/closed/{onlineId}")
    Flowable<ResponseInfo<CancelRegisterResBean>> cancelRegister(@Path("onlineId") long onlineId);

    /**
     * Form post whose reply is read directly into RegisterSummaryBean, with no ResponseInfo
     * wrapper.
     */
    @FormUrlEncoded
    @POST("api/tree/cal_similitude")
    Flowable<RegisterSummaryBean> getCaseSummery(@Field("keyword") String keyword);

    /**
     * Takes no arguments and reads the token payload from inside ResponseInfo.
     */
    @GET("management/oss/token")
    Flowable<ResponseInfo<GetQiNiuTokenResBean>> getQiNiuToken();

    /**
     * Posts to the same path as createFolder. Only the bean the reply is read into differs,
     * AddFileResBean here and CreateFolderResBean there.
     */
    @POST("design/fileManage/add")
    Flowable<ResponseInfo<AddFileResBean>> addFile(@Body RequestBody data);

    /**
     * Batch counterpart of addFile on the addBatch path. The whole batch goes in one caller-built
     * body.
     */
    @POST("design/fileManage/addBatch")
    Flowable<ResponseInfo<AddFilesResBean>> addFiles(@Body RequestBody data);

    /**
     * Batch add on the collection path. The reply is read as one AddFileResV2Bean per item in a
     * list.
     */
    @POST("/management/user/{userId}/collection/multiAdd")
    Flowable<ResponseInfo<List<AddFileResV2Bean>>> addFiles_V2(@Path("userId") String userId, @Body RequestBody data);

    /**
     * Single add as form fields. The size, parentId and level values are primitives, so they are
     * always sent, while a null name, content or type is left out of the form.
     */
    @FormUrlEncoded
    @POST("/management/user/{userId}/collection")
    Flowable<ResponseInfo> addFile_V2(@Path("userId") String userId, @Field("name") String name,
                                      @Field("content") String parse, @Field("size") long size, @Field("type") String type,
                                      @Field("parentId") long parentId, @Field("level") int level);

    /**
     * Tag name and user id go as form fields, and a null value drops its field.
     */
    @FormUrlEncoded
    @POST("renrilio/tag/addTag")
    Flowable<ResponseInfo<AddTagResBean>> addTag(@Field("tagName") String tagName, @Field("userId") String userId);

    /**
     * Deletes by tag id and user id sent as form fields.
     */
    @FormUrlEncoded
    @POST("renrilio/tag/deleteTag")
    Flowable<ResponseInfo<DeleteTagResBean>> deleteTag(@Field("tagId") String tagId, @Field("userId") String userId);

    /**
     * Same path as the three-argument getCaseId, with no query parameters. The reply is read
     * straight into GetWritDefCaseIdResBean.
     */
    @GET("/lts/case/defaultCreateCase")
    Flowable<GetWritDefCaseIdResBean> getCaseId();

    @GET("/lts/case/defaultCreateCase")
    Flowable<GetWritDefCaseIdResBean> getCaseId(
            @Query("documentId") String documentId,
            @Query("firstCaseReasonValueId") String causeOfCase,
            @Query("procedureTypeValueId") String trialLevel
    );

/* 百度 */

    @FormUrlEncoded
    @POST("oauth/2.0/token")
    Flowable<BaiDuTokenResBean> baiDuToken(@Field("grant_type") String type,
                                           @Field("client_id") String clientId,
                                           @Field("client_secret") String clientSecret);


    /**
     * Mixes the two parameter styles: the access token goes in the URL query, while the image and
     * with_face are form fields in the body. The int with_face is always sent.
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-classify/v1/object_detect")
    Flowable<BaiDuPhotoObjDetectResBean> baiDuPhotoObjDetect(@Query("access_token") String accessToken,
                                                             @Field("image") String path,
                                                             @Field("with_face") int type);
/* 百度 end*/

    @PUT("renrilio/user/updateUserInfoByPrimaryKey")
    Flowable<ResponseInfo> saveAvatar(@Query("id") String userId, @Query("avatarUrl") String ossUrl);

    /**
     * The search key is the only query value, and the reply is parsed directly into
     * SearchFriendResBean.
     */
    @GET("/management/user")
    Flowable<SearchFriendResBean> searchFriend(@Query("key") String key);
}
