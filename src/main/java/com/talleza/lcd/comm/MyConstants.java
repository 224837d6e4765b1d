package com.talleza.lcd.comm;

import com.talleza.lcd.model.SysConfig;

import java.net.InetAddress;

/**
 * 全局常量与运行时状态。
 */
public interface MyConstants {

    /**
     * 运行时全局状态，各界面与服务共用。
     */
    class Build {
        /** 系统配置（0x9003 下发后保存，启动时读出；为 null 时启动页一直等待） */
        public static volatile SysConfig sysConfig;
        /** 正在下载更新广告，期间收到的广告包丢弃 */
        public static volatile boolean isUpdateAdIng = false;
        /** 正在下载升级程序 */
        public static volatile boolean isUpgradeAppIng = false;
        /** 正在上传日志 */
        public static volatile boolean isUploadLogIng = false;
        /** 提示信息显示时长（分钟），显示前由提示框设定 */
        public static volatile int tipShowTime = 1;
        /** 心跳连续失败次数 */
        public static volatile int xtFailCount = 0;
        /** 心跳失败次数超过这个值时广播连接失败，例如 3 表示第 4 次失败时广播 */
        public static volatile int xtFailMax = 3;
        /** 云平台 UDP 服务器地址（设备配置的 IP） */
        public static volatile InetAddress udpServerAddress;
        /** 云平台 UDP 服务器端口 */
        public static volatile int udpServerPort;
    }
}
