/*
 * Lawyer details the server extracts from licence OCR text: name, certificate number, practising
 * office and category, all as strings. cert_num keeps its snake_case name in the field and in
 * getCert_num, so renaming it changes the key a field-based JSON mapper looks for.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 律师证解析结果
 */
public class GetLawyerIdentificationResBean {

    /**
     * 姓名
     */
    private String name;
    /**
     * 执业证号
     */
    private String cert_num;
    /**
     * 执业机构
     */
    private String office;
    /**
     * 执业证类别
     */
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_num() {
        return cert_num;
    }

    public void setCert_num(String cert_num) {
        this.cert_num = cert_num;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
