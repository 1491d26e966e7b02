/*
 * Maps chart data for case reason statistics as nested beans: result holds entries, each entry has
 * one option, and an option has a title plus a list of series whose data items pair a name with a
 * count. Reaching a count takes the path result, option, series, data and then value. Any list or
 * object along that path stays null when absent, so every step needs a null check.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 相似案件的案由统计(服务端直接返回图表数据)
 */
public class RegisterSummaryBean {

    private List<ResultBean> result;

    public static class ResultBean {

        /**
         * Single chart configuration for this entry; null when the entry carries none.
         */
        private OptionBean option;

        public static class OptionBean {

            /**
             * Chart title whose text names the case reason the counts belong to.
             */
            private TitleBean title;
            /**
             * Series of the chart; each series holds its own list of name and count pairs.
             */
            private List<SeriesBean> series;

            public static class TitleBean {

                /**
                 * 案由
                 */
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            public static class SeriesBean {

                /**
                 * Data points of one series; may be null or empty when the series has no values.
                 */
                private List<DataBean> data;

                public static class DataBean {

                    /**
                     * Label of one data point, shown alongside its count in value.
                     */
                    private String name;
                    /**
                     * 案件数
                     */
                    private int value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getValue() {
                        return value;
                    }

                    public void setValue(int value) {
                        this.value = value;
                    }
                }

                public List<DataBean> getData() {
                    return data;
                }

                public void setData(List<DataBean> data) {
                    this.data = data;
                }
            }

            public TitleBean getTitle() {
                return title;
            }

            public void setTitle(TitleBean title) {
                this.title = title;
            }

            public List<SeriesBean> getSeries() {
                return series;
            }

            public void setSeries(List<SeriesBean> series) {
                this.series = series;
            }
        }

        public OptionBean getOption() {
            return option;
        }

        public void setOption(OptionBean option) {
            this.option = option;
        }
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
}
