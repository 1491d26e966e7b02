/*
 * Holds the fields of a lawyer authentication request as plain mutable properties, each with a
 * getter and a setter and no checks or logic. Callers fill it through the setters, and any field
 * left unset stays null. The combined location and the separate province and city are independent
 * fields. The same goes for the firm id and the firm name, so keeping each pair consistent is up
 * to the caller.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 律师认证请求
 */
public class LawyerAuthenticationReqBean {

    /**
     * 已有认证记录的id,首次认证为空
     */
    private String id;
    /**
     * Identifies the user being authenticated, separate from id, which names the authentication
     * record itself.
     */
    private String userId;
    /**
     * 律师姓名
     */
    private String lawyerName;
    /**
     * 执业证号
     */
    private String jobNumber;
    /**
     * 所在地区(省份+城市)
     */
    private String location;
    /**
     * Province and city are stored apart from location; setting one leaves the others untouched,
     * so each must be set on its own.
     */
    private String province;
    private String city;
    /**
     * 执业机构id
     */
    private String lawFirmId;
    /**
     * 执业机构名称
     */
    private String lawFirmName;
    /**
     * 职务
     */
    private String duty;
    /**
     * 学历
     */
    private String education;
    /**
     * 个人简介
     */
    private String selfIntroduce;

    public String getId() {
        return id;
    }

    /**
     * Leave null on a first authentication; set it only when resubmitting for an existing record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLawFirmId() {
        return lawFirmId;
    }

    /**
     * Setting the firm id does not update lawFirmName, so set both when the firm changes.
     */
    public void setLawFirmId(String lawFirmId) {
        this.lawFirmId = lawFirmId;
    }

    public String getLawFirmName() {
        return lawFirmName;
    }

    public void setLawFirmName(String lawFirmName) {
        this.lawFirmName = lawFirmName;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }
}
