package com.talleza.lcd.model.entity;

/**
 * 云平台软触发请求消息 (cmd "sftrigger"). Carries no data beyond the message id.
 */
public class SftriggerEntity extends CloudCmdEntity {
}
