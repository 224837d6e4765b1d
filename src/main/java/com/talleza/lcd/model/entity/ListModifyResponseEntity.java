package com.talleza.lcd.model.entity;

/**
 * 名单修改应答 (cmd "listmodify_rsp"). status is "ok" or the failure text.
 */
public class ListModifyResponseEntity extends CloudResponseEntity {
}
