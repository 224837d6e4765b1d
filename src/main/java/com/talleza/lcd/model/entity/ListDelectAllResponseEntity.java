package com.talleza.lcd.model.entity;

/**
 * 名单清空应答 (cmd "listdeleteall_rsp"). status is "ok" or the failure text.
 */
public class ListDelectAllResponseEntity extends CloudResponseEntity {
}
