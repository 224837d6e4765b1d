package com.talleza.lcd.model.entity;

/**
 * 名单删除应答 (cmd "listdelete_rsp"). status is "ok" or the failure text.
 */
public class ListDelectResponseEntity extends CloudResponseEntity {
}
