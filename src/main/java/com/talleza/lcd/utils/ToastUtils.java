/*
 * Shows long toasts with text given directly or looked up from a string resource. Every overload
 * ends in the three-argument show, and the overloads without a context use MyApplication's
 * context.
 */
package com.talleza.lcd.utils;

import android.content.Context;
import android.widget.Toast;

import com.talleza.lcd.MyApplication.MyApplication;

public class ToastUtils {

    public static void show(String strValue){
        show(MyApplication.getContext(),strValue, Toast.LENGTH_LONG);
    }
    public static void show(Context context,String strValue){
        show(context,strValue, Toast.LENGTH_LONG);
    }

    public static void show(int resId){
        String strValue = MyApplication.getContext().getString(resId);
        show(MyApplication.getContext(),strValue, Toast.LENGTH_LONG);
    }
    /**
     * Both the string lookup and the toast use the application context rather than the context
     * argument.
     */
    public static void show(Context context,int resId){
        String strValue = MyApplication.getContext().getString(resId);
        show(MyApplication.getContext(),strValue, Toast.LENGTH_LONG);
    }
    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void show(Context context,String strValue,int duration){
        Toast.makeText(context, strValue, duration).show();
    }



}
