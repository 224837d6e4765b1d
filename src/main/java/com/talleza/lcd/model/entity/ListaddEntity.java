package com.talleza.lcd.model.entity;

/**
 * 云平台名单增加请求消息 (cmd "listadd").
 */
public class ListaddEntity extends CloudListEntity {
}
