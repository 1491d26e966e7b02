/*
 * Request holder with flag preset to 1 and a user id.
 */
package com.renrilio.lib.data.http.bean;

public class DeleteAllAnalyseHistoryReq {
    public int flag = 1;
    public String userId;
}
