/*
 * Empty request class with no fields or methods to set.
 */
package com.renrilio.lib.data.http.bean.dir;

public class GetDirsReqBean {
}
