/*
 * Empty message class that declares no fields, accessors or methods.
 */
package com.renrilio.lib.data.http.bean.sys;

public class OpenInstallMsgBean {
}
