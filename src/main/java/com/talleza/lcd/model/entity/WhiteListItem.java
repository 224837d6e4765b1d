package com.talleza.lcd.model.entity;

/**
 * All fields are public and unchecked. Only iStatus has a default (0); the strings start as null.
 */
public class WhiteListItem {

    //车牌
    public String strPlate;

    //时间有效起始
    public String strTimeBegin;

    //时间有效结束
    public String strTimeEnd;

    //留空
    public int iStatus = 0;

    //姓名
    public String strType;

    //未使用
    public String strDateBegin;

    //未使用
    public String strDateEnd;

    //未使用
    public String strRsrv2;

    //备注
    public String strRemark;

    //Rsrv3 1-7共七位 1不限制 0限制
    public String strRsrv3;

    //Rsrv4 日期以逗号隔开段（1.2,7.14,8.20)
    public String strRsrv4;

}
