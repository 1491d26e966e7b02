package com.renrilio.imkit.common.util.string;

import android.text.TextUtils;

import com.renrilio.lib.data.http.bean.CaseTypeBean;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null, "" and text of blanks only all count as empty.
     */
    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input) || input.trim().length() == 0;
    }

    /**
     * A random UUID without its dashes, 32 hex characters.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 案由：民事、刑事、行政，编号依次为 1、2、3
     */
    private static final String[] CASE_REASONS = {"民事", "刑事", "行政"};

    /**
     * 审判程序：一审、二审、再审，编号依次为 1、2、3
     */
    private static final String[] TRIAL_GRADES = {"一审", "二审", "再审"};

    /**
     * Splits a case type label such as "民事一审" or "刑事二审" into its case reason and trial grade.
     * Each ValueId holds the name and each KeyId its number in the lists above. A label that names
     * no trial grade (for example "行政诉讼") is a first instance; a label that names no known case
     * reason leaves both case reason fields null.
     */
    public static CaseTypeBean setCaseType(String caseType) {
        CaseTypeBean bean = new CaseTypeBean();
        if (isEmpty(caseType)) {
            return bean;
        }
        for (int i = 0; i < CASE_REASONS.length; i++) {
            if (caseType.contains(CASE_REASONS[i])) {
                bean.setFirstCaseReasonKeyId(String.valueOf(i + 1));
                bean.setFirstCaseReasonValueId(CASE_REASONS[i]);
                break;
            }
        }
        int grade = 0;
        for (int i = 0; i < TRIAL_GRADES.length; i++) {
            if (caseType.contains(TRIAL_GRADES[i])) {
                grade = i;
                break;
            }
        }
        bean.setTrialGradeKeyId(String.valueOf(grade + 1));
        bean.setTrialGradeValueId(TRIAL_GRADES[grade]);
        return bean;
    }

    /**
     * Turns a province label into the full province name: "山东" becomes "山东省". A name that
     * already ends in 省, 市 or 区 is kept as it is, and an empty label gives "".
     */
    public static String choiceProvince(String provinceName) {
        if (isEmpty(provinceName)) {
            return "";
        }
        String name = provinceName.trim();
        if (name.endsWith("省") || name.endsWith("市") || name.endsWith("区")) {
            return name;
        }
        return name + "省";
    }
}
