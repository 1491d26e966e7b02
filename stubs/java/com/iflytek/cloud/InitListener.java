// Stand-in for iFlytek MSC (com.iflytek.cloud): told whether the recognizer could start up.
package com.iflytek.cloud;

public interface InitListener {

    /**
     * @param code ErrorCode.SUCCESS, or the reason it failed
     */
    void onInit(int code);
}
