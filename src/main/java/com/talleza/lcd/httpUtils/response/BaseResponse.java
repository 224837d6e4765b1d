/*
 * Carries a server reply's code, message and data. fastjson fills it through the no-arg
 * constructor and setters, while the other constructors build local error replies that leave data
 * null.
 */
package com.talleza.lcd.httpUtils.response;

/**
 * 服务器返回的数据：code 返回码（1000 成功），message 返回信息，data 数据。
 * 网络异常、解析失败时由 CommonJsonCallback 用出错信息构造。
 */
public class BaseResponse {

    private int code;
    private String message;
    private Object data;

    /**
     * fastjson 解析用
     */
    public BaseResponse() {
    }

    public BaseResponse(int code, Exception exception) {
        this.code = code;
        // Uses the exception's toString, so the message holds its class name followed by its
        // detail message, if any.
        this.message = exception.toString();
    }

    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
