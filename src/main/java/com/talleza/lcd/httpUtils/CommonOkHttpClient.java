/*
 * Sends requests asynchronously on one shared OkHttpClient, so all calls reuse its connection pool
 * and its 30-second connect, read and write timeouts. Both methods enqueue at once and return the
 * Call, which the caller can cancel.
 */
package com.talleza.lcd.httpUtils;

import com.talleza.lcd.httpUtils.listener.DisposeDataHandle;
import com.talleza.lcd.httpUtils.response.CommonJsonCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 发送请求，所有请求共用一个 OkHttpClient；结果由 CommonJsonCallback 解析后在主线程回调。
 */
public class CommonOkHttpClient {

    private static final int TIME_OUT = 30; // 超时时间（秒）

    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * 发送 GET 请求
     */
    public static Call get(Request request, DisposeDataHandle handle) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new CommonJsonCallback(handle));
        return call;
    }

    /**
     * 发送 POST 请求
     */
    public static Call post(Request request, DisposeDataHandle handle) {
        // Same body as get. The HTTP method comes from the Request built by CommonRequest, not
        // from which of the two is called.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new CommonJsonCallback(handle));
        return call;
    }
}
