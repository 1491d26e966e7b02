/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.renrilio.lib.data.http.bean;

public class DeleteRegisterResBean {
}
