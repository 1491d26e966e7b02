/*
 * One province from the region JSON in assets, nested three levels deep: the province name, its
 * CityBean list, and each city's list of district strings. It implements IPickerViewData, so a
 * picker shows getPickerViewText, which returns the province name.
 */
package com.renrilio.lib.data.http.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * 省市区数据(assets 中的 JSON),用于城市选择
 */
public class CityJsonBean implements IPickerViewData {

    /**
     * 省份名称
     */
    private String name;
    private List<CityBean> cityList;

    public static class CityBean {

        /**
         * 城市名称
         */
        private String name;
        /**
         * 城市下的区县
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    /**
     * getName and getPickerViewText return the same field.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 选择器中显示的文字
     *
     * @return
     */
    public String getPickerViewText() {
        return name;
    }
}
