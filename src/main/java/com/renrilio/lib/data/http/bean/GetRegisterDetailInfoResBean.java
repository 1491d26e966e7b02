/*
 * Filing detail reply that exposes only the court name, read-only here.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 网上立案详情
 */
public class GetRegisterDetailInfoResBean {

    /**
     * 立案法院
     */
    private String courtName;

    public String getCourtName() {
        return courtName;
    }
}
