package com.renrilio.fb.v2.activity.vip;

import java.util.Map;

/**
 * 支付宝支付结果：包装 PayTask.payV2 返回的结果 Map，
 * resultStatus 为 "9000" 代表支付成功
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    /**
     * @return 支付状态码
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
