package com.renrilio.lib.data.http.bean.todo;

/**
 * 查询待办的案件过滤条件请求,不带参数(服务端按登录用户查询)
 */
public class GetTODOCaseFilterReqBean {
}
