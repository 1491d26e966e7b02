/*
 * Each request collects its options on a throwaway builder: context, waiting dialog flag and text,
 * HTTP error handler and the request Flowable. subscriber() copies these options into the
 * ApiSubscriber and then subscribes it, so all options must be set before that call.
 * NetworkApiBuilder builds a Retrofit service on an OkHttp client with fixed timeouts, three
 * interceptors and a Gson with the null-string and JsonObject adapters. The header interceptor
 * adds the cached access token. The backend interceptor, and the static toBackend for URLs that do
 * not go through Retrofit, replace scheme, host and port with those of the renrilio.backend system
 * property and keep the path and query.
 */
package com.brirofen.common.network;

import android.content.Context;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.cache.LibBaseCache;
import com.brirofen.common.network.Interceptor.ParameterInterceptor;
import com.brirofen.common.network.gson.JsonObjectDefaultBraceAdapter;
import com.brirofen.common.network.gson.NullStringToEmptyAdapterFactory;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.brirofen.utils.string.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口
 * <pre>
 * RtHttp.with(ctx)
 *       .setShowWaitingDialog(true)
 *       .setBaseHttpError(onError)
 *       .setFlowable(AppMobileApi.xxx())
 *       .subscriber(new ApiSubscriber<T>() {...});
 * </pre>
 * 接口对象由 NetworkApiBuilder 构建（Retrofit + OkHttp + RxJava2 + Gson）
 */
public class RtHttp {

    /**
     * 设置后所有请求改发到该地址（scheme://host:port，路径不变），例如 http://127.0.0.1:8080
     */
    public static final String BACKEND_PROPERTY = "renrilio.backend";

    /**
     * Seconds, used in NetworkApiBuilder.build: 15 to connect and 30 each to read and write.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    private Context mCtx;
    private boolean isShowWaitingDialog;
    private String mWaitingMessage;
    private Flowable mFlowable;
    private ApiSubscriber.onError mBaseHttpError;

    /**
     * Instances come only from with(), one per request, so nothing is shared between calls.
     */
    private RtHttp(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Returns a fresh builder each time, so options from one request never carry over to another.
     */
    public static RtHttp with(Context ctx) {
        return new RtHttp(ctx);
    }

    public RtHttp setShowWaitingDialog(boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;
        return this;
    }

    /**
     * Stores both values; the one-argument overload leaves the waiting text null.
     */
    public RtHttp setShowWaitingDialog(boolean isShowWaitingDialog, String message) {
        this.isShowWaitingDialog = isShowWaitingDialog;
        this.mWaitingMessage = message;
        return this;
    }

    /**
     * HTTP 错误统一处理（返回 true 表示已处理，不再显示默认提示）
     */
    public RtHttp setBaseHttpError(ApiSubscriber.onError httpError) {
        this.mBaseHttpError = httpError;
        return this;
    }

    public RtHttp setFlowable(Flowable flowable) {
        this.mFlowable = flowable;
        return this;
    }

    /**
     * 订阅请求：等待框、上下文、错误处理交给 subscriber，结果在 subscriber 中回调
     */
    public <T> void subscriber(ApiSubscriber<T> subscriber) {
        // The options are copied before subscribing, because subscribing starts the request and
        // the subscriber's callbacks can fire from then on.
        subscriber.setmCtx(mCtx);
        subscriber.setShowWaitDialog(isShowWaitingDialog, mWaitingMessage);
        subscriber.setHttpError(mBaseHttpError);
        if (mFlowable == null) {
            // 未设置请求时直接回调失败
            Flowable.<T>error(new IllegalStateException("RtHttp: no request set")).subscribe(subscriber);
            return;
        }
        // Subscribing starts the request; the schedulers already applied to the Flowable, for
        // example by BaseApi, decide which threads run it.
        mFlowable.subscribe(subscriber);
    }

    /**
     * 接口对象构建器
     */
    public static class NetworkApiBuilder {

        /**
         * Must be set before build: Retrofit rejects a null base URL, and one whose path does not
         * end in '/'.
         */
        private String baseUrl;

        public NetworkApiBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public <T> T build(Class<T> service) {
            // Each call creates a new client, Gson and Retrofit. Interceptors run in the order
            // they are added, so ParameterInterceptor and the token header run before the backend
            // rewrite changes the host.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new ParameterInterceptor())
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new BackendInterceptor())
                    .build();

            // These adapters apply to every response body this service parses.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                    .registerTypeAdapter(JsonObject.class, new JsonObjectDefaultBraceAdapter())
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit.create(service);
        }
    }

    /**
     * 登录后把 AccessToken 放入请求头
     */
    private static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With no application instance, the token cache is not read and the request goes out
            // without the header.
            if (LibBaseApplication.getInstance() != null) {
                String accessToken = LibBaseCache.getInstance().getAccessToken();
                // The header is set only when StringUtils.noEmpty accepts the token; header()
                // replaces any existing accessToken value.
                if (StringUtils.noEmpty(accessToken)) {
                    request = request.newBuilder().header("accessToken", accessToken).build();
                }
            }
            return chain.proceed(request);
        }
    }

    /**
     * 设置了系统属性 renrilio.backend 时，返回改发到该地址的 url（保留路径和参数），否则原样返回；
     * 供不经 Retrofit 的下载、上传使用
     */
    public static String toBackend(String url) {
        // The property is read on every call, so setting or clearing it takes effect at once.
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl backendUrl = StringUtils.noEmpty(backend) ? HttpUrl.parse(backend) : null;
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (backendUrl == null || httpUrl == null) {
            return url;
        }
        return httpUrl.newBuilder()
                .scheme(backendUrl.scheme())
                .host(backendUrl.host())
                .port(backendUrl.port())
                .build().toString();
    }

    /**
     * 设置了系统属性 renrilio.backend 时，把请求改发到该地址（保留路径和参数）
     */
    private static class BackendInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read per request, so the property can be set or cleared at runtime without
            // rebuilding the client.
            String backend = System.getProperty(BACKEND_PROPERTY);
            if (StringUtils.noEmpty(backend)) {
                HttpUrl backendUrl = HttpUrl.parse(backend);
                // A property value that cannot be parsed is ignored and the request goes out
                // unchanged.
                if (backendUrl != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(backendUrl.scheme())
                            .host(backendUrl.host())
                            .port(backendUrl.port())
                            .build();
                    // Only the URL changes; newBuilder() carries over the method, headers and
                    // body.
                    request = request.newBuilder().url(url).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
