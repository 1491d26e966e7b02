/*
 * Mutable filter value whose fresh instance applies no filter, because both fields start empty
 * rather than null.
 */
package com.renrilio.fb.module.work.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办列表筛选事件：按案件和标签筛选日程中的待办。
 * caseId 为空字符串表示不按案件筛选，labelIds 为空表示不按标签筛选。
 */
public class TODOFilterEventBean {
    private String caseId = "";
    /**
     * setLabelIds stores the given list itself, so later changes to that list show through
     * getLabelIds.
     */
    private List<String> labelIds = new ArrayList<>();

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }
}
