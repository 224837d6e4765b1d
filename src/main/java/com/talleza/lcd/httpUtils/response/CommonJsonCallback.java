/*
 * Receives OkHttp results on a background thread and re-posts them to the main thread before
 * calling the listener. A network failure becomes a BaseResponse carrying the error code and the
 * exception. On a response, the body is read at once and then checked on the main thread. A blank
 * body or a non-success code goes to onFailure, and a success code is parsed with fastjson into a
 * BaseResponse for onSuccess.
 */
package com.talleza.lcd.httpUtils.response;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.httpUtils.listener.DisposeDataHandle;
import com.talleza.lcd.httpUtils.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonJsonCallback implements Callback {

    private String RESULT_CODE = "code"; // 返回码
    private String RESULT_MSG = "message"; // 返回信息
    /**
     * Network failures, server-side failures and parse failures are all reported with code 1. Only
     * a body whose own code equals 1000 counts as success.
     */
    private int NETWORK_ERROR = 1; // 网络异常
    private int NETWORK_SUCCESS = 1000; // 返回成功
    //自定义事件
    private DisposeDataListener mListener;
    //json反射的类对象
    private Class<?> mClass;
    //将回调全部转到主线程
    private Handler mDeliveryHandler;

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        // The handler is bound to the main looper whatever thread creates this callback, so every
        // listener call runs on the UI thread.
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(final Call call, final IOException ioexception) {
        // The exception object itself goes into the BaseResponse, so the listener can inspect the
        // cause.
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(new BaseResponse(NETWORK_ERROR, ioexception));
            }
        });
    }

    /**
     * 请求响应
     */
    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // The body is read here, on the callback thread, so the blocking read stays off the main
        // thread. Only the resulting string is handed over.
        final String result = response.body().string();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    /**
     * 将string转换为对应的json对象
     */
    private void handleResponse(String responseObj) {
        // Null or whitespace-only bodies are rejected before JSON parsing, so they never reach the
        // listener as a success.
        if (responseObj == null || responseObj.toString().trim().equals("")) {
            mListener.onFailure(new BaseResponse(NETWORK_ERROR, "data is error"));
            return;
        }
        try {
            Log.i("lcdresp", "resp:" + responseObj);
            //处理以"{"开头的字符串
            JSONObject result = new JSONObject(responseObj);
            // Success depends only on the integer "code" field. A body without that field makes
            // getInt throw, and the outer catch reports it as a failure.
            if (result.getInt(RESULT_CODE) == NETWORK_SUCCESS) {
                if (mClass == null) {
                    BaseResponse baseResponse = JSON.parseObject(responseObj, BaseResponse.class);
                    mListener.onSuccess(baseResponse);
                } else {
                    // This branch is taken when a target class was supplied. It still parses into
                    // BaseResponse, but it also reports a null parse result as a failure.
                    BaseResponse baseResponse = JSON.parseObject(responseObj, BaseResponse.class);
                    if (baseResponse != null) {
                        mListener.onSuccess(baseResponse);
                    } else {
                        mListener.onFailure(new BaseResponse(NETWORK_ERROR, "data is error"));
                    }
                }
            } else {
                // The failure text comes from "message" and, if that key is absent, from "msg". If
                // neither key exists, the second lookup throws inside this catch and ends in the
                // outer catch.
                try {
                    String msg1 = result.get(RESULT_MSG).toString();
                    mListener.onFailure(new BaseResponse(NETWORK_ERROR, msg1));
                }catch (Exception e){
                    String msg1 = result.get("msg").toString();
                    mListener.onFailure(new BaseResponse(NETWORK_ERROR, msg1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON error, including a non-JSON body, ends here as a failure that carries the
            // exception.
            mListener.onFailure(new BaseResponse(NETWORK_ERROR, e));
        }
    }
}
