/*
 * Carries the lawyer id, trade number and customer account id. IMModelApi.receiveOrder passes all
 * three directly as query parameters, and none is checked for null here.
 */
package com.renrilio.imkit.common.http.bean;

public class IMLawOrderAcceptReqBean {
    private String lawyerId;
    private String outTradeNo;
    private String customerAccid;


    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCustomerAccid() {
        return customerAccid;
    }

    public void setCustomerAccid(String customerAccid) {
        this.customerAccid = customerAccid;
    }
}
