package com.talleza.lcd.model.entity;

/**
 * 云平台对车辆识别结果上传的应答 (cmd "result_rsp").
 */
public class ResultResponseEntity extends CloudResponseEntity {
}
