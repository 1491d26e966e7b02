// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): answer of a general text recognition, kept as
// Baidu's JSON: {"log_id":..,"words_result_num":n,"words_result":[{"words":".."},..]}.
package com.baidu.ocr.sdk.model;

public class GeneralResult {

    private final String mJsonRes;

    public GeneralResult(String jsonRes) {
        mJsonRes = jsonRes;
    }

    public String getJsonRes() {
        return mJsonRes;
    }
}
