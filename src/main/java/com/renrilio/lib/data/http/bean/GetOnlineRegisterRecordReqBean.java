/*
 * Defines a request type for online register records that carries no fields.
 */
package com.renrilio.lib.data.http.bean;

public class GetOnlineRegisterRecordReqBean {
}
