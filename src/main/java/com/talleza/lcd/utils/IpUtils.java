package com.talleza.lcd.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IP 地址工具。
 */
public class IpUtils {

    /**
     * IP 字符串或域名转 InetAddress。域名要做 DNS 解析，不能在主线程调用。
     *
     * @return 解析失败时为 null
     */
    public static InetAddress getInetAddress(String host) {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            LogUtil.e("解析地址失败:" + host, e);
            return null;
        }
    }
}
