/*
 * Plain getter and setter holder for four lawyer profile strings (name, firm name, city and
 * phone), each null until set.
 */
package com.renrilio.imkit.common.http.bean;

/**
 * 律师信息（getLawyerInfo，按云信账号查询）
 */
public class LawyerInfoBean {
    private String lawyerName;
    private String lawFirmName;
    private String city;
    private String phone;

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getLawFirmName() {
        return lawFirmName;
    }

    public void setLawFirmName(String lawFirmName) {
        this.lawFirmName = lawFirmName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
