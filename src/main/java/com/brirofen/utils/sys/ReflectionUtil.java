/*
 * Reflection helpers that call a public method by name, or read and write a field by name, on an
 * object. When the target is missing they return null or do nothing instead of throwing. Field
 * lookups climb the superclass chain, and failures are logged through LogUtils under LogTag.SYS.
 */
package com.brirofen.utils.sys;

import android.text.TextUtils;

import com.brirofen.utils.log.LogTag;
import com.apkfuns.logutils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectionUtil {

    /**
     * 调用执行方法
     * @param owner 类对象
     * @param methodName 方法名
     * @param args 参数列表
     * @return 反射调用结果
     */
    public static Object invokeMethod(Object owner, String methodName, Object[] args) {
        if (owner == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class<?> ownerClass = owner.getClass();
        try {
            Class[] argsClass = null;
            if (args != null) {
                argsClass = new Class[args.length];
                for (int i = 0, j = args.length; i < j; i++) {
                    // Parameter types come from each argument's runtime class, so getMethod needs
                    // an exact match. An Integer argument will not find a method taking int or
                    // Number, and a null element throws here and ends in the generic catch.
                    argsClass[i] = args[i].getClass();
                }
            }
            // getMethod sees only public methods, inherited ones included; a null args array means
            // a method with no parameters.
            Method method = ownerClass.getMethod(methodName, argsClass);
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (NoSuchMethodException e) {
            LogUtils.tag(LogTag.SYS).i("reflect:method " + methodName + " not found in " + owner.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is also the result when the invoked method returns null or is void, so callers
        // cannot tell these cases from failure.
        return null;
    }

    /**
     * 调用属性值方法
     * @param owner 类对象
     * @param fieldName 属性名
     * @return 属性值
     */
    public static Object getFieldValue(Object owner, String fieldName) {
        if (owner == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Class<?> ownerClass = owner.getClass();
        // getDeclaredField sees the fields of one class only, private ones included, so any
        // failure moves the search to the superclass. The walk stops before Object, and the first
        // class declaring the name wins.
        while (ownerClass != Object.class) {
            try {
                Field field = ownerClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(owner);
            } catch (Exception e) {
                ownerClass = ownerClass.getSuperclass();
            }
        }
        LogUtils.tag(LogTag.SYS).e("reflectget field " + fieldName + " not found in " + owner.getClass().getName());
        return null;
    }

    /**
     * 设置属性值
     * @param owner 类对象
     * @param fieldName 属性名
     * @param value 设置值
     */
    public static void setFieldValue(Object owner, String fieldName, Object value) {
        if (owner == null || TextUtils.isEmpty(fieldName)) {
            return;
        }
        Class<?> ownerClass = owner.getClass();
        while (ownerClass != Object.class) {
            try {
                Field field = ownerClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                // Assignment errors, such as a value of the wrong type, also fall into the catch
                // and continue the search in superclasses.
                field.set(owner, value);
                return;
            } catch (Exception e) {
                ownerClass = ownerClass.getSuperclass();
            }
        }
        LogUtils.tag(LogTag.SYS).e("reflectset field " + fieldName + " not found in " + owner.getClass().getName());
    }

}
