/*
 * Plain holder pairing the listener to notify with the class the response is converted into.
 */
package com.talleza.lcd.httpUtils.listener;

/**
 * 请求回调与返回数据要转换成的类。
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        this.mListener = listener;
        this.mClass = clazz;
    }
}
