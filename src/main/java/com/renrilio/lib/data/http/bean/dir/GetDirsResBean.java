/*
 * Empty response class that declares no fields, accessors or behaviour.
 */
package com.renrilio.lib.data.http.bean.dir;

public class GetDirsResBean {
}
