/*
 * Holds the identification mask and numeric command codes of the user-application protocol; each
 * value is a public static field that can be read by name.
 */
package bribera;

public class UserAppCmd {
    /**
     * Kept apart from the command codes below, which begin at 0xC350 (50000 decimal), with the LCD
     * group starting at 0xC382 (50050).
     */
    public static int HXSDK_IDENTIFY_MASK = 0x5ABABABA;
    //设备接入命令
    public static int HXSDK_USERAPP_CMD_CONNECT_DEV = 0xC350;
    //设备拨出命令
    public static int HXSDK_USERAPP_CMD_DISCONNECT_DEV = 0xC351;
    //设备保活命令
    public static int HXSDK_USERAPP_CMD_KEEPALIVE = 0xC352;
    //设置LCD控制模式
    public static int HXSDK_USERAPP_CMD_SET_LCD_CTRLMODE = 0xC382;
    //设置LCD背光延时时长
    public static int HXSDK_USERAPP_CMD_SET_LCD_BKLIGHT = 0xC383;
    //设置LCD OSD及车牌分屏
    public static int HXSDK_USERAPP_CMD_SET_LCD_SPLIT_SCREEN = 0xC384;
    //设置LCD显示文字OSD字体、颜色
    public static int  HXSDK_USERAPP_CMD_SET_LCD_TEXT_OSD = 0xC385;
    //设置LCD显示车牌OSD字体、颜色
    public static int HXSDK_USERAPP_CMD_SET_LCD_PLATE_OSD = 0xC386;
    //显示区域清空
    public static int HXSDK_USERAPP_CMD_CLEAR_LCD_OSD = 0xC387;
    //设置LCD显示参数
    public static int HXSDK_USERAPP_CMD_SET_LCD_PARAM = 0xC388;
    //广告机显示区域清空广告图片
    public static int HXSDK_USERAPP_CMD_CLEAR_ADVERT_PIC = 0xC389;
    //使能轮换播放广告图片信息
    public static int HXSDK_USERAPP_CMD_ENABLE_ADVERT_PIC_PLAY = 0xC38C;
    //LCD 显示信息
    public static int HXSDK_USERAPP_CMD_LCD_SHOW_INFO = 0xC38D;
    //显示二维码广告图片
    public static int HXSDK_USERAPP_CMD_SHOW_LCD_QRCODE_PIC = 0xC38A;
    //上传广告图片
    public static int HXSDK_USERAPP_CMD_UPLOAD_ADVERT_PIC = 0xC38B;
}
