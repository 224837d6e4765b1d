/*
 * Generic result callback with hooks for success payload, failure message, completion and error.
 */
package com.talleza.lcd.model;

public interface ICallback <T>{
    void onSuccess(T resultBean);

    void onFailure(String message);

    void onComplete();

    void onError();
}
