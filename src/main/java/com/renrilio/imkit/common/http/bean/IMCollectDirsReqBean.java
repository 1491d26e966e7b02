/*
 * Empty request bean that declares no fields or methods.
 */
package com.renrilio.imkit.common.http.bean;

public class IMCollectDirsReqBean {
}
