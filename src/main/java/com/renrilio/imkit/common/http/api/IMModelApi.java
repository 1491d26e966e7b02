/*
 * Static entry points for IM-related HTTP calls. Each method unpacks a request bean or plain
 * arguments into the matching IMService call and wraps the returned Flowable with a helper
 * inherited from BaseApi. The service proxy is built once by getNetworkApi, using RtHttp's builder
 * against IMService.BASE_URL, and every call after that reuses it. All methods except receiveOrder
 * use getObserableWithApiException. receiveOrder uses getObserable because its service method
 * returns a raw JsonObject rather than a ResponseInfo wrapper.
 */
package com.renrilio.imkit.common.http.api;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.api.BaseApi;
import com.renrilio.imkit.common.http.bean.IMCaseEvidenceFolderIdReqBean;
import com.renrilio.imkit.common.http.bean.IMCaseReqBean;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.common.http.bean.IMLawOrderAcceptReqBean;
import com.renrilio.imkit.common.http.bean.IMWritPreviewReqBean;
import com.renrilio.imkit.common.http.bean.IMWritReqBean;

import io.reactivex.Flowable;

/**
 * IM 相关网络接口
 */

public class IMModelApi extends BaseApi {

    /**
     * Cached proxy. It stays null until the first getNetworkApi call fills it.
     */
    public static IMService networkApi;

    /**
     * Builds the proxy on first use and returns the cached one after that, so every method here
     * gets its service through this call.
     */
    public static IMService getNetworkApi() {
        if (null == networkApi) {
            networkApi = new RtHttp.NetworkApiBuilder()
                    .setBaseUrl(IMService.BASE_URL)
                    .build(IMService.class);

        }
        return networkApi;
    }



    public static Flowable getDirs(IMDirsReqBean bean){
        // pid is converted with String.valueOf because the service declares the pId query
        // parameter as a String.
        return getObserableWithApiException(getNetworkApi().getDirs(bean.getUserId(), String.valueOf(bean.getPid())));
    }

    public static Flowable getCaseEvidenceFolderId(IMCaseEvidenceFolderIdReqBean bean){
        return getObserableWithApiException(getNetworkApi().getCaseEvidenceFolderId(bean.getUserId(), bean.getCaseId(), bean.getType()));
    }

    public static Flowable getMyDir(){
        // The account id comes from the application instance. The fixed 1 fills isMyDoc, so this
        // hits the same list endpoint as getDirs with different query parameters.
        return getObserableWithApiException(getNetworkApi().getMyDir(Long.valueOf(LibBaseApplication.getInstance().getAccountId()), 1));
    }

    public static Flowable getCases(IMCaseReqBean bean){
        return getObserableWithApiException(getNetworkApi().getCases(bean.getLimit(), bean.getPageNum()));
    }

    public static Flowable getWrits(IMWritReqBean bean){
        return getObserableWithApiException(getNetworkApi().getWrits(bean.getStyle(), bean.getCaseId()));
    }

    public static Flowable getWritPreviewHtml(IMWritPreviewReqBean bean){
        return getObserableWithApiException(getNetworkApi().getWritPreviewHtml(bean.getWritId()));
    }

    public static Flowable getWritPreviewHtml2(IMWritPreviewReqBean bean){
        // Calls the two-argument service overload. That overload hits a different endpoint, and
        // writId travels as myDocumentId.
        return getObserableWithApiException(getNetworkApi().getWritPreviewHtml(bean.getCaseId(), bean.getWritId()));
    }

    public static Flowable receiveOrder(IMLawOrderAcceptReqBean bean){
        return getObserable(getNetworkApi().receiveOrder(bean.getLawyerId(), bean.getOutTradeNo(), bean.getCustomerAccid()));
    }

    public static Flowable getDetailInfo(String officeName, String name){
        // The origin field is always sent as "0".
        return getObserableWithApiException(getNetworkApi().getDetailInfo(officeName, name, "0"));
    }

    public static Flowable getLawyerInfo(String accid){
        return getObserableWithApiException(getNetworkApi().getLawyerInfo(accid));
    }


}
