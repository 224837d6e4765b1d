/*
 * Reads and writes Android system properties by loading the hidden android.os.SystemProperties
 * class through reflection and invoking its static get, getInt, getLong, getBoolean and set
 * methods. Each method looks up the target by name and exact parameter types, passes the key and
 * default in an Object array, and casts the result back. Failures other than
 * IllegalArgumentException are logged and turned into the default value, or an empty string for
 * the one-argument get; set returns nothing and only logs.
 */
package com.taldera.config.systemlib;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {

    private static final String TAG = "SystemPropertiesProxy";

    /**
     * 禁止实例化.
     */
    private SystemPropertiesProxy() {
    }

    /**
     * 获取系统属性.
     */
    public static String get(Context context, String key) throws IllegalArgumentException {
        // Starts as the empty string, which is also what any failure returns.
        String ret = "";
        try {
            // The platform class is resolved through the caller's class loader, which delegates to
            // the boot class path where it lives.
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            // The parameter type array must match exactly, so this finds the one-argument
            // get(String) overload.
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = key;
            // The receiver is ignored for a static method, so passing the Class object works like
            // passing null.
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ret = "";
            Log.w(TAG, "other exception occurred when get property through SystemProperties", e);
        }

        return ret;
    }

    public static String get(Context context, String key, String defaultValue)
            throws IllegalArgumentException {
        // Holds the default until invoke succeeds, so a failure returns defaultValue unchanged.
        String value = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            // Selects the two-argument get(String, String) overload.
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = defaultValue;
            value = (String) get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            Log.w(TAG, "other exception occurred when get property through SystemProperties", e);
        }
        return value;
    }

    public static Integer getInt(Context context, String key, int defaultValue)
            throws IllegalArgumentException {
        Integer ret = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // int.class, not Integer.class, is required to match the primitive parameter of
            // getInt.
            typeArgs[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            // The primitive default must be boxed to fit the Object array; invoke unboxes it for
            // the call.
            valueArgs[1] = new Integer(defaultValue);
            // Reflection boxes the int result into an Integer, so this cast holds.
            ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ret = defaultValue;
            Log.w(TAG, "other exception occurred when get integer property through" +
                    " SystemProperties", e);
        }
        return ret;
    }

    public static Long getLong(Context context, String key, long defaultValue)
            throws IllegalArgumentException {
        Long ret = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // long.class matches the primitive parameter; a boxed Long.class would make getMethod
            // throw NoSuchMethodException, which is logged and the default returned.
            typeArgs[1] = long.class;
            Method getLong = SystemProperties.getMethod("getLong", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = new Long(defaultValue);
            ret = (Long) getLong.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ret = defaultValue;
            Log.w(TAG, "other exception occurred when get long property through" +
                    " SystemProperties", e);
        }
        return ret;
    }

    public static Boolean getBoolean(Context context, String key, boolean defaultValue)
            throws IllegalArgumentException {
        Boolean ret = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // Same pattern as getInt: primitive parameter type, boxed argument, boxed Boolean
            // result.
            typeArgs[1] = boolean.class;
            Method getBoolean = SystemProperties.getMethod("getBoolean", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = new Boolean(defaultValue);
            ret = (Boolean) getBoolean.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ret = defaultValue;
            Log.w(TAG, "other exception occurred when get boolean property through" +
                    " SystemProperties", e);
        }
        return ret;
    }


    /**
     * 设置指定属性值.
     *
     * @param context Context
     * @param key     String
     * @param value   String
     */
    public static void set(Context context, String key, String value)
            throws IllegalArgumentException {
        try {
            DexFile df = new DexFile(new File("/system/priv-app/Settings/Settings.apk"));
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            // Looks up set(String, String); the class here comes from Class.forName instead of the
            // context's loader used by the getters.
            Method set = SystemProperties.getMethod("set", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = value;
            // A rejection by the platform surfaces as an InvocationTargetException and is only
            // logged, so the caller cannot tell the write failed.
            set.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            Log.w(TAG, "other exception occurred when set property through SystemProperties", e);
        }
    }

}
