/*
 * Forwards each request to the next OkHttp interceptor exactly as received, without adding
 * parameters or changing the response.
 */
package com.brirofen.common.network.Interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        return chain.proceed(originalRequest);
    }
}
