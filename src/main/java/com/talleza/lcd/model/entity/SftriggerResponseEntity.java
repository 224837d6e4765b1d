package com.talleza.lcd.model.entity;

/**
 * 软触发应答 (cmd "sftrigger_rsp").
 */
public class SftriggerResponseEntity extends CloudResponseEntity {
}
