package com.talleza.lcd.model.entity;

/**
 * 云平台名单修改请求消息 (cmd "listmodify").
 */
public class ListModifyEntity extends CloudListEntity {
}
