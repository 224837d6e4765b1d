/*
 * Holds one shared log tag for this library package.
 */
package com.taldera.config.systemlib;

/**
 * 说明 ： 实用函数集合
 */
class Utils {
    public static String TAG = "TalderaSystemlib";

}
