package com.talleza.lcd.model.entity;

/**
 * 云平台名单清空请求消息 (cmd "listdeleteall"). Carries no data beyond the message id.
 */
public class ListDelectAllEntity extends CloudCmdEntity {
}
