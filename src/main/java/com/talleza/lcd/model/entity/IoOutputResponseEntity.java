package com.talleza.lcd.model.entity;

/**
 * IO开闸应答 (cmd "iooutput_rsp"). status is "ok" or the failure text.
 */
public class IoOutputResponseEntity extends CloudResponseEntity {
}
