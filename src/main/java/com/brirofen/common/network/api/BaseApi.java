/*
 * Static helpers that run a Retrofit Flowable on the io scheduler and deliver results on the
 * Android main thread, optionally passing each item through ApiThrowExcepitionFun1 first. They
 * also turn request objects into JSON bodies.
 */
package com.brirofen.common.network.api;

import com.brirofen.common.network.Exception.ApiThrowExcepitionFun1;
import com.brirofen.common.network.gson.GsonUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口基类：线程切换、返回码解析、请求体构建
 */
public class BaseApi {

    /**
     * 服务端成功返回码
     */
    public static final int SUCCESS_CODE = 200;

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 在 io 线程请求，主线程回调，原样返回服务端结果
     */
    public static Flowable getObserable(Flowable flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在 io 线程请求，主线程回调；先解析返回码，失败抛出 ApiException，成功只返回 data 部分
     */
    public static Flowable getObserableWithApiException(Flowable flowable) {
        // flatMap comes before subscribeOn, yet subscribeOn still moves the whole upstream chain,
        // including this step, onto io.
        return flowable.flatMap(new ApiThrowExcepitionFun1())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对象转成 JSON 请求体
     */
    public static RequestBody toBody(Object object) {
        // Serializes with GsonUtil's plain Gson rather than the one with adapters, so null fields
        // are left out of the body.
        return RequestBody.create(JSON_MEDIA_TYPE, GsonUtil.GsonString(object));
    }
}
