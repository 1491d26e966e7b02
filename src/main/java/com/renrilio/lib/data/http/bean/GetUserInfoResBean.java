/*
 * Groups two account-info record types: LawyerBean for a lawyer's certification and TagsBean for a
 * user tag. The outer class has no fields of its own. Both nested classes are static and
 * Serializable, so either can travel whole as a Serializable extra in an Intent or Bundle.
 */
package com.renrilio.lib.data.http.bean;

import java.io.Serializable;

/**
 * 账户信息
 */
public class GetUserInfoResBean {

    /**
     * Every field is a String, ids included, which keeps the object serializable and means ids
     * compare with equals, not ==.
     */
    public static class LawyerBean implements Serializable {

        /**
         * 认证记录id
         */
        private String id;
        private String lawyerName;
        /**
         * 执业证号
         */
        private String jobNumber;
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

        public void setId(String id) {
            this.id = id;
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

        /**
         * lawFirmId identifies the firm and lawFirmName is its shown name; they are set
         * separately, so nothing here keeps the two consistent.
         */
        public String getLawFirmId() {
            return lawFirmId;
        }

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

    /**
     * id is an int, like AddTagResBean.getId and DeleteTagResBean.getTagId, so a tag just added or
     * deleted can be matched here with ==.
     */
    public static class TagsBean implements Serializable {

        private int id;
        private String tagName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
