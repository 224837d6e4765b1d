package com.talleza.lcd.httpUtils.listener;

import com.talleza.lcd.httpUtils.response.BaseResponse;

/**
 * Desction: 事件响应外部接口
 */
public interface DisposeDataListener {

    /**
     * 请求成功回调事件处理
     */
     void onSuccess(BaseResponse responseObj);

    /**
     * 请求失败回调事件处理
     */
     void onFailure(BaseResponse reasonObj);
}
