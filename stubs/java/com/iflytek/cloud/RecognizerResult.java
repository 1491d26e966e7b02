// Stand-in for iFlytek MSC (com.iflytek.cloud): one dictation result, in the format asked for
// with SpeechConstant.RESULT_TYPE ("json": {"sn":..,"ls":..,"ws":[{"cw":[{"w":".."}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
