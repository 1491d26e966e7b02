// Stand-in for iFlytek MSC (com.iflytek.cloud): the SDK entry object. The platform recognizer
// needs no app id, so the parameters are only kept.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    /**
     * @param params "appid=..." as registered with iFlytek
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }

    @Override
    public String toString() {
        return "SpeechUtility{" + mParams + "}";
    }
}
