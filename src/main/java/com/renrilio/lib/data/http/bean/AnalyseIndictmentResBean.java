/*
 * Groups one CaseInformationBean with two lists of party records, YuanGaoBean and BeiGaoBean, and
 * declares a fourth nested shape, DiSanRenBean. Every class here is a plain holder with one getter
 * and one setter per field and no other logic. Nothing parses, validates, sorts or copies. Callers
 * fill an instance through the setters and read it back through the getters. Every object field
 * stays null and every int stays 0 until its setter runs, so readers must null-check the lists,
 * the nested record and each string.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 诉讼文书解析结果
 **/
public class AnalyseIndictmentResBean {


    /**
     * A single nested record, not a list. It stays null until setCaseInformation runs, so a
     * chained call such as getCaseInformation().getFaYuan() throws NullPointerException on a bean
     * whose case part was never filled.
     */
    private CaseInformationBean caseInformation;

    /**
     * Entries keep whatever order the setter's list had. Each entry's litigantOrder is a separate
     * int, and nothing in this class sorts the list by it.
     */
    private List<YuanGaoBean> yuanGao;

    /**
     * Same kind of list as yuanGao, but typed with BeiGaoBean. The two element classes share no
     * supertype, so one loop cannot walk both lists without a cast or duplicated code.
     */
    private List<BeiGaoBean> beiGao;

    public CaseInformationBean getCaseInformation() {
        return caseInformation;
    }

    /**
     * Replaces the whole nested record. Passing null clears it, and any later chained getter on it
     * then throws.
     */
    public void setCaseInformation(CaseInformationBean caseInformation) {
        this.caseInformation = caseInformation;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean. Returns null if no list was ever set.
     */
    public List<YuanGaoBean> getYuanGao() {
        return yuanGao;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getYuanGao as well.
     */
    public void setYuanGao(List<YuanGaoBean> yuanGao) {
        this.yuanGao = yuanGao;
    }

    /**
     * Like getYuanGao, this hands back the live list or null, never an empty list in place of
     * null.
     */
    public List<BeiGaoBean> getBeiGao() {
        return beiGao;
    }

    public void setBeiGao(List<BeiGaoBean> beiGao) {
        this.beiGao = beiGao;
    }

    /**
     * A flat case-level record of one int and four Strings. The _1 suffix on shiShiLiYou_1 and
     * suSongQingQiu_1 is part of both the field and the accessor names, so anything that looks
     * these up by name must use the suffixed form.
     */
    public static class CaseInformationBean {

        /**
         * A primitive int, so a value that was never set reads as 0 and cannot be told apart from
         * a real 0. The accessor names keep the underscore, as in getDocument_id.
         */
        private int document_id;
        private String shiShiLiYou_1;
        /**
         * Stored as a raw String. This class does no parsing or format check on it, so any
         * conversion is left to readers.
         */
        private String liAnRiQi;
        private String faYuan;
        private String suSongQingQiu_1;

        /**
         * Accessors here follow a different order from the fields, but each one maps one to one to
         * the field of the same name.
         */
        public String getSuSongQingQiu_1() {
            return suSongQingQiu_1;
        }

        public void setSuSongQingQiu_1(String suSongQingQiu_1) {
            this.suSongQingQiu_1 = suSongQingQiu_1;
        }

        public String getLiAnRiQi() {
            return liAnRiQi;
        }

        public void setLiAnRiQi(String liAnRiQi) {
            this.liAnRiQi = liAnRiQi;
        }

        public String getFaYuan() {
            return faYuan;
        }

        public void setFaYuan(String faYuan) {
            this.faYuan = faYuan;
        }

        public String getShiShiLiYou_1() {
            return shiShiLiYou_1;
        }

        public void setShiShiLiYou_1(String shiShiLiYou_1) {
            this.shiShiLiYou_1 = shiShiLiYou_1;
        }

        public int getDocument_id() {
            return document_id;
        }

        public void setDocument_id(int document_id) {
            this.document_id = document_id;
        }
    }

    /**
     * A party record of 25 String fields, one int and one wildcard list. Every value, even type,
     * is held as a String, so callers must compare with equals and parse before any numeric use.
     */
    public static class YuanGaoBean {
        /**
         * workOffice :
         * gongZuoDanWei :
         * type : 1
         * bieMing :
         * suoZaiDi :
         * zhiWu : 员工
         * lianXiFangShi :
         * shenFenZhengHaoMa :
         * zuZhiJiGouDaiMa :
         * shenFen : 自然人
         * diZhi :
         * daiLiRen : []
         * chuShengRiQi :
         * xingBie : 男
         * xueLi :
         * other : 无
         * xingMing :
         * zhiYe :
         * minZu : 汉
         * guanXi :
         * xianZhuZhi : 无
         * faDingJianHuRen :
         * faDingJianHuRen_type :
         * litigantOrder : 0
         * fuZeRen :
         * faDingDailiRen : 无
         * mingCheng :
         */

        private String workOffice;
        /**
         * gongZuoDanWei and workOffice are separate fields with their own accessors. Setting one
         * leaves the other null, and nothing copies between them.
         */
        private String gongZuoDanWei;
        /**
         * A String, not a number. Compare with equals("1") rather than ==. Parse it before
         * arithmetic: Integer.parseInt("1") gives 1, while a non-numeric value throws
         * NumberFormatException.
         */
        private String type;
        private String bieMing;
        private String suoZaiDi;
        private String zhiWu;
        private String lianXiFangShi;
        private String shenFenZhengHaoMa;
        private String zuZhiJiGouDaiMa;
        private String shenFen;
        private String diZhi;
        private String chuShengRiQi;
        private String xingBie;
        private String xueLi;
        private String other;
        /**
         * Stored independently of mingCheng. This class never chooses between the two or fills one
         * from the other, so either or both can be null.
         */
        private String xingMing;
        private String zhiYe;
        private String minZu;
        private String guanXi;
        private String xianZhuZhi;
        private String faDingJianHuRen;
        /**
         * Kept as a separate String next to faDingJianHuRen. Setting one neither checks nor clears
         * the other.
         */
        private String faDingJianHuRen_type;
        /**
         * A primitive int defaulting to 0. An entry whose order was never set is indistinguishable
         * from one explicitly placed at 0.
         */
        private int litigantOrder;
        private String fuZeRen;
        /**
         * A single String, unrelated to the daiLiRen list below. Note the lowercase l in Daili,
         * which the accessors keep (getFaDingDailiRen), so the spelling must match exactly when
         * referring to it by name.
         */
        private String faDingDailiRen;
        private String mingCheng;
        /**
         * The element type is a wildcard. Readers get each element only as Object and must cast
         * it, and nothing except null can be added through this reference. It is null, not empty,
         * until setDaiLiRen runs.
         */
        private List<?> daiLiRen;

        public String getZhiWu() {
            return zhiWu;
        }

        public void setZhiWu(String zhiWu) {
            this.zhiWu = zhiWu;
        }

        public String getFaDingDailiRen() {
            return faDingDailiRen;
        }

        public void setFaDingDailiRen(String faDingDailiRen) {
            this.faDingDailiRen = faDingDailiRen;
        }

        public String getMingCheng() {
            return mingCheng;
        }

        public void setMingCheng(String mingCheng) {
            this.mingCheng = mingCheng;
        }

        public String getFuZeRen() {
            return fuZeRen;
        }

        public void setFuZeRen(String fuZeRen) {
            this.fuZeRen = fuZeRen;
        }

        public String getWorkOffice() {
            return workOffice;
        }

        public void setWorkOffice(String workOffice) {
            this.workOffice = workOffice;
        }

        public String getSuoZaiDi() {
            return suoZaiDi;
        }

        public void setSuoZaiDi(String suoZaiDi) {
            this.suoZaiDi = suoZaiDi;
        }

        public String getZuZhiJiGouDaiMa() {
            return zuZhiJiGouDaiMa;
        }

        public void setZuZhiJiGouDaiMa(String zuZhiJiGouDaiMa) {
            this.zuZhiJiGouDaiMa = zuZhiJiGouDaiMa;
        }

        public String getShenFen() {
            return shenFen;
        }

        public void setShenFen(String shenFen) {
            this.shenFen = shenFen;
        }

        public String getXueLi() {
            return xueLi;
        }

        public void setXueLi(String xueLi) {
            this.xueLi = xueLi;
        }

        public String getXingMing() {
            return xingMing;
        }

        public void setXingMing(String xingMing) {
            this.xingMing = xingMing;
        }

        public String getBieMing() {
            return bieMing;
        }

        public void setBieMing(String bieMing) {
            this.bieMing = bieMing;
        }

        public int getLitigantOrder() {
            return litigantOrder;
        }

        public void setLitigantOrder(int litigantOrder) {
            this.litigantOrder = litigantOrder;
        }

        public String getFaDingJianHuRen() {
            return faDingJianHuRen;
        }

        public void setFaDingJianHuRen(String faDingJianHuRen) {
            this.faDingJianHuRen = faDingJianHuRen;
        }

        public String getDiZhi() {
            return diZhi;
        }

        public void setDiZhi(String diZhi) {
            this.diZhi = diZhi;
        }

        public String getGongZuoDanWei() {
            return gongZuoDanWei;
        }

        public void setGongZuoDanWei(String gongZuoDanWei) {
            this.gongZuoDanWei = gongZuoDanWei;
        }

        public String getLianXiFangShi() {
            return lianXiFangShi;
        }

        public void setLianXiFangShi(String lianXiFangShi) {
            this.lianXiFangShi = lianXiFangShi;
        }

        public String getXingBie() {
            return xingBie;
        }

        public void setXingBie(String xingBie) {
            this.xingBie = xingBie;
        }

        public String getChuShengRiQi() {
            return chuShengRiQi;
        }

        public void setChuShengRiQi(String chuShengRiQi) {
            this.chuShengRiQi = chuShengRiQi;
        }

        public String getMinZu() {
            return minZu;
        }

        public void setMinZu(String minZu) {
            this.minZu = minZu;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getXianZhuZhi() {
            return xianZhuZhi;
        }

        public void setXianZhuZhi(String xianZhuZhi) {
            this.xianZhuZhi = xianZhuZhi;
        }

        public String getFaDingJianHuRen_type() {
            return faDingJianHuRen_type;
        }

        public void setFaDingJianHuRen_type(String faDingJianHuRen_type) {
            this.faDingJianHuRen_type = faDingJianHuRen_type;
        }

        public String getZhiYe() {
            return zhiYe;
        }

        public void setZhiYe(String zhiYe) {
            this.zhiYe = zhiYe;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShenFenZhengHaoMa() {
            return shenFenZhengHaoMa;
        }

        public void setShenFenZhengHaoMa(String shenFenZhengHaoMa) {
            this.shenFenZhengHaoMa = shenFenZhengHaoMa;
        }

        public String getGuanXi() {
            return guanXi;
        }

        public void setGuanXi(String guanXi) {
            this.guanXi = guanXi;
        }

        /**
         * Returns the stored list itself. A caller that casts an element to the wrong concrete
         * type gets ClassCastException at that cast, not here.
         */
        public List<?> getDaiLiRen() {
            return daiLiRen;
        }

        /**
         * Accepts a list of any element type, so a List<String> and a List<Object> both compile
         * here. The element type is lost from this point on.
         */
        public void setDaiLiRen(List<?> daiLiRen) {
            this.daiLiRen = daiLiRen;
        }
    }

    /**
     * Declares the same 27 fields and accessors as YuanGaoBean but is a distinct, unrelated class.
     * A YuanGaoBean can neither be assigned nor cast to it, and adding a field to one class does
     * not add it to the other.
     */
    public static class BeiGaoBean {
        /**
         * workOffice :
         * gongZuoDanWei :
         * type : 1
         * bieMing :
         * suoZaiDi :
         * zhiWu : 员工
         * lianXiFangShi :
         * shenFenZhengHaoMa :
         * zuZhiJiGouDaiMa :
         * shenFen : 自然人
         * diZhi :
         * daiLiRen : []
         * chuShengRiQi :
         * xingBie : 男
         * xueLi :
         * other : 无
         * xingMing :
         * zhiYe :
         * minZu : 汉
         * guanXi :
         * xianZhuZhi : 无
         * faDingJianHuRen :
         * faDingJianHuRen_type :
         * litigantOrder : 0
         * fuZeRen :
         * faDingDailiRen : 无
         * mingCheng :
         */

        private String workOffice;
        /**
         * As in YuanGaoBean, gongZuoDanWei and workOffice are stored separately, and both default
         * to null.
         */
        private String gongZuoDanWei;
        /**
         * Held as a String, so the equals-based comparison and explicit parsing described for
         * YuanGaoBean apply here too.
         */
        private String type;
        private String bieMing;
        private String suoZaiDi;
        private String zhiWu;
        private String lianXiFangShi;
        private String shenFenZhengHaoMa;
        private String zuZhiJiGouDaiMa;
        private String shenFen;
        private String diZhi;
        private String chuShengRiQi;
        private String xingBie;
        private String xueLi;
        private String other;
        /**
         * Independent of mingCheng. Neither field falls back to the other when it is null.
         */
        private String xingMing;
        private String zhiYe;
        private String minZu;
        private String guanXi;
        private String xianZhuZhi;
        private String faDingJianHuRen;
        private String faDingJianHuRen_type;
        /**
         * Zero until set, so an unset entry ties with any entry explicitly ordered 0 when callers
         * sort beiGao by this value.
         */
        private int litigantOrder;
        private String fuZeRen;
        private String faDingDailiRen;
        private String mingCheng;
        /**
         * A wildcard list: elements come out as Object, and only null can be added through this
         * reference. It is null until setDaiLiRen runs.
         */
        private List<?> daiLiRen;

        public String getZhiWu() {
            return zhiWu;
        }

        public void setZhiWu(String zhiWu) {
            this.zhiWu = zhiWu;
        }

        public String getFaDingDailiRen() {
            return faDingDailiRen;
        }

        public void setFaDingDailiRen(String faDingDailiRen) {
            this.faDingDailiRen = faDingDailiRen;
        }

        public String getMingCheng() {
            return mingCheng;
        }

        public void setMingCheng(String mingCheng) {
            this.mingCheng = mingCheng;
        }

        public String getFuZeRen() {
            return fuZeRen;
        }

        public void setFuZeRen(String fuZeRen) {
            this.fuZeRen = fuZeRen;
        }

        public String getWorkOffice() {
            return workOffice;
        }

        public void setWorkOffice(String workOffice) {
            this.workOffice = workOffice;
        }

        public String getSuoZaiDi() {
            return suoZaiDi;
        }

        public void setSuoZaiDi(String suoZaiDi) {
            this.suoZaiDi = suoZaiDi;
        }

        public String getZuZhiJiGouDaiMa() {
            return zuZhiJiGouDaiMa;
        }

        public void setZuZhiJiGouDaiMa(String zuZhiJiGouDaiMa) {
            this.zuZhiJiGouDaiMa = zuZhiJiGouDaiMa;
        }

        public String getShenFen() {
            return shenFen;
        }

        public void setShenFen(String shenFen) {
            this.shenFen = shenFen;
        }

        public String getXueLi() {
            return xueLi;
        }

        public void setXueLi(String xueLi) {
            this.xueLi = xueLi;
        }

        public String getXingMing() {
            return xingMing;
        }

        public void setXingMing(String xingMing) {
            this.xingMing = xingMing;
        }

        public String getBieMing() {
            return bieMing;
        }

        public void setBieMing(String bieMing) {
            this.bieMing = bieMing;
        }

        public int getLitigantOrder() {
            return litigantOrder;
        }

        public void setLitigantOrder(int litigantOrder) {
            this.litigantOrder = litigantOrder;
        }

        public String getFaDingJianHuRen() {
            return faDingJianHuRen;
        }

        public void setFaDingJianHuRen(String faDingJianHuRen) {
            this.faDingJianHuRen = faDingJianHuRen;
        }

        public String getDiZhi() {
            return diZhi;
        }

        public void setDiZhi(String diZhi) {
            this.diZhi = diZhi;
        }

        public String getGongZuoDanWei() {
            return gongZuoDanWei;
        }

        public void setGongZuoDanWei(String gongZuoDanWei) {
            this.gongZuoDanWei = gongZuoDanWei;
        }

        public String getLianXiFangShi() {
            return lianXiFangShi;
        }

        public void setLianXiFangShi(String lianXiFangShi) {
            this.lianXiFangShi = lianXiFangShi;
        }

        public String getXingBie() {
            return xingBie;
        }

        public void setXingBie(String xingBie) {
            this.xingBie = xingBie;
        }

        public String getChuShengRiQi() {
            return chuShengRiQi;
        }

        public void setChuShengRiQi(String chuShengRiQi) {
            this.chuShengRiQi = chuShengRiQi;
        }

        public String getMinZu() {
            return minZu;
        }

        public void setMinZu(String minZu) {
            this.minZu = minZu;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getXianZhuZhi() {
            return xianZhuZhi;
        }

        public void setXianZhuZhi(String xianZhuZhi) {
            this.xianZhuZhi = xianZhuZhi;
        }

        public String getFaDingJianHuRen_type() {
            return faDingJianHuRen_type;
        }

        public void setFaDingJianHuRen_type(String faDingJianHuRen_type) {
            this.faDingJianHuRen_type = faDingJianHuRen_type;
        }

        public String getZhiYe() {
            return zhiYe;
        }

        public void setZhiYe(String zhiYe) {
            this.zhiYe = zhiYe;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShenFenZhengHaoMa() {
            return shenFenZhengHaoMa;
        }

        public void setShenFenZhengHaoMa(String shenFenZhengHaoMa) {
            this.shenFenZhengHaoMa = shenFenZhengHaoMa;
        }

        public String getGuanXi() {
            return guanXi;
        }

        public void setGuanXi(String guanXi) {
            this.guanXi = guanXi;
        }

        /**
         * Hands back the live list, so removing an element through the result removes it from this
         * bean.
         */
        public List<?> getDaiLiRen() {
            return daiLiRen;
        }

        public void setDaiLiRen(List<?> daiLiRen) {
            this.daiLiRen = daiLiRen;
        }
    }

    /**
     * A smaller party shape with 14 fields. Thirteen of them match YuanGaoBean and BeiGaoBean by
     * name and type, and faDingDaiBiaoRen_zhiWu is new. It lacks xingMing, diZhi and twelve other
     * fields, so copying from a BeiGaoBean into it can carry over only the 13 shared fields.
     */
    public static class DiSanRenBean {

        private String workOffice;
        private String type;
        private String suoZaiDi;
        private String zhiWu;
        private String lianXiFangShi;
        private String shenFenZhengHaoMa;
        private String zuZhiJiGouDaiMa;
        private String shenFen;
        private String other;
        /**
         * Separate from zhiWu. It is the only field in this class with no same-named counterpart
         * in the other two party beans, and its accessors keep the underscore
         * (getFaDingDaiBiaoRen_zhiWu).
         */
        private String faDingDaiBiaoRen_zhiWu;
        /**
         * A primitive int, so 0 until set, just as in the other party beans.
         */
        private int litigantOrder;
        private String faDingDailiRen;
        private String mingCheng;
        /**
         * Same wildcard list as in the other party beans: elements must be cast on read, and the
         * field is null until set.
         */
        private List<?> daiLiRen;

        public String getShenFen() {
            return shenFen;
        }

        public void setShenFen(String shenFen) {
            this.shenFen = shenFen;
        }

        public String getLianXiFangShi() {
            return lianXiFangShi;
        }

        public void setLianXiFangShi(String lianXiFangShi) {
            this.lianXiFangShi = lianXiFangShi;
        }

        public String getZuZhiJiGouDaiMa() {
            return zuZhiJiGouDaiMa;
        }

        public void setZuZhiJiGouDaiMa(String zuZhiJiGouDaiMa) {
            this.zuZhiJiGouDaiMa = zuZhiJiGouDaiMa;
        }

        public String getMingCheng() {
            return mingCheng;
        }

        public void setMingCheng(String mingCheng) {
            this.mingCheng = mingCheng;
        }

        public String getFaDingDaiBiaoRen_zhiWu() {
            return faDingDaiBiaoRen_zhiWu;
        }

        public void setFaDingDaiBiaoRen_zhiWu(String faDingDaiBiaoRen_zhiWu) {
            this.faDingDaiBiaoRen_zhiWu = faDingDaiBiaoRen_zhiWu;
        }

        public String getSuoZaiDi() {
            return suoZaiDi;
        }

        public void setSuoZaiDi(String suoZaiDi) {
            this.suoZaiDi = suoZaiDi;
        }

        public String getZhiWu() {
            return zhiWu;
        }

        public void setZhiWu(String zhiWu) {
            this.zhiWu = zhiWu;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public int getLitigantOrder() {
            return litigantOrder;
        }

        public void setLitigantOrder(int litigantOrder) {
            this.litigantOrder = litigantOrder;
        }

        public String getWorkOffice() {
            return workOffice;
        }

        public void setWorkOffice(String workOffice) {
            this.workOffice = workOffice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShenFenZhengHaoMa() {
            return shenFenZhengHaoMa;
        }

        public void setShenFenZhengHaoMa(String shenFenZhengHaoMa) {
            this.shenFenZhengHaoMa = shenFenZhengHaoMa;
        }

        public String getFaDingDailiRen() {
            return faDingDailiRen;
        }

        public void setFaDingDailiRen(String faDingDailiRen) {
            this.faDingDailiRen = faDingDailiRen;
        }

        public List<?> getDaiLiRen() {
            return daiLiRen;
        }

        public void setDaiLiRen(List<?> daiLiRen) {
            this.daiLiRen = daiLiRen;
        }
    }

}
