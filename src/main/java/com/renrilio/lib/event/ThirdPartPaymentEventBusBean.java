/*
 * Carries the outcome of a third-party payment together with an order number and an amount held as
 * a String. The state field is meant to hold one of the four codes defined as constants.
 */
package com.renrilio.lib.event;

 public class ThirdPartPaymentEventBusBean {

     /**
     * 支付状态 0:成功，1:失败，2:错误，3:用户取消
     */
     public static final int PAYMENT_SUCCESS=0;
     public static final int PAYMENT_FAIL=1;
     public static final int PAYMENT_ERROR=2;
     public static final int PAYMENT_CANCEL=3;

     /**
      * Defaults to 0, which equals PAYMENT_SUCCESS, so an event whose state was never set reads as
      * success.
      */
     private int paymentRequestCallBackState;//支付的请求回调
     private String orderNum;//订单编号
     private String paymentAmount;//支付金额

     public int getPaymentRequestCallBackState() {
         return paymentRequestCallBackState;
     }

     public void setPaymentRequestCallBackState(int paymentRequestCallBackState) {
         this.paymentRequestCallBackState = paymentRequestCallBackState;
     }

     public String getOrderNum() {
         return orderNum;
     }

     public void setOrderNum(String orderNum) {
         this.orderNum = orderNum;
     }

     public String getPaymentAmount() {
         return paymentAmount;
     }

     public void setPaymentAmount(String paymentAmount) {
         this.paymentAmount = paymentAmount;
     }
 }
