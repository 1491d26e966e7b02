package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 批量新建待办返回
 */
public class CreateTODOsResBean {
}
