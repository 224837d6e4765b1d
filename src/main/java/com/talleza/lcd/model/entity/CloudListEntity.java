/*
 * Adds list_data to the command fields. It stays null when never set, so callers must check before
 * iterating.
 */
package com.talleza.lcd.model.entity;

import java.util.List;

/**
 * 云平台名单消息（增加、删除、修改）的公共字段：名单 list_data。
 * Each message keeps its own class, for EventBus hands a message to its own subscriber by class.
 */
public class CloudListEntity extends CloudCmdEntity {

    private List<PlateListData> list_data;

    public List<PlateListData> getList_data() {
        return list_data;
    }

    public void setList_data(List<PlateListData> list_data) {
        this.list_data = list_data;
    }
}
