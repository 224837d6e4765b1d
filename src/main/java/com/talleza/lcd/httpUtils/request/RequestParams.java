/*
 * Key/value holder in a ConcurrentHashMap, so a repeated key overwrites and a null key or value
 * throws.
 */
package com.talleza.lcd.httpUtils.request;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数（键值对），GET 时拼在 URL 后面，POST 时作为表单提交。
 */
public class RequestParams {

    public ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
