package com.renrilio.lib.data.db.dao;

import java.util.List;

/**
 * Court is kept both as courtId and courtName. otherFolder has no matching getter in
 * RenrilioCaseInfo.
 */
public class CaseDao {

    private Long id;

    /**
     * 案件名称
     */
    private String caseName;

    /**
     * 法院ID
     */
    private long courtId;

    private String courtName;

    private List<CasePeopleDao> plaintiffs;

    private List<CasePeopleDao> defendants;

    private List<CaseFileDao> identityProofFolder;

    private List<CaseFileDao> civilIndictmentFolder;

    private List<CaseFileDao> agencyProcedureFolder;

    private List<CaseFileDao> relationshipProofFolder;

    private List<CaseFileDao> evidenceFolder;

    private List<CaseFileDao> otherFolder;

}
