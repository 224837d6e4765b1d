package com.talleza.lcd.model.entity;

/**
 * 云平台对IO输入上报的应答 (cmd "ioinput_rsp").
 */
public class IoInputResponseEntity extends CloudResponseEntity {
}
