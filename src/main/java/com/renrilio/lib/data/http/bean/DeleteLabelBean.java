/*
 * Holds one public label id string, null until assigned.
 */
package com.renrilio.lib.data.http.bean;

public class DeleteLabelBean {

    public String labelId;
}
