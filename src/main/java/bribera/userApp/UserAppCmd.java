/*
 * Integer command codes for a user-app device protocol, in a connection block and an LCD block,
 * plus one mask value; the fields are static but not final, so any code can reassign them.
 */
package bribera.userApp;

class UserAppCmd
{

    public static int HXSDK_IDENTIFY_MASK = 0x5ABABABA;

    public static int    HXSDK_USERAPP_CMD_CONNECT_DEV = 50000;
    /**
     * Derived from the connect code by offset, giving 50001 here and 50002 for keepalive, so
     * changing the connect code moves both.
     */
    public static int    HXSDK_USERAPP_CMD_DISCONNECT_DEV = HXSDK_USERAPP_CMD_CONNECT_DEV + 0x01;
    public static int    HXSDK_USERAPP_CMD_KEEPALIVE    = HXSDK_USERAPP_CMD_CONNECT_DEV + 0x02;

    public static int    HXSDK_USERAPP_CMD_SET_LCD_CTRLMODE = 50050;
    public static int    HXSDK_USERAPP_CMD_SET_LCD_BKLIGHT = 50051;
    public static int    HXSDK_USERAPP_CMD_SET_LCD_SPLIT_SCREEN = 50052;
    public static int    HXSDK_USERAPP_CMD_SET_LCD_TEXT_OSD = 50053;
    public static int    HXSDK_USERAPP_CMD_SET_LCD_PLATE_OSD = 50054;
    public static int    HXSDK_USERAPP_CMD_CLEAR_LCD_OSD = 50055;
    public static int    HXSDK_USERAPP_CMD_SET_LCD_PARAM = 50056;
    public static int    HXSDK_USERAPP_CMD_CLEAR_ADVERT_PIC = 50057;
    public static int    HXSDK_USERAPP_CMD_UPLOAD_ADVERT_PIC = 50059;
    public static int    HXSDK_USERAPP_CMD_ENABLE_ADVERT_PIC_PLAY = 50060;
    /**
     * Declared out of numeric order: 50058 falls between the clear-advert and upload-advert codes.
     */
    public static int    HXSDK_USERAPP_CMD_SHOW_LCD_QRCODE_PIC = 50058;
    public static int    HXSDK_USERAPP_CMD_LCD_SHOW_INFO = 50061;


}
