/*
 * Static entry points that build an OkHttp request through CommonRequest and hand it to
 * CommonOkHttpClient. A request can be built from a URL with query or form parameters, with an
 * object body, or with a file. Every call wraps the caller's listener in a DisposeDataHandle whose
 * second argument is null, so no target class is supplied. File uploads go out through the same
 * POST path as ordinary posts, and results come back only through the listener.
 */
package com.talleza.lcd.http;

import com.talleza.lcd.httpUtils.CommonOkHttpClient;
import com.talleza.lcd.httpUtils.listener.DisposeDataHandle;
import com.talleza.lcd.httpUtils.listener.DisposeDataListener;
import com.talleza.lcd.httpUtils.request.CommonRequest;
import com.talleza.lcd.httpUtils.request.RequestParams;

import java.io.File;

/**
 * 网络请求类
 */
public class HttpRequest {
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener,null));
    }

    public static void postRequest(String url, RequestParams params, DisposeDataListener listener) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, params), new DisposeDataHandle(listener,null));
    }

    public static void postRequest(String url, Object object, DisposeDataListener listener) {
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url, object), new DisposeDataHandle(listener,null));
    }

    public static void uploadFile(String url, File file, DisposeDataListener listener) {
        CommonOkHttpClient.post(CommonRequest.createFileRequest(url, file), new DisposeDataHandle(listener,null));
    }
}
