/*
 * Declares a request type that has no fields and no methods.
 */
package com.renrilio.lib.data.http.bean.writ;

public class GetWritDefCaseIdReqBean {
}
