/*
 * Carries a label name and a user id, both as public strings.
 */
package com.renrilio.lib.data.http.bean;

public class AddLabelReqBean {
    public String name;
    public String userId;
}
