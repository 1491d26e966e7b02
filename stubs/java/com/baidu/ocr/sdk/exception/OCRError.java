// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): a failed OCR call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private final int mErrorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "[" + mErrorCode + "] " + getMessage();
    }
}
