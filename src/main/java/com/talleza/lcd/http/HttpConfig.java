/*
 * Supplies the server base address from the shared build configuration, returning an empty string
 * when no configuration is loaded, and holds the relative path used to upload logs.
 */
package com.talleza.lcd.http;

import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.model.SysConfig;

public class HttpConfig {

    public static String getServiceUrl() {
        SysConfig sysConfig = MyConstants.Build.sysConfig;
        if (sysConfig == null) return "";
        return sysConfig.getServerUrl();
    }

    public static String uploadLog = "/LCDService.ashx?op=uploadLog";
}
