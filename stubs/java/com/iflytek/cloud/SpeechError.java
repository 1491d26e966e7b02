// Stand-in for iFlytek MSC (com.iflytek.cloud): a failed dictation run, with iFlytek's code.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return mDescription + ".(错误码:" + mErrorCode + ")";
    }
}
