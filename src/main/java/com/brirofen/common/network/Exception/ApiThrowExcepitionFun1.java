/*
 * Unwraps a ResponseInfo envelope for an RxJava flatMap step: a code other than
 * BaseApi.SUCCESS_CODE becomes an error Flowable carrying an ApiException with the response's code
 * and message, while a success emits only the data part downstream.
 */
package com.brirofen.common.network.Exception;

import com.brirofen.common.network.ResponseInfo;
import com.brirofen.common.network.api.BaseApi;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * @ClassName ApiThrowExcepitionFun1
 * @Description 将返回的结果先进行一次解析，如果失败则抛出对应异常， 如果成功则只返回Data部分给下一层
 */
public class ApiThrowExcepitionFun1<T> implements Function<ResponseInfo<T>, Flowable<T>> {

    @Override
    public Flowable<T> apply(ResponseInfo<T> tResponseInfo) throws Exception {
        if (tResponseInfo.getCode() != BaseApi.SUCCESS_CODE) {
            return Flowable.error(new ApiException(tResponseInfo.getCode(), tResponseInfo.getMessage() ));
        } else {
            if (tResponseInfo.getData() == null) {
                return Flowable.just(null);
            }
            return Flowable.just(tResponseInfo.getData());
        }
    }
}
