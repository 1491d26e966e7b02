package com.renrilio.lib.data.db.dao;

/**
 * Fields mirror RenrilioCasePeopleInfo getters one for one.
 */
public class CasePeopleDao {

    private Long id;

    private String alias;

    /**
     * 类型 0:自然人  1：企业
     */
    private int identityOne;

    /**
     * 企业，性别：0=未知的性别，1=男性，2=女性
     * 是否已成年 0=未成年，1=成年
     */
    private int identityTwo;

    /**
     * 企业时：身份，0=原告的诉讼代表人，1=共同被告
     */
    private int identityThree;

    private String name;

    private String zipCode;

    private String idNum;

    private String phoneNum;

    private String homeAddress;

    private String residentAddress;

    private String deliveryAddress;

}
