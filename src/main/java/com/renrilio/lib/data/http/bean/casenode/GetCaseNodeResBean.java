package com.renrilio.lib.data.http.bean.casenode;

/**
 * 案件节点(服务端完整返回结构)
 */
public class GetCaseNodeResBean {
}
