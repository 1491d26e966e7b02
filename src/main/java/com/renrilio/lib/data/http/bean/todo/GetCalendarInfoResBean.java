package com.renrilio.lib.data.http.bean.todo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brirofen.common.network.gson.GsonUtil;

import java.util.List;

/**
 * 日历信息(服务端完整返回结构)
 */
public class GetCalendarInfoResBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public static class DataBean {

        private static final String CACHE_NAME = "todo_calendar_cache";
        private int year;
        private int month;
        private int day;
        /**
         * 1 表示这一天有待办,需标记
         */
        private int disType;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getDisType() {
            return disType;
        }

        public void setDisType(int disType) {
            this.disType = disType;
        }

        /**
         * 本地缓存某用户某个月的日历信息
         *
         * @param activity
         * @param userId
         * @param monthTimestamp 该月第一天的时间戳
         * @param datas          为 null 时清除该月的缓存
         */
        public static void saveLastCalendarData(Activity activity, String userId, long monthTimestamp, List<DataBean> datas) {
            // The Activity is used only as a Context here; MODE_PRIVATE keeps the file readable by
            // this app alone.
            SharedPreferences sp = activity.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
            // The key joins the user id and the month start with an underscore: for example, user
            // "u1" and timestamp 1000 give "u1_1000". A null userId becomes the text "null".
            String key = userId + "_" + monthTimestamp;
            if (datas == null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after already sees the change. Only null removes the
                // entry; an empty list is stored as an entry.
                sp.edit().remove(key).apply();
            } else {
                sp.edit().putString(key, GsonUtil.GsonString(datas)).apply();
            }
        }

        /**
         * 读取本地缓存的某用户某个月的日历信息,没有缓存时返回 null
         *
         * @param activity
         * @param userId
         * @param monthTimestamp 该月第一天的时间戳
         * @return
         */
        public static List<DataBean> getLastCalendarData(Activity activity, String userId, long monthTimestamp) {
            SharedPreferences sp = activity.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
            // Builds the same key as saveLastCalendarData. The two formulas must stay identical,
            // or cached months are never found.
            String json = sp.getString(userId + "_" + monthTimestamp, null);
            if (json == null) {
                return null;
            }
            return GsonUtil.GsonToList(json, DataBean.class);
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
