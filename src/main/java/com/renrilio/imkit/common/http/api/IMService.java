/*
 * Retrofit declaration of the IM endpoints. Each method maps to a path resolved against BASE_URL.
 * GET methods send their arguments as URL query parameters, and the two POST methods send
 * form-encoded fields. Most responses arrive as a ResponseInfo wrapped around a bean from the
 * http.bean package; receiveOrder is the exception and returns a Gson JsonObject. getDirs and
 * getMyDir share the same list path and differ only in their query parameters. getWritPreviewHtml
 * is overloaded across two different paths, and the overloads return different bean types.
 */
package com.renrilio.imkit.common.http.api;

import com.brirofen.common.network.ResponseInfo;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdResBean;
import com.renrilio.imkit.common.http.bean.IMCaseResBean;
import com.renrilio.imkit.common.http.bean.IMDirsResBean;
import com.renrilio.imkit.common.http.bean.IMUserDetailInfo;
import com.renrilio.imkit.common.http.bean.IMWritPreviewResBean;
import com.renrilio.imkit.common.http.bean.IMWritPreviewResBean2;
import com.renrilio.imkit.common.http.bean.IMWritResBean;
import com.renrilio.imkit.common.http.bean.LawyerInfoBean;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * IM 服务
 */
public interface IMService {

    /**
     * The relative paths below resolve against this base, and Retrofit requires a base URL to end
     * with a slash.
     */
    String BASE_URL = "https://api.casedesk.example/";


    /**
     * 获取目录信息
     */
    @GET("design/fileManage/list")
    Flowable<ResponseInfo<IMDirsResBean>> getDirs(@Query("creater") long creater, @Query("pId") String pId);


    /**
     * 获取案件证据目录信息
     */
    @GET("design/fileManage/getCommonFolderId")
    Flowable<ResponseInfo<IMCaseEvidenceFolderIdResBean>> getCaseEvidenceFolderId(@Query("userId") long userId,
                                                                                  @Query("caseId") long caseId, @Query("type") int type);

    /**
     * 获取我的文档
     */
    @GET("design/fileManage/list")
    Flowable<ResponseInfo<IMDirsResBean>> getMyDir(@Query("creater") long creater, @Query("isMyDoc") int isMyDoc);

    /**
     * 获取案件列表
     */
    @GET("lts/case/queryCaseList")
    Flowable<ResponseInfo<IMCaseResBean>> getCases(@Query("limit") int limit,
                                               @Query("pageNum") int pageNum);

    /**
     * 获取律师文书列表
     */
    @GET("new-design/catalog/list")
    Flowable<ResponseInfo<IMWritResBean>> getWrits(@Query("style") int style,
                                                   @Query("caseId") long caseId);


    /**
     * 文书预览
     */
    @GET("new-design/catalog/queryHtmlById")
    Flowable<ResponseInfo<IMWritPreviewResBean>> getWritPreviewHtml(@Query("id") Long id);

    /**
     * 文书预览(案件)
     */
    @GET("document/basicWordHtml/getWordHtmlByCatalogId")
    Flowable<ResponseInfo<IMWritPreviewResBean2>> getWritPreviewHtml(@Query("caseId") Long caseId,
                                                                     @Query("myDocumentId") Long myDocumentId);


    /**
     * There is no ResponseInfo envelope here: the body is parsed as a plain JsonObject, so
     * IMModelApi.receiveOrder skips the API-exception wrapper.
     */
    @GET("renrilio/wechat/receivingOrder")
    Flowable<JsonObject> receiveOrder(@Query("lawyerId") String lawyerId,@Query("outTradeNo") String outTradeNo,@Query("customerAccid") String customerAccid);


    /**
     * 用户详情
     */

    @FormUrlEncoded
    @POST("api/lawyer/summary")
    Flowable<ResponseInfo<IMUserDetailInfo>> getDetailInfo(@Field("officeName") String officeName, @Field("name") String name,@Field("origin") String origin);

    /**
     * 律师信息
     */
    @FormUrlEncoded
    @POST("renrilio/lawyer/getLawyerInfo")
    Flowable<ResponseInfo<LawyerInfoBean>> getLawyerInfo(@Field("accid") String accid);




}
