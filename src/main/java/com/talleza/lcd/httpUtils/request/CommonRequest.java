/*
 * Builds OkHttp Request objects for a GET with query parameters, a form POST, a JSON POST and a
 * multipart file upload. It only builds them; sending is left to CommonOkHttpClient.
 */
package com.talleza.lcd.httpUtils.request;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 生成各类请求。
 */
public class CommonRequest {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * GET 请求，参数拼在 URL 后面（会做 URL 编码）
     */
    public static Request createGetRequest(String url, RequestParams params) {
        // HttpUrl.parse returns null for a URL it cannot parse, so a malformed url throws
        // NullPointerException here.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            // A null params adds nothing. The map's iteration order, not insertion order, sets the
            // parameter order.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }

    /**
     * POST 表单请求
     */
    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                // FormBody form-encodes each key and value. A null params gives an empty form
                // body.
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(bodyBuilder.build()).build();
    }

    /**
     * POST JSON 请求，对象用 fastjson 转成 JSON 作为请求体
     */
    public static Request createPostRequest(String url, Object object) {
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(object));
        return new Request.Builder().url(url).post(body).build();
    }

    /**
     * 上传文件：multipart/form-data，文件在表单字段 "file" 中，文件名不变
     */
    public static Request createFileRequest(String url, File file) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file))
                .build();
        return new Request.Builder().url(url).post(body).build();
    }
}
