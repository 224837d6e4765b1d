/*
 * Reads string and integer arrays from Android resources through a context kept in a static field.
 * getInstance, or the constructor, must run before either static reader, because both use
 * whichever context was stored last.
 */
package com.talleza.lcd.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class DataUtils {

    private static Context context;

    private static DataUtils dataUtils;

    public static DataUtils getInstance(Context context) {
        if (null == dataUtils) {
            synchronized (DataUtils.class) {
                if(null == dataUtils){
                    dataUtils = new DataUtils(context.getApplicationContext());
                }
            }
        }
        return dataUtils;
    }

    public DataUtils(Context context) {
        DataUtils.context = context;
    }


    public static String[] getStringArr(int resId){
        return context.getResources().getStringArray(resId);
    }
    public static int[] getIntegerArr(int resId){
        TypedArray ta = context.getResources().obtainTypedArray(resId);
        int n = ta.length();
        int[] nums = new int[n];
        for (int i = 0; i < n; ++i) {
            // A resource item that holds no integer value falls back to 9600 instead of failing.
            nums[i] = ta.getInteger(i, 9600);

        }
        return nums;
    }
}
