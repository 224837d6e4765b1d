package com.talleza.lcd.model.entity;

/**
 * 云平台名单删除请求消息 (cmd "listdelete"). Only each item's platenum is used.
 */
public class ListDelectEntity extends CloudListEntity {
}
