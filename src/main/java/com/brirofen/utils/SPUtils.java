/*
 * Typed access to one private SharedPreferences file. put picks the editor method from the value's
 * runtime type, and get reads the raw stored value and converts it to the default's type. Writes
 * use apply, so they show in memory at once and are saved to disk in the background.
 */
package com.brirofen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：按默认值的类型存取
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private SharedPreferences mSharedPreferences;

    private SPUtils(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 系统按文件名缓存 SharedPreferences，每次取得的是同一份数据
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    /**
     * 保存数据，按值的类型选择保存方法
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // Other types, such as Double or a custom object, are stored as their toString() text
            // and come back as a String.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，返回值类型与默认值相同；数字按默认值的类型换算（例如存的 long 按 int 读取）
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultObject) {
        // The raw value is read so that the stored type can differ from the default's type.
        Object value = mSharedPreferences.getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        if (defaultObject instanceof String) {
            // With a String default, any stored value comes back as text; for example, a stored 5
            // returns "5".
            return (T) String.valueOf(value);
        } else if (defaultObject instanceof Integer && value instanceof Number) {
            // intValue narrows, so a stored long 5000000000 read with an int default becomes
            // 705032704.
            return (T) Integer.valueOf(((Number) value).intValue());
        } else if (defaultObject instanceof Long && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        } else if (defaultObject instanceof Float && value instanceof Number) {
            return (T) Float.valueOf(((Number) value).floatValue());
        } else if (defaultObject instanceof Boolean && value instanceof Boolean) {
            return (T) value;
        } else if (defaultObject == null) {
            // With a null default, the raw value is returned under an unchecked cast to T.
            return (T) value;
        }
        // A type mismatch, such as a stored String with an Integer default, returns the default.
        return defaultObject;
    }
}
