// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): the token initAccessToken answers with.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String mAccessToken;
    private final long mExpiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        mAccessToken = accessToken;
        mExpiresTime = expiresTime;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** When the token runs out, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return mExpiresTime;
    }
}
