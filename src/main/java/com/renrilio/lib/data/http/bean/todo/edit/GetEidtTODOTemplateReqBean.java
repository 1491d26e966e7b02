package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 获取编辑TODO模板请求bean
 *
 */
public class GetEidtTODOTemplateReqBean {
}
