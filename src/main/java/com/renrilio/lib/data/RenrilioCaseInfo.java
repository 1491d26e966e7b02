/*
 * Read-only view of one legal case. It exposes the case id, name, court, cause and facts text, the
 * plaintiff and defendant lists, and five separate lists of attached files, one list per kind of
 * supporting document.
 */
package com.renrilio.lib.data;

import java.util.List;

public interface RenrilioCaseInfo {

    /**
     * Returns a primitive long, so an implementation must always supply an id, unlike the nullable
     * Long case id in the file interfaces.
     */
    long getCaseId();
    /**
     * 案件名称
     */
    String getCaseName();

    /**
     * 法院名称
     */
    String getCourtName();

    /**
     * 案由
     */
    String getCaseReason();


    /**
     * 事实和理由
     */
    String getFactAndReason();

    /**
     * 原告列表
     */
    List<RenrilioCasePeopleInfo> getPlaintiffs();
    /**
     * 被告列表
     */
    List<RenrilioCasePeopleInfo> getDefendants();

    /**
     * 身份证明
     */
    List<RenrilioFileInfo> getIdentityProof();

    /**
     * 民事起诉状
     */
    List<RenrilioFileInfo> getCivilIndictment();

    /**
     * 代理手续
     */
    List<RenrilioFileInfo> getAgencyProcedure();

    /**
     * 关系证明
     */
    List<RenrilioFileInfo> getRelationshipProof();

    /**
     * 证据材料
     */
    List<RenrilioFileInfo> getEvidence();


}
