package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 批量新建待办请求
 */
public class CreateTODOsReqBean {
}
