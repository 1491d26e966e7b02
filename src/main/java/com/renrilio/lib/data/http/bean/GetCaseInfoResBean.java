/*
 * Holds one case's court and scheduling details as private fields, with a plain getter and setter
 * for each that does no conversion or validation. Several fields are typed Object, so they accept
 * any value and give it back unchanged; callers must check the runtime type before casting.
 * Primitive fields such as caseId and courtId read 0 until set, while String and Object fields
 * read null.
 */
package com.renrilio.lib.data.http.bean;

public class GetCaseInfoResBean {

    /**
     * Ids are stored as int, so values above Integer.MAX_VALUE cannot be held here, unlike the
     * long time fields.
     */
    private int agencyInfId;
    private int caseId;
    /**
     * These three are Object rather than String, so their getters return whatever was stored, null
     * by default.
     */
    private Object presidingJudge;
    private Object judge;
    private Object clerk;
    private int courtId;
    private String courtName;
    private String courtTelephone;
    private String courtWebSite;
    private String courtAddress;
    /**
     * Object-typed, unlike acceptCaseTime beside it; a caller reading creatCaseTime cannot assume
     * it is a number.
     */
    private Object onlineCreatCase;
    private Object creatCaseTime;
    /**
     * The only case time field typed as a primitive long, so it reads 0 rather than null when
     * never set.
     */
    private long acceptCaseTime;
    /**
     * These five time fields are Object; getHearTime through getPreservationStartTime return the
     * stored object as is, so comparing or formatting them needs a type check first.
     */
    private Object hearTime;
    private Object proofTime;
    private Object holdCourtTime;
    private Object pronouncementTime;
    private Object preservationStartTime;
    private String displayDefaultCourt;
    /**
     * displayOrder and version are primitive int and default to 0.
     */
    private int displayOrder;
    private int version;
    private String status;
    /**
     * createBy and updateBy are int while createTime and updateTime are long, so they are not
     * interchangeable without a cast.
     */
    private int createBy;
    private long createTime;
    private int updateBy;
    private long updateTime;
    /**
     * Primitive int; getCorpore returns 0 when unset.
     */
    private int corpore;
    private String trialGrade;
    private String principal;
    /**
     * caseNo and queryPass are Object; getCaseNo and getQueryPass return them unchanged, possibly
     * null.
     */
    private Object caseNo;
    private Object queryPass;
    private String clientType;
    private String reasonRelation;

    public int getAgencyInfId() {
        return agencyInfId;
    }

    public void setAgencyInfId(int agencyInfId) {
        this.agencyInfId = agencyInfId;
    }

    public int getCaseId() {
        return caseId;
    }

    /**
     * Takes an int, so a caller holding a long case id must narrow it before passing it in.
     */
    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public Object getPresidingJudge() {
        return presidingJudge;
    }

    public void setPresidingJudge(Object presidingJudge) {
        this.presidingJudge = presidingJudge;
    }

    public Object getJudge() {
        return judge;
    }

    public void setJudge(Object judge) {
        this.judge = judge;
    }

    public Object getClerk() {
        return clerk;
    }

    public void setClerk(Object clerk) {
        this.clerk = clerk;
    }

    public int getCourtId() {
        return courtId;
    }

    public void setCourtId(int courtId) {
        this.courtId = courtId;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getCourtTelephone() {
        return courtTelephone;
    }

    public void setCourtTelephone(String courtTelephone) {
        this.courtTelephone = courtTelephone;
    }

    public String getCourtWebSite() {
        return courtWebSite;
    }

    public void setCourtWebSite(String courtWebSite) {
        this.courtWebSite = courtWebSite;
    }

    public String getCourtAddress() {
        return courtAddress;
    }

    public void setCourtAddress(String courtAddress) {
        this.courtAddress = courtAddress;
    }

    public Object getOnlineCreatCase() {
        return onlineCreatCase;
    }

    public void setOnlineCreatCase(Object onlineCreatCase) {
        this.onlineCreatCase = onlineCreatCase;
    }

    /**
     * Returns the stored Object unchanged; no parsing to a number happens here.
     */
    public Object getCreatCaseTime() {
        return creatCaseTime;
    }

    public void setCreatCaseTime(Object creatCaseTime) {
        this.creatCaseTime = creatCaseTime;
    }

    /**
     * Returns 0 when no value was set, which callers cannot tell apart from a real 0.
     */
    public long getAcceptCaseTime() {
        return acceptCaseTime;
    }

    public void setAcceptCaseTime(long acceptCaseTime) {
        this.acceptCaseTime = acceptCaseTime;
    }

    public Object getHearTime() {
        return hearTime;
    }

    public void setHearTime(Object hearTime) {
        this.hearTime = hearTime;
    }

    public Object getProofTime() {
        return proofTime;
    }

    public void setProofTime(Object proofTime) {
        this.proofTime = proofTime;
    }

    public Object getHoldCourtTime() {
        return holdCourtTime;
    }

    public void setHoldCourtTime(Object holdCourtTime) {
        this.holdCourtTime = holdCourtTime;
    }

    public Object getPronouncementTime() {
        return pronouncementTime;
    }

    public void setPronouncementTime(Object pronouncementTime) {
        this.pronouncementTime = pronouncementTime;
    }

    public Object getPreservationStartTime() {
        return preservationStartTime;
    }

    public void setPreservationStartTime(Object preservationStartTime) {
        this.preservationStartTime = preservationStartTime;
    }

    public String getDisplayDefaultCourt() {
        return displayDefaultCourt;
    }

    public void setDisplayDefaultCourt(String displayDefaultCourt) {
        this.displayDefaultCourt = displayDefaultCourt;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCorpore() {
        return corpore;
    }

    public void setCorpore(int corpore) {
        this.corpore = corpore;
    }

    public String getTrialGrade() {
        return trialGrade;
    }

    public void setTrialGrade(String trialGrade) {
        this.trialGrade = trialGrade;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * Returns the stored Object as is, so the caller decides how to read it.
     */
    public Object getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(Object caseNo) {
        this.caseNo = caseNo;
    }

    public Object getQueryPass() {
        return queryPass;
    }

    public void setQueryPass(Object queryPass) {
        this.queryPass = queryPass;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getReasonRelation() {
        return reasonRelation;
    }

    /**
     * Stores the given String with no trimming or null check, so passing null clears the field.
     */
    public void setReasonRelation(String reasonRelation) {
        this.reasonRelation = reasonRelation;
    }
}
