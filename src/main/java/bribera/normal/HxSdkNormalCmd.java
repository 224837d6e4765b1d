/*
 * Holds the command table for a device SDK as pairs of public constants: an int command code and a
 * String command name. The pairing rests only on field names, the _STR suffix and adjacent
 * declarations; no method or map links the two. Codes are grouped by thousand and by five hundred.
 * 20000 covers connection and network, 21000 device and system, 22000 triggering, 22500 broadcast,
 * 23000 algorithm, 23500 video and exposure, 24000 picture OSD, 24500 IO and peripherals, 25500
 * white list, 26000 users, 26100 screens, 26500 offline charging and 27000 the log file. Every int
 * code declared here is distinct.
 */
package bribera.normal;

/**
 * The class declares no constructor, so Java gives it a default public one, and it has no instance
 * state. Each field is a static final primitive or String set from a literal, which makes it a
 * compile-time constant. Other classes get the value copied in when they compile, so changing a
 * code or name here only reaches them after they are recompiled too.
 */
public class HxSdkNormalCmd {
    //获取设备UID
    public static final int HXSDK_CMD_GET_UID = 21000;
    /**
     * Code 21000 opens the 21000 block, which runs with no gaps up to 21029. The name string is
     * getUid, and a caller must pick it together with HXSDK_CMD_GET_UID by name, since nothing in
     * the class checks that the two belong together.
     */
    public static final String HXSDK_CMD_GET_UID_STR = "getUid";

    //获取设备信息
    public static final int HXSDK_CMD_GET_DEVINFO = 21001;
    /**
     * The get, set and default commands mostly take consecutive codes in this order. For example,
     * getCamInfo is 21002 and setCamInfo is 21003, but defCamInfo sits far away at 21029.
     */
    public static final String HXSDK_CMD_GET_DEVINFO_STR = "getDevInfo";

    //获取相机信息
    public static final int HXSDK_CMD_GET_CAMINFO = 21002;
    public static final String HXSDK_CMD_GET_CAMINFO_STR = "getCamInfo";

    //设置相机信息
    public static final int HXSDK_CMD_SET_CAMINFO = 21003;
    public static final String HXSDK_CMD_SET_CAMINFO_STR = "setCamInfo";

    //获取设备时间
    public static final int HXSDK_CMD_GET_TIME = 21004;
    /**
     * Time and NTP form a run from 21004 to 21008: get time and set time take two codes, then NTP
     * takes the get, set, def triple 21006, 21007, 21008.
     */
    public static final String HXSDK_CMD_GET_TIME_STR = "getTime";

    //设置设备时间
    public static final int HXSDK_CMD_SET_TIME = 21005;
    public static final String HXSDK_CMD_SET_TIME_STR = "setTime";

    //获取NTP信息
    public static final int HXSDK_CMD_GET_NTP_CFG = 21006;
    public static final String HXSDK_CMD_GET_NTP_CFG_STR = "getNtpCfg";

    //设置NTP信息
    public static final int HXSDK_CMD_SET_NTP_CFG = 21007;
    public static final String HXSDK_CMD_SET_NTP_CFG_STR = "setNtpCfg";

    //设置默认NTP信息
    public static final int HXSDK_CMD_DEF_NTP_CFG = 21008;
    public static final String HXSDK_CMD_DEF_NTP_CFG_STR = "defNtpCfg";

    //获取时区信息
    public static final int HXSDK_CMD_GET_TIMEZONE = 21009;
    /**
     * Timezone takes 21009 to 21011 in get, set, def order, the same pattern as the NTP triple
     * just above it.
     */
    public static final String HXSDK_CMD_GET_TIMEZONE_STR = "getTimezone";

    //设置时区信息
    public static final int HXSDK_CMD_SET_TIMEZONE = 21010;
    public static final String HXSDK_CMD_SET_TIMEZONE_STR = "setTimezone";

    //设置默认时区信息
    public static final int HXSDK_CMD_DEF_TIMEZONE = 21011;
    public static final String HXSDK_CMD_DEF_TIMEZONE_STR = "defTimezone";

    //获取自动重启配置
    public static final int HXSDK_CMD_GET_AUTOREBOOT_CFG = 21015;
    /**
     * Declaration order is not numeric order. The auto-reboot triple, 21015 to 21017, is declared
     * before reboot at 21012 and the factory-restore codes at 21013 and 21014.
     */
    public static final String HXSDK_CMD_GET_AUTOREBOOT_CFG_STR = "getAutoRebootCfg";

    //设置自动重启配置
    public static final int HXSDK_CMD_SET_AUTOREBOOT_CFG = 21016;
    public static final String HXSDK_CMD_SET_AUTOREBOOT_CFG_STR = "setAutoRebootCfg";

    //设置默认自动重启配置
    public static final int HXSDK_CMD_DEF_AUTOREBOOT_CFG = 21017;
    /**
     * This is the last code of the auto-reboot triple, 21017. Codes 21018 and 21019 go to the
     * encrypted-password commands further down.
     */
    public static final String HXSDK_CMD_DEF_AUTOREBOOT_CFG_STR = "defAutoRebootCfg";

    //重启设备
    public static final int HXSDK_CMD_REBOOT_DEV = 21012;
    /**
     * Reboot keeps 21012 even though it is declared after 21015 to 21017. Code lookups must
     * compare values, not rely on where a field sits.
     */
    public static final String HXSDK_CMD_REBOOT_DEV_STR = "rebootDev";

    //部分恢复出厂参数
    public static final int HXSDK_CMD_PARTIAL_RESTORE_FACTORY_PARAM = 21014;
    /**
     * The partial restore is 21014 and is declared before the full restore at 21013, the reverse
     * of their numeric order.
     */
    public static final String HXSDK_CMD_PARTIAL_RESTORE_FACTORY_PARAM_STR = "partialRestoreFactoryParam";

    //完全恢复出厂参数
    public static final int HXSDK_CMD_RESTORE_FACTORY_PARAM = 21013;
    /**
     * The full restore is 21013, one below the partial restore declared just above it.
     */
    public static final String HXSDK_CMD_RESTORE_FACTORY_PARAM_STR = "restoreFactoryParam";

    //启用加密密码
    public static final int HXSDK_CMD_ENABLE_ENCPWD = 21018;
    /**
     * The enable and modify password commands take 21018 and 21019. They are the only pair in this
     * block with enable and modify rather than get and set.
     */
    public static final String HXSDK_CMD_ENABLE_ENCPWD_STR = "enableEncPwd";

    //修改加密密码
    public static final int HXSDK_CMD_MODIFY_ENCPWD = 21019;
    public static final String HXSDK_CMD_MODIFY_ENCPWD_STR = "modifyEncPwd";

    //设置强制离线配置
    public static final int HXSDK_CMD_SET_FORCE_OFFLINE_CFG = 21021;
    /**
     * Set force offline is 21021 and is declared ahead of get at 21020, so the usual get-then-set
     * order is reversed here, while def stays at 21022.
     */
    public static final String HXSDK_CMD_SET_FORCE_OFFLINE_CFG_STR = "setForceOfflineCfg";

    //获取强制离线配置
    public static final int HXSDK_CMD_GET_FORCE_OFFLINE_CFG = 21020;
    public static final String HXSDK_CMD_GET_FORCE_OFFLINE_CFG_STR = "getForceOfflineCfg";

    //设置默认强制离线配置
    public static final int HXSDK_CMD_DEF_FORCE_OFFLINE_CFG = 21022;
    public static final String HXSDK_CMD_DEF_FORCE_OFFLINE_CFG_STR = "defForceOfflineCfg";

    //设置zoom focus
    public static final int HXSDK_CMD_SET_ZOOM_FOCUS = 21023;
    /**
     * setZoomFocus, 21023, has no matching get or def code anywhere in the class.
     */
    public static final String HXSDK_CMD_SET_ZOOM_FOCUS_STR = "setZoomFocus";

    //读取用户自定义数据
    public static final int HXSDK_CMD_READ_USER_DATA = 21024;
    /**
     * The constant is named READ_USER_DATA, but its string is getUserData. A text search for read
     * in the string values will not find it.
     */
    public static final String HXSDK_CMD_READ_USER_DATA_STR = "getUserData";

    //写入用户自定义数据
    public static final int HXSDK_CMD_WRITE_USER_DATA = 21025;
    /**
     * In the same way, WRITE_USER_DATA carries the string setUserData, so names and strings use
     * different verbs for this 21024/21025 pair.
     */
    public static final String HXSDK_CMD_WRITE_USER_DATA_STR = "setUserData";

    //设置授权许可
    public static final int HXSDK_CMD_SET_USER_LICENSE = 21026;
    /**
     * The license pair uses set and check verbs. Code 21026 sets the license and 21027 carries
     * checkUserLicense.
     */
    public static final String HXSDK_CMD_SET_USER_LICENSE_STR = "setUserLicense";

    //获取授权结果
    public static final int HXSDK_CMD_CHECK_USER_LICENSE = 21027;
    public static final String HXSDK_CMD_CHECK_USER_LICENSE_STR = "checkUserLicense";

    //设置设备UID
    public static final int HXSDK_CMD_SET_UID = 21028;
    /**
     * Set UID is 21028, far from its get partner GET_UID at 21000 at the head of the block.
     */
    public static final String HXSDK_CMD_SET_UID_STR = "setUid";

    /**
     * DEF_CAMINFO, 21029, completes the camera-info triple with 21002 and 21003. It is the highest
     * code in the 21000 block, so the next free code there is 21030.
     */
    public static final int HXSDK_CMD_DEF_CAMINFO = 21029;
    public static final String HXSDK_CMD_DEF_CAMINFO_STR = "defCamInfo";

    //连接设备
    public static final int HXSDK_CMD_CONNECT_DEV = 20000;
    /**
     * 20000 is the lowest code in the class. Connect, disconnect and keepalive take 20000 to
     * 20002, and no code falls between 20003 and 20099.
     */
    public static final String HXSDK_CMD_CONNECT_DEV_STR = "connDev";

    /**
     * Disconnect takes 20001, between connect at 20000 and keepalive at 20002. Its string is
     * disconnDev.
     */
    public static final int HXSDK_CMD_DISCONNECT_DEV = 20001;
    public static final String HXSDK_CMD_DISCONNECT_DEV_STR = "disconnDev";

    /**
     * keepalive, 20002, is the only command name here that is not camel-cased and has no verb.
     */
    public static final int HXSDK_CMD_KEEPALIVE = 20002;
    public static final String HXSDK_CMD_KEEPALIVE_STR = "keepalive";

    /**
     * 20100 starts the network and service sub-block. It runs with no gaps up to 20134, and each
     * code appears exactly once.
     */
    public static final int HXSDK_CMD_GET_NETWORK = 20100;
    public static final String HXSDK_CMD_GET_NETWORK_STR = "getNetwork";

    public static final int HXSDK_CMD_SET_NETWORK = 20101;
    public static final String HXSDK_CMD_SET_NETWORK_STR = "setNetwork";

    //设置默认网卡参数
    public static final int HXSDK_CMD_DEF_NETWORK = 20102;
    public static final String HXSDK_CMD_DEF_NETWORK_STR = "defNetwork";

    /**
     * DNS follows the common triple pattern: get 20103, set 20104, def 20105.
     */
    public static final int HXSDK_CMD_GET_DNS = 20103;
    public static final String HXSDK_CMD_GET_DNS_STR = "getDns";

    public static final int HXSDK_CMD_SET_DNS = 20104;
    public static final String HXSDK_CMD_SET_DNS_STR = "setDns";

    public static final int HXSDK_CMD_DEF_DNS = 20105;
    public static final String HXSDK_CMD_DEF_DNS_STR = "defDns";

    /**
     * The HTTP POST settings take 20106 to 20108, and FTP follows at 20109 to 20111, both in get,
     * set, def order.
     */
    public static final int HXSDK_CMD_GET_HTTPPOST_CFG = 20106;
    public static final String HXSDK_CMD_GET_HTTPPOST_CFG_STR = "getHttpPostCfg";

    public static final int HXSDK_CMD_SET_HTTPPOST_CFG = 20107;
    public static final String HXSDK_CMD_SET_HTTPPOST_CFG_STR = "setHttpPostCfg";

    public static final int HXSDK_CMD_DEF_HTTPPOST_CFG = 20108;
    public static final String HXSDK_CMD_DEF_HTTPPOST_CFG_STR = "defHttpPostCfg";

    public static final int HXSDK_CMD_GET_FTP_CFG = 20109;
    public static final String HXSDK_CMD_GET_FTP_CFG_STR = "getFtpCfg";

    public static final int HXSDK_CMD_SET_FTP_CFG = 20110;
    public static final String HXSDK_CMD_SET_FTP_CFG_STR = "setFtpCfg";

    public static final int HXSDK_CMD_DEF_FTP_CFG = 20111;
    public static final String HXSDK_CMD_DEF_FTP_CFG_STR = "defFtpCfg";

    //获取4G配置
    public static final int HXSDK_CMD_GET_CAM_4G_CFG = 20112;
    /**
     * The 4G settings have get 20112 and set 20113 here, but their def code is 20134 at the end of
     * the block.
     */
    public static final String HXSDK_CMD_GET_CAM_4G_CFG_STR = "getCam4GCfg";

    //设置4G配置
    public static final int HXSDK_CMD_SET_CAM_4G_CFG = 20113;
    public static final String HXSDK_CMD_SET_CAM_4G_CFG_STR = "setCam4GCfg";

    //获取ping服务器配置
    public static final int HXSDK_CMD_GET_PING_SERVER_ACTION = 20114;
    /**
     * The ping constants are named ..._ACTION, but the strings are getPingServer and setPingServer
     * without Cfg or Action. This pair has no def code.
     */
    public static final String HXSDK_CMD_GET_PING_SERVER_ACTION_STR = "getPingServer";

    //设置ping服务器配置
    public static final int HXSDK_CMD_SET_PING_SERVER_ACTION = 20115;
    public static final String HXSDK_CMD_SET_PING_SERVER_ACTION_STR = "setPingServer";

    //获取Onvif参数
    public static final int HXSDK_CMD_GET_ONVIF_CFG = 20116;
    /**
     * The Onvif and cloud settings are two triples in a row, 20116 to 20118 and 20119 to 20121.
     */
    public static final String HXSDK_CMD_GET_ONVIF_CFG_STR = "getOnvifCfg";

    //设置Onvif参数
    public static final int HXSDK_CMD_SET_ONVIF_CFG = 20117;
    public static final String HXSDK_CMD_SET_ONVIF_CFG_STR = "setOnvifCfg";

    //设置默认Onvif参数
    public static final int HXSDK_CMD_DEF_ONVIF_CFG = 20118;
    public static final String HXSDK_CMD_DEF_ONVIF_CFG_STR = "defOnvifCfg";

    //获取Cloud参数
    public static final int HXSDK_CMD_GET_CLOUD_CFG = 20119;
    public static final String HXSDK_CMD_GET_CLOUD_CFG_STR = "getCloudCfg";

    //设置Cloud参数
    public static final int HXSDK_CMD_SET_CLOUD_CFG = 20120;
    public static final String HXSDK_CMD_SET_CLOUD_CFG_STR = "setCloudCfg";

    //设置默认Cloud参数
    public static final int HXSDK_CMD_DEF_CLOUD_CFG = 20121;
    public static final String HXSDK_CMD_DEF_CLOUD_CFG_STR = "defCloudCfg";

    //获取network诊断信息
    public static final int HXSDK_CMD_GET_NETWORK_DIAGNOSTICS = 20122;
    /**
     * Network diagnostics uses get, set and stop at 20122 to 20124 instead of a def command. The
     * strings shorten the word to NetDiag.
     */
    public static final String HXSDK_CMD_GET_NETWORK_DIAGNOSTICS_STR = "getNetDiag";

    public static final int HXSDK_CMD_SET_NETWORK_DIAGNOSTICS = 20123;
    /**
     * The string is setNetDiag, the abbreviated form used by all three diagnostics commands.
     */
    public static final String HXSDK_CMD_SET_NETWORK_DIAGNOSTICS_STR = "setNetDiag";

    public static final int HXSDK_CMD_STOP_NETWORK_DIAGNOSTICS = 20124;
    /**
     * stopNetDiag takes the third slot of the diagnostics run, where most groups have a def
     * command.
     */
    public static final String HXSDK_CMD_STOP_NETWORK_DIAGNOSTICS_STR = "stopNetDiag";

    //获取TLD（车辆违章和交通流）算法配置
    public static final int HXSDK_CMD_GET_TLD_CFG = 20125;
    /**
     * The TLD algorithm triple takes 20125 to 20127. The gate triple, 20128 to 20130, and the lock
     * triple, 20131 to 20133, follow it.
     */
    public static final String HXSDK_CMD_GET_TLD_CFG_STR = "getTldCfg";

    //设置TLD（车辆违章和交通流）算法配置
    public static final int HXSDK_CMD_SET_TLD_CFG = 20126;
    public static final String HXSDK_CMD_SET_TLD_CFG_STR = "setTldCfg";

    //设置默认TLD（车辆违章和交通流）算法配置
    public static final int HXSDK_CMD_DEF_TLD_CFG = 20127;
    public static final String HXSDK_CMD_DEF_TLD_CFG_STR = "defTldCfg";

    //获取路闸配置
    public static final int HXSDK_CMD_GET_TLDGATE_CFG = 20128;
    public static final String HXSDK_CMD_GET_TLDGATE_CFG_STR = "getTldGateCfg";

    //设置路闸配置
    public static final int HXSDK_CMD_SET_TLDGATE_CFG = 20129;
    public static final String HXSDK_CMD_SET_TLDGATE_CFG_STR = "setTldGateCfg";

    //设置默认路闸配置
    public static final int HXSDK_CMD_DEF_TLDGATE_CFG = 20130;
    public static final String HXSDK_CMD_DEF_TLDGATE_CFG_STR = "defTldGateCfg";

    //获取车锁配置
    public static final int HXSDK_CMD_GET_LOCK_CFG = 20131;
    public static final String HXSDK_CMD_GET_LOCK_CFG_STR = "getLockCfg";

    //设置车锁配置
    public static final int HXSDK_CMD_SET_LOCK_CFG = 20132;
    public static final String HXSDK_CMD_SET_LOCK_CFG_STR = "setLockCfg";

    //设置默认车锁配置
    public static final int HXSDK_CMD_DEF_LOCK_CFG = 20133;
    public static final String HXSDK_CMD_DEF_LOCK_CFG_STR = "defLockCfg";

    //设置默认4G配置
    public static final int HXSDK_CMD_DEF_CAM_4G_CFG = 20134;
    /**
     * DEF_CAM_4G_CFG, 20134, is the highest code in the 20100 block and is declared last. The next
     * free code there is 20135.
     */
    public static final String HXSDK_CMD_DEF_CAM_4G_CFG_STR = "defCam4GCfg";

    //软触发
    public static final int HXSDK_CMD_SET_SWTRIGGER = 22000;
    /**
     * The constant name has a SET_ prefix, but the string is swTrigger with no verb. 22000 starts
     * a two-code group ending with setSnap at 22001.
     */
    public static final String HXSDK_CMD_SET_SWTRIGGER_STR = "swTrigger";

    //软触发设置抓拍规则
    public static final int HXSDK_CMD_SET_SNAP = 22001;
    public static final String HXSDK_CMD_SET_SNAP_STR = "setSnap";

    //语音广播播放
    public static final int HXSDK_CMD_BROADCAST = 22500;
    /**
     * Broadcast takes 22500 and broadcastWav takes 22501. These are the only codes between 22002
     * and 22999.
     */
    public static final String HXSDK_CMD_BROADCAST_STR = "broadcast";

    //播放语音数据
    public static final int HXSDK_CMD_BROADCAST_WAV = 22501;
    public static final String HXSDK_CMD_BROADCAST_WAV_STR = "broadcastWav";

    //配置算法配置
    public static final int HXSDK_CMD_SET_ALGO_CFG = 23001;
    /**
     * Set algorithm, 23001, is declared before get algorithm, 23000. The default sits at 23002,
     * and the block runs on to 23008.
     */
    public static final String HXSDK_CMD_SET_ALGO_CFG_STR = "setAlgoCfg";

    //获取算法配置
    public static final int HXSDK_CMD_GET_ALGO_CFG = 23000;
    public static final String HXSDK_CMD_GET_ALGO_CFG_STR = "getAlgoCfg";

    //设置默认算法配置
    public static final int HXSDK_CMD_DEF_ALGO_CFG = 23002;
    public static final String HXSDK_CMD_DEF_ALGO_CFG_STR = "defAlgoCfg";

    //获取场景配置
    public static final int HXSDK_CMD_GET_SCENE_CFG = 23003;
    public static final String HXSDK_CMD_GET_SCENE_CFG_STR = "getSceneCfg";

    //设置场景配置
    public static final int HXSDK_CMD_SET_SCENE_CFG = 23004;
    public static final String HXSDK_CMD_SET_SCENE_CFG_STR = "setSceneCfg";

    //设置默认场景配置
    public static final int HXSDK_CMD_DEF_SCENE_CFG = 23005;
    public static final String HXSDK_CMD_DEF_SCENE_CFG_STR = "defSceneCfg";

    //获取高清触发配置
    public static final int HXSDK_CMD_GET_HDTRIIGER_CFG = 23006;
    /**
     * The constant names spell this word as HDTRIIGER, while the strings use getHdTriggerCfg,
     * setHdTriggerCfg and defHdTriggerCfg. A search for one spelling will not find the other.
     */
    public static final String HXSDK_CMD_GET_HDTRIIGER_CFG_STR = "getHdTriggerCfg";

    //设置高清触发配置
    public static final int HXSDK_CMD_SET_HDTRIIGER_CFG = 23007;
    public static final String HXSDK_CMD_SET_HDTRIIGER_CFG_STR = "setHdTriggerCfg";

    //设置默认高清触发配置
    public static final int HXSDK_CMD_DEF_HDTRIIGER_CFG = 23008;
    public static final String HXSDK_CMD_DEF_HDTRIIGER_CFG_STR = "defHdTriggerCfg";

    //获取视频OSD参数
    public static final int HXSDK_CMD_GET_VIDEOOSD_CFG = 23500;
    /**
     * 23500 starts the video block, five get, set, def triples running from 23500 to 23514 with no
     * gaps.
     */
    public static final String HXSDK_CMD_GET_VIDEOOSD_CFG_STR = "getVideoOsdCfg";

    //设置视频OSD参数
    public static final int HXSDK_CMD_SET_VIDEOOSD_CFG = 23501;
    public static final String HXSDK_CMD_SET_VIDEOOSD_CFG_STR = "setVideoOsdCfg";

    //设置默认视频OSD参数
    public static final int HXSDK_CMD_DEF_VIDEOOSD_CFG = 23502;
    public static final String HXSDK_CMD_DEF_VIDEOOSD_CFG_STR = "defVideoOsdCfg";

    //获取曝光参数
    public static final int HXSDK_CMD_GET_EXPOSURE_CFG = 23503;
    /**
     * The strings shorten EXPOSURE to Exp, giving getExpCfg. In the same way ENCODER becomes Enc
     * and VIDEO_IMAGE becomes VideoImg further down.
     */
    public static final String HXSDK_CMD_GET_EXPOSURE_CFG_STR = "getExpCfg";

    //设置曝光参数
    public static final int HXSDK_CMD_SET_EXPOSURE_CFG = 23504;
    public static final String HXSDK_CMD_SET_EXPOSURE_CFG_STR = "setExpCfg";

    //设置默认曝光参数
    public static final int HXSDK_CMD_DEF_EXPOSURE_CFG = 23505;
    public static final String HXSDK_CMD_DEF_EXPOSURE_CFG_STR = "defExpCfg";

    //获取编码器参数
    public static final int HXSDK_CMD_GET_ENCODER_CFG = 23506;
    public static final String HXSDK_CMD_GET_ENCODER_CFG_STR = "getEncCfg";

    //设置编码器参数
    public static final int HXSDK_CMD_SET_ENCODER_CFG = 23507;
    public static final String HXSDK_CMD_SET_ENCODER_CFG_STR = "setEncCfg";

    //设置默认编码器参数
    public static final int HXSDK_CMD_DEF_ENCODER_CFG = 23508;
    public static final String HXSDK_CMD_DEF_ENCODER_CFG_STR = "defEncCfg";

    //获取视频参数
    public static final int HXSDK_CMD_GET_VIDEO_IMAGE_CFG = 23509;
    public static final String HXSDK_CMD_GET_VIDEO_IMAGE_CFG_STR = "getVideoImgCfg";

    //设置视频参数
    public static final int HXSDK_CMD_SET_VIDEO_IMAGE_CFG = 23510;
    public static final String HXSDK_CMD_SET_VIDEO_IMAGE_CFG_STR = "setVideoImgCfg";

    //设置默认视频参数
    public static final int HXSDK_CMD_DEF_VIDEO_IMAGE_CFG = 23511;
    public static final String HXSDK_CMD_DEF_VIDEO_IMAGE_CFG_STR = "defVideoImgCfg";

    //获取自动曝光参数
    public static final int HXSDK_CMD_GET_EXP_AREGULATE_CFG = 23512;
    /**
     * The constants and strings both use the form EXP_AREGULATE, ExpARegulate. This triple, 23512
     * to 23514, is the last of the video block.
     */
    public static final String HXSDK_CMD_GET_EXP_AREGULATE_CFG_STR = "getExpARegulateCfg";

    //设置自动曝光参数
    public static final int HXSDK_CMD_SET_EXP_AREGULATE_CFG = 23513;
    public static final String HXSDK_CMD_SET_EXP_AREGULATE_CFG_STR = "setExpARegulateCfg";

    //设置默认自动曝光参数
    public static final int HXSDK_CMD_DEF_EXP_AREGULATE_CFG = 23514;
    public static final String HXSDK_CMD_DEF_EXP_AREGULATE_CFG_STR = "defExpARegulateCfg";
    /**
     * 24000 starts the picture block with no blank line or comment before it. The picture OSD
     * triple takes 24000 to 24002, and the picture settings take 24003 to 24005.
     */
    public static final int HXSDK_CMD_GET_PICOSD_CFG = 24000;
    public static final String HXSDK_CMD_GET_PICOSD_CFG_STR = "getPicOsdCfg";

    /**
     * setPicOsdCfg is 24001, between get at 24000 and def at 24002.
     */
    public static final int HXSDK_CMD_SET_PICOSD_CFG = 24001;
    public static final String HXSDK_CMD_SET_PICOSD_CFG_STR = "setPicOsdCfg";

    /**
     * defPicOsdCfg, 24002, is the last code of the picture OSD triple. The picture settings triple
     * starts at 24003.
     */
    public static final int HXSDK_CMD_DEF_PICOSD_CFG = 24002;
    public static final String HXSDK_CMD_DEF_PICOSD_CFG_STR = "defPicOsdCfg";

    //获取抓拍图片参数
    public static final int HXSDK_CMD_GET_PIC_CFG = 24003;
    public static final String HXSDK_CMD_GET_PIC_CFG_STR = "getPicCfg";

    //设置抓拍图片参数
    public static final int HXSDK_CMD_SET_PIC_CFG = 24004;
    public static final String HXSDK_CMD_SET_PIC_CFG_STR = "setPicCfg";

    //设置默认抓拍图片参数
    public static final int HXSDK_CMD_DEF_PIC_CFG = 24005;
    public static final String HXSDK_CMD_DEF_PIC_CFG_STR = "defPicCfg";

    //获取IO状态
    public static final int HXSDK_CMD_GET_GPIOVAL = 24500;
    /**
     * 24500 starts the largest gap-free block, running from 24500 to 24540 and covering GPIO,
     * UART, SD card, lights, camera modes, LEDs, remote control and gate reopening.
     */
    public static final String HXSDK_CMD_GET_GPIOVAL_STR = "getGpioVal";

    //设置IO状态
    public static final int HXSDK_CMD_SET_GPIOVAL = 24501;
    public static final String HXSDK_CMD_SET_GPIOVAL_STR = "setGpioVal";

    //获取IO输入配置
    public static final int HXSDK_CMD_GET_GPIOIN_CFG = 24502;
    public static final String HXSDK_CMD_GET_GPIOIN_CFG_STR = "getGpioInCfg";

    //设置IO输入配置
    public static final int HXSDK_CMD_SET_GPIOIN_CFG = 24503;
    public static final String HXSDK_CMD_SET_GPIOIN_CFG_STR = "setGpioInCfg";

    //设置默认IO输入配置
    public static final int HXSDK_CMD_DEF_GPIOIN_CFG = 24504;
    public static final String HXSDK_CMD_DEF_GPIOIN_CFG_STR = "defGpioInCfg";

    //获取IO输出配置
    public static final int HXSDK_CMD_GET_GPIOOUT_CFG = 24505;
    public static final String HXSDK_CMD_GET_GPIOOUT_CFG_STR = "getGpioOutCfg";

    //设置IO输出配置
    public static final int HXSDK_CMD_SET_GPIOOUT_CFG = 24506;
    public static final String HXSDK_CMD_SET_GPIOOUT_CFG_STR = "setGpioOutCfg";

    //设置默认IO输出配置
    public static final int HXSDK_CMD_DEF_GPIOOUT_CFG = 24507;
    public static final String HXSDK_CMD_DEF_GPIOOUT_CFG_STR = "defGpioOutCfg";

    //获取Uart参数
    public static final int HXSDK_CMD_GET_UART_CFG = 24508;
    public static final String HXSDK_CMD_GET_UART_CFG_STR = "getUartCfg";

    //设置Uart参数
    public static final int HXSDK_CMD_SET_UART_CFG = 24509;
    public static final String HXSDK_CMD_SET_UART_CFG_STR = "setUartCfg";

    //设置默认UART参数
    public static final int HXSDK_CMD_DEF_UART_CFG = 24510;
    public static final String HXSDK_CMD_DEF_UART_CFG_STR = "defUartCfg";

    //发送RS485串口数据
    public static final int HXSDK_CMD_SEND_RS485_DATA = 24511;
    /**
     * sendRS485Data, 24511, is a one-off command between the UART triple, which ends at 24510, and
     * the SD card triple, which starts at 24512.
     */
    public static final String HXSDK_CMD_SEND_RS485_DATA_STR = "sendRS485Data";

    //获取sd卡信息
    public static final int HXSDK_CMD_GET_SDCARD_CFG = 24512;
    public static final String HXSDK_CMD_GET_SDCARD_CFG_STR = "getSDCardCfg";

    //设置sd卡信息
    public static final int HXSDK_CMD_SET_SDCARD_CFG = 24513;
    public static final String HXSDK_CMD_SET_SDCARD_CFG_STR = "setSDCardCfg";

    //设置默认sd卡信息
    public static final int HXSDK_CMD_DEF_SDCARD_CFG = 24514;
    public static final String HXSDK_CMD_DEF_SDCARD_CFG_STR = "defSDCardCfg";

    //sd卡格式化
    public static final int HXSDK_CMD_SET_SDCARD_FORMAT = 24515;
    /**
     * The format and unload commands use a set prefix in both constant and string, but they extend
     * the SD card group with 24515 and 24516 rather than forming a triple.
     */
    public static final String HXSDK_CMD_SET_SDCARD_FORMAT_STR = "setSDCardFormat";

    //sd卡卸载
    public static final int HXSDK_CMD_SET_SDCARD_UNLOAD = 24516;
    public static final String HXSDK_CMD_SET_SDCARD_UNLOAD_STR = "setSDCardUnload";

    //获取灯光信息
    public static final int HXSDK_CMD_GET_LIGHT_CFG = 24517;
    public static final String HXSDK_CMD_GET_LIGHT_CFG_STR = "getLightCfg";

    //设置灯光信息
    public static final int HXSDK_CMD_SET_LIGHT_CFG = 24518;
    public static final String HXSDK_CMD_SET_LIGHT_CFG_STR = "setLightCfg";

    //设置默认灯光信息
    public static final int HXSDK_CMD_DEF_LIGHT_CFG = 24519;
    public static final String HXSDK_CMD_DEF_LIGHT_CFG_STR = "defLightCfg";

    //获取补光灯信息
    public static final int HXSDK_CMD_GET_STROBE_LIGHT_CFG = 24520;
    /**
     * The constants say STROBE_LIGHT, but the strings drop Light: getStrobeCfg, setStrobeCfg,
     * defStrobeCfg.
     */
    public static final String HXSDK_CMD_GET_STROBE_LIGHT_CFG_STR = "getStrobeCfg";

    //设置补光灯信息
    public static final int HXSDK_CMD_SET_STROBE_LIGHT_CFG = 24521;
    public static final String HXSDK_CMD_SET_STROBE_LIGHT_CFG_STR = "setStrobeCfg";

    //设置默认补光灯信息
    public static final int HXSDK_CMD_DEF_STROBE_LIGHT_CFG = 24522;
    public static final String HXSDK_CMD_DEF_STROBE_LIGHT_CFG_STR = "defStrobeCfg";

    //获取分频补光灯信息
    public static final int HXSDK_CMD_GET_DIVISOR_CTL_LIGHT_CFG = 24523;
    /**
     * The strings also shorten DIVISOR_CTL_LIGHT to Divisor for this triple, 24523 to 24525.
     */
    public static final String HXSDK_CMD_GET_DIVISOR_CTL_LIGHT_CFG_STR = "getDivisorCfg";

    //设置分频补光灯信息
    public static final int HXSDK_CMD_SET_DIVISOR_CTL_LIGHT_CFG = 24524;
    public static final String HXSDK_CMD_SET_DIVISOR_CTL_LIGHT_CFG_STR = "setDivisorCfg";

    //设置默认分频补光灯信息
    public static final int HXSDK_CMD_DEF_DIVISOR_CTL_LIGHT_CFG = 24525;
    public static final String HXSDK_CMD_DEF_DIVISOR_CTL_LIGHT_CFG_STR = "defDivisorCfg";

    //获取主副相机模式
    public static final int HXSDK_CMD_GET_MAIN_SUB_MODE_CFG = 24526;
    public static final String HXSDK_CMD_GET_MAIN_SUB_MODE_CFG_STR = "getMainSubCfg";

    //设置主副相机模式
    public static final int HXSDK_CMD_SET_MAIN_SUB_MODE_CFG = 24527;
    public static final String HXSDK_CMD_SET_MAIN_SUB_MODE_CFG_STR = "setMainSubCfg";

    //设置默认主副相机模式
    public static final int HXSDK_CMD_DEF_MAIN_SUB_MODE_CFG = 24528;
    public static final String HXSDK_CMD_DEF_MAIN_SUB_MODE_CFG_STR = "defMainSubCfg";

    //获取主相机离线广播信息
    public static final int HXSDK_CMD_GET_OFFLINE_BROADCAST_CFG = 24529;
    /**
     * OFFLINE_BROADCAST becomes OffBroadcast in the strings for 24529 to 24531. NETWORK_LED below
     * becomes NetLed in the same way.
     */
    public static final String HXSDK_CMD_GET_OFFLINE_BROADCAST_CFG_STR = "getOffBroadcastCfg";

    //设置主相机离线广播信息
    public static final int HXSDK_CMD_SET_OFFLINE_BROADCAST_CFG = 24530;
    public static final String HXSDK_CMD_SET_OFFLINE_BROADCAST_CFG_STR = "setOffBroadcastCfg";

    //设置默认主相机离线广播信息
    public static final int HXSDK_CMD_DEF_OFFLINE_BROADCAST_CFG = 24531;
    public static final String HXSDK_CMD_DEF_OFFLINE_BROADCAST_CFG_STR = "defOffBroadcastCfg";

    //获取网络指示灯信息
    public static final int HXSDK_CMD_GET_NETWORK_LED_CFG = 24532;
    public static final String HXSDK_CMD_GET_NETWORK_LED_CFG_STR = "getNetLedCfg";

    //设置网络指示灯信息
    public static final int HXSDK_CMD_SET_NETWORK_LED_CFG = 24533;
    public static final String HXSDK_CMD_SET_NETWORK_LED_CFG_STR = "setNetLedCfg";

    //设置默认网络指示灯信息
    public static final int HXSDK_CMD_DEF_NETWORK_LED_CFG = 24534;
    public static final String HXSDK_CMD_DEF_NETWORK_LED_CFG_STR = "defNetLedCfg";

    //远程控制调试
    public static final int HXSDK_CMD_REMOTE_CONTROL_DEBUG = 24535;
    /**
     * The remote-control group, 24535 to 24537, uses debug, query and set. Query, not get, is its
     * read command, so its string is queryRemoteCtrl.
     */
    public static final String HXSDK_CMD_REMOTE_CONTROL_DEBUG_STR = "remoteCtrlDebug";

    //查询远程控制
    public static final int HXSDK_CMD_QUERY_REMOTE_CONTROL = 24536;
    public static final String HXSDK_CMD_QUERY_REMOTE_CONTROL_STR = "queryRemoteCtrl";

    //设置远程控制
    public static final int HXSDK_CMD_SET_REMOTE_CONTROL = 24537;
    public static final String HXSDK_CMD_SET_REMOTE_CONTROL_STR = "setRemoteCtrl";

    //获取重新开闸配置
    public static final int HXSDK_CMD_GET_REOPENGATE_CFG = 24538;
    /**
     * The gate-reopen triple, 24538 to 24540, ends the 24500 block, so the next free code in that
     * block is 24541.
     */
    public static final String HXSDK_CMD_GET_REOPENGATE_CFG_STR = "getReopenGateCfg";

    //设置重新开闸配置
    public static final int HXSDK_CMD_SET_REOPENGATE_CFG = 24539;
    public static final String HXSDK_CMD_SET_REOPENGATE_CFG_STR = "setReopenGateCfg";

    //设置默认重新开闸配置
    public static final int HXSDK_CMD_DEF_REOPENGATE_CFG = 24540;
    public static final String HXSDK_CMD_DEF_REOPENGATE_CFG_STR = "defReopenGateCfg";

    //获取白名单类型
    public static final int HXSDK_CMD_GET_WBLIST_CFG = 25500;
    /**
     * 25500 starts the white-list block, 25500 to 25510. It is a get, set, def triple followed by
     * item commands.
     */
    public static final String HXSDK_CMD_GET_WBLIST_CFG_STR = "getWBListCfg";

    //设置白名单类型
    public static final int HXSDK_CMD_SET_WBLIST_CFG = 25501;
    public static final String HXSDK_CMD_SET_WBLIST_CFG_STR = "setWBListCfg";

    //设置默认白名单类型
    public static final int HXSDK_CMD_DEF_WBLIST_CFG = 25502;
    public static final String HXSDK_CMD_DEF_WBLIST_CFG_STR = "defWBListCfg";

    //添加白名单
    public static final int HXSDK_CMD_ADD_WBLISTITEM = 25503;
    public static final String HXSDK_CMD_ADD_WBLISTITEM_STR = "addWBListItem";

    //覆盖添加白名单
    public static final int HXSDK_CMD_ADD_COVER_WBLISTITEM = 25504;
    /**
     * Add-cover is 25504, right after plain add at 25503. Both are separate commands with their
     * own strings.
     */
    public static final String HXSDK_CMD_ADD_COVER_WBLISTITEM_STR = "addCoverWBListItem";

    //编辑白名单
    public static final int HXSDK_CMD_EDIT_WBLISTITEM = 25505;
    public static final String HXSDK_CMD_EDIT_WBLISTITEM_STR = "editWBListItem";

    //删除白名单
    public static final int HXSDK_CMD_DEL_WBLISTITEM = 25506;
    public static final String HXSDK_CMD_DEL_WBLISTITEM_STR = "delWBListItem";

    //删除全部白名单
    public static final int HXSDK_CMD_DEL_ALL_WBLISTITEM = 25507;
    /**
     * Delete-all, 25507, comes after single delete at 25506. Find, export and import follow at
     * 25508 to 25510.
     */
    public static final String HXSDK_CMD_DEL_ALL_WBLISTITEM_STR = "delAllWBListItem";

    //查找白名单
    public static final int HXSDK_CMD_FIND_WBLISTITEM = 25508;
    public static final String HXSDK_CMD_FIND_WBLISTITEM_STR = "findWBListItem";

    //导出白名单
    public static final int HXSDK_CMD_EXPORT_WBLISTITEM = 25509;
    public static final String HXSDK_CMD_EXPORT_WBLISTITEM_STR = "exportWBListItem";

    //导入白名单
    public static final int HXSDK_CMD_IMPORT_WBLIST = 25510;
    /**
     * The constant is named IMPORT_WBLIST without ITEM, but its string is importWBListItem, which
     * matches the export string's form.
     */
    public static final String HXSDK_CMD_IMPORT_WBLIST_STR = "importWBListItem";

    //获取日志文件
    public static final int HXSDK_CMD_GET_LOGFILE = 27000;
    /**
     * 27000 is the highest code in the class, yet it is declared before the 26000 user block and
     * the 26100 and 26500 blocks.
     */
    public static final String HXSDK_CMD_GET_LOGFILE_STR = "getLogFile";

    //获取用户列表
    public static final int HXSDK_CMD_GET_USER_LIST = 26000;
    /**
     * The user commands take 26000 to 26003 in the order get list, add, delete, modify.
     */
    public static final String HXSDK_CMD_GET_USER_LIST_STR = "getUserList";

    //添加用户
    public static final int HXSDK_CMD_ADD_USER = 26001;
    public static final String HXSDK_CMD_ADD_USER_STR = "addUser";

    //删除用户
    public static final int HXSDK_CMD_DEL_USER = 26002;
    public static final String HXSDK_CMD_DEL_USER_STR = "delUser";

    //修改用户
    public static final int HXSDK_CMD_MOD_USER = 26003;
    /**
     * The modify-user string is modUser, using the same short verb as the constant, MOD_USER.
     */
    public static final String HXSDK_CMD_MOD_USER_STR = "modUser";


    //获取离线收费列表
    public static final int HXSDK_CMD_GET_OFFLINE_COST_LIST = 26500;
    /**
     * The offline charging block, 26500 to 26507, is declared before the LED screen block at
     * 26100, out of numeric order.
     */
    public static final String HXSDK_CMD_GET_OFFLINE_COST_LIST_STR = "getOffCostList";

    //获取离线车辆信息列表
    public static final int HXSDK_CMD_GET_OFFLINE_VEHICLE_INFO_LIST = 26501;
    /**
     * Unlike its neighbours, this string has no Off prefix. GET_OFFLINE_VEHICLE_INFO_LIST carries
     * getVehInfoList, while the cost list uses getOffCostList.
     */
    public static final String HXSDK_CMD_GET_OFFLINE_VEHICLE_INFO_LIST_STR = "getVehInfoList";

    //获取离线计费规则
    public static final int HXSDK_CMD_GET_OFFLINE_CHARGE_RULE = 26502;
    public static final String HXSDK_CMD_GET_OFFLINE_CHARGE_RULE_STR = "getOffChargeRule";

    //设置离线计费规则
    public static final int HXSDK_CMD_SET_OFFLINE_CHARGE_RULE = 26503;
    /**
     * The charge-rule triple takes 26502 to 26504, and the multicast triple follows at 26505 to
     * 26507, the highest code of the 26500 block.
     */
    public static final String HXSDK_CMD_SET_OFFLINE_CHARGE_RULE_STR = "setOffChargeRule";

    //设置默认离线计费规则
    public static final int HXSDK_CMD_DEF_OFFLINE_CHARGE_RULE = 26504;
    public static final String HXSDK_CMD_DEF_OFFLINE_CHARGE_RULE_STR = "defOffChargeRule";

    //获取离线多播配置
    public static final int HXSDK_CMD_GET_OFFLINE_MULTICAST_CFG = 26505;
    public static final String HXSDK_CMD_GET_OFFLINE_MULTICAST_CFG_STR = "getOffMulticastCfg";

    //设置离线多播配置
    public static final int HXSDK_CMD_SET_OFFLINE_MULTICAST_CFG = 26506;
    public static final String HXSDK_CMD_SET_OFFLINE_MULTICAST_CFG_STR = "setOffMulticastCfg";

    //设置默认离线多播配置
    public static final int HXSDK_CMD_DEF_OFFLINE_MULTICAST_CFG = 26507;
    public static final String HXSDK_CMD_DEF_OFFLINE_MULTICAST_CFG_STR = "defOffMulticastCfg";

    //获取LED屏配置
    public static final int HXSDK_CMD_GET_LEDSCREEN_CFG = 26100;
    /**
     * 26100 starts the screen block. It has the LED screen triple at 26100 to 26102 and the
     * display triple at 26103 to 26105.
     */
    public static final String HXSDK_CMD_GET_LEDSCREEN_CFG_STR = "getLedScreenCfg";

    //设置LED屏配置
    public static final int HXSDK_CMD_SET_LEDSCREEN_CFG = 26101;
    public static final String HXSDK_CMD_SET_LEDSCREEN_CFG_STR = "setLedScreenCfg";

    //设置默认LED屏配置
    public static final int HXSDK_CMD_DEF_LEDSCREEN_CFG = 26102;
    public static final String HXSDK_CMD_DEF_LEDSCREEN_CFG_STR = "defLedScreenCfg";

    //获取显示屏配置
    public static final int HXSDK_CMD_GET_DISPLAY_CFG = 26103;
    public static final String HXSDK_CMD_GET_DISPLAY_CFG_STR = "getDisplayCfg";

    //设置显示屏配置
    public static final int HXSDK_CMD_SET_DISPLAY_CFG = 26104;
    public static final String HXSDK_CMD_SET_DISPLAY_CFG_STR = "setDisplayCfg";

    //设置默认显示屏配置
    public static final int HXSDK_CMD_DEF_DISPLAY_CFG = 26105;
    public static final String HXSDK_CMD_DEF_DISPLAY_CFG_STR = "defDisplayCfg";

    //清除广告屏显示图片
    public static final int HXSDK_CMD_CLEAR_ADVERT_PIC = 26106;
    /**
     * clearAdPic, 26106, is the last field declared and the highest code in the 26100 block. The
     * next free code there is 26107.
     */
    public static final String HXSDK_CMD_CLEAR_ADVERT_PIC_STR = "clearAdPic";
}
