package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * Wraps the list of plaintiffs. Only the outer list has accessors; Accuser fields have none.
 */
public class AccuserInfoResBean {

    private List<Accuser> accuserInfo;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean. Can be
     * null.
     */
    public List<Accuser> getAccuserInfo() {
        return accuserInfo;
    }

    /**
     * Keeps the reference as given, without copying and without a null check.
     */
    public void setAccuserInfo(List<Accuser> accuserInfo) {
        this.accuserInfo = accuserInfo;
    }

    public static class Accuser {
        private String accuserName;// 原告名称
        private String born_date;// 出生年月日, 如果原告是企业法人,需要填写成立时间, 格式为YYYY-MM-DD, 字段可选
        private String sex;// 性别,如果原告是企业法人,性别不用填写,字段可选，（1为男性 2 为女性 0 为保密）
        private String identity;// 身份
        /**
         * Named profession here, while the defendant bean uses work for the same slot.
         */
        private String profession;// 工作单位,如果原告是企业法人,工作单位不用填写,字段可选
        private String area;// 所在地区
        private String work_lead_name;// 工作负责人名称,当原告为企业法人的时候,这个字段必须填写, 填写法人代表的名称
        private String organization_code;// 组织机构代码, 当原告为企业法人的时候,这个字段必须填写
        private String legal_person_name;// 法定代表人或负责人, 当原告为企业法人的时候,必须填写这个字段,填写法人代表的名称
        private String lawsuit_book;// 用于诉讼书声明及署名,如果没填这个参数，直接用法定代表人或负责人
        private String legal_person_paper_type;// 法定代表人或负责人证件类型, 不可填写企业,必须是其他证件,如果填了企业，系统默认为司法证明
        private String legal_person_register_number;// 法定代表人或负责人体系内的注册识别码, 如果已知,可以填写
        private String legal_person_paper_number;// 法定代表人或负责人证件号码, 当原告为企业法人的时候,必须填写
        private String location;// 居住地
        private String often_location;// 经常居住地, 当原告只有一个的时候, 居住地和经常居住地都可以不填, 系统自动保存为原告在系统内的居住地, 当原告多人的时候, 居住地和经常居住地需要填写
        private String phone_number;// 手机号,如果原告是企业法人,手机号不用填写
        private String weixin;// 微信号,如果原告是企业法人,微信号不用填写
        private String qq;// QQ号,如果原告是企业法人,QQ号不用填写
        private String email;//// 用于诉讼书的电子邮箱, 如果原告是企业法人,邮箱不用填写
        private String email_coding;// 邮箱密码
        private String else_phone;// 其他手机号(用于跟踪短信), 如果原告是企业法人,其他手机号不用填写
        private String paper_type;// 法人身份证类型, 如果原告是企业法人, 必须填写法人的身份证件
        private String paper_number;// 法人身份证件号码
        /**
         * A primitive boolean, so it is false unless something sets it.
         */
        private boolean isConsignor;// 是否是委托人,原告可以多个,委托人只有一个,默认只取第一个值,如果是多个的时候,会报错, 当原告只有一个的时候, 可以不用填写该字段, 系统默认原告是委托人, 填写值为true
    }
}
