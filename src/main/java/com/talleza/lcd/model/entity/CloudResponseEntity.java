/*
 * Adds one status string to the inherited cmd and msg_id, set by whoever builds the reply.
 */
package com.talleza.lcd.model.entity;

/**
 * 云平台应答消息：cmd、msg_id 加上结果 status（"ok" 或失败原因）。
 */
public class CloudResponseEntity extends CloudCmdEntity {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
