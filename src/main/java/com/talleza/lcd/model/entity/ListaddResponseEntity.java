package com.talleza.lcd.model.entity;

/**
 * 名单增加应答 (cmd "listadd_rsp"). status is "ok" or the failure text.
 */
public class ListaddResponseEntity extends CloudResponseEntity {
}
