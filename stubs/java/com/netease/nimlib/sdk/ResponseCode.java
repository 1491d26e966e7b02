// Stand-in for the NetEase NIM SDK: result codes handed to request callbacks.
package com.netease.nimlib.sdk;

public class ResponseCode {
    /** 请求成功 */
    public static final int RES_SUCCESS = 200;
    /** 未登录：设置页显示“当前未在线” */
    public static final int RES_OFFLINE = 1;
    /** 账号或密码错误 */
    public static final int RES_EPASSWORD = 302;
    /** 没有权限（例如不是群成员） */
    public static final int RES_FORBIDDEN = 403;
    /** 对象不存在（账号、群） */
    public static final int RES_ENONEXIST = 404;
    /** 参数错误 */
    public static final int RES_EPARAM = 414;
    /** 本地异常 */
    public static final int RES_EXCEPTION = 1000;
}
