package com.talleza.lcd.model.entity;

/**
 * RS485透传应答 (cmd "rs485_rsp").
 */
public class RS485ResponseEntity extends CloudResponseEntity {
}
