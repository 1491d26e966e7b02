/*
 * Holds a list of Bean records. Each Bean has a name, a percent kept as text, and four lists
 * holding colors, rates, labels and integer values. The class has only plain getters and setters,
 * with no computation or validation.
 */
package com.renrilio.imkit.common.http.bean;

import java.util.List;

public class IMMyUserDetailInfo {

    /**
     * The accessors drop the m prefix: getBeans and setBeans read and write mBeans.
     */
    private List<Bean> mBeans;

    public List<Bean> getBeans() {
        return mBeans;
    }

    public void setBeans(List<Bean> mBeans) {
        this.mBeans = mBeans;
    }

    public static class Bean {
        private String name;
        /**
         * Kept as a String, so any numeric use needs the caller to parse it first.
         */
        private String percent;
        /**
         * Like mBeans, these list fields are reached through accessors named without the m prefix.
         */
        private List<Integer> mColorList;
        private List<Float> mRateList;
        private List<String> mLabelList;
        private List<Integer> mValueList;

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Integer> getColorList() {
            return mColorList;
        }

        public void setColorList(List<Integer> mColorList) {
            this.mColorList = mColorList;
        }

        public List<Float> getRateList() {
            return mRateList;
        }

        public void setRateList(List<Float> mRateList) {
            this.mRateList = mRateList;
        }

        public List<String> getLabelList() {
            return mLabelList;
        }

        public void setLabelList(List<String> mLabelList) {
            this.mLabelList = mLabelList;
        }

        public List<Integer> getValueList() {
            return mValueList;
        }

        public void setValueList(List<Integer> mValueList) {
            this.mValueList = mValueList;
        }
    }
}
