/*
 * Defines named integer codes and nothing else: one error code, event-type codes, and
 * request/response pairs for camera configuration, algorithm configuration and control commands,
 * grouped by name prefix. Every member is a public static final int set from a literal, so the
 * class holds no state and is used only by reading its fields. Java copies such constants into
 * each class that reads them at compile time, so changing a value here means rebuilding those
 * classes too. Most requests have a matching _RSP code, but the response is not always the request
 * plus one.
 */
package bribera;

/**
 * The name is the only link between a request and its _RSP partner, so any code that maps one to
 * the other has to list the pairs itself rather than compute them.
 */
public class ice_com_type {
    /**
     * This is the only negative value in the class, so a sign check alone tells it apart from
     * every event, config and control code.
     */
    public static final int ICE_ERR_NO_LISENCE = -1609957371;//授权码失败

    /**
     * Event codes sit in the 8194 to 8448 range, away from the config and control ranges below;
     * the IO, RS232 and RS485 codes run consecutively from 8446 to 8448.
     */
    public static final int ICE_EVENT_TYPE_VLPR_EVENT = 8194;
    public static final int ICE_EVENT_TYPE_IO_EVENT = 8446;
    public static final int ICE_EVENT_TYPE_RS232_EVENT = 8447;
    public static final int ICE_EVENT_TYPE_RS485_EVENT = 8448;

    /**
     * In this group SET (20481) sits below GET (20483), as in the cloud group (21392, 21394). The
     * scene-mode group has GET below SET (21270, 21272), so no single rule orders GET and SET
     * values across the class.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_BASE_PARAM = 20483;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_BASE_PARAM_RSP = 20484;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_BASE_PARAM = 20481;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_BASE_PARAM_RSP = 20482;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_CLOUD_PARAM = 21394;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_CLOUD_PARAM_RSP = 21395;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_CLOUD_PARAM = 21392;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_CLOUD_PARAM_RSP = 21393;

    /**
     * The response to SET_ISP_PARAM is 20496, seven above the request 20489, not one above. The
     * same gap of seven recurs at 20601/20608, 20617/20624, 20745/20752, 20761/20768, 20777/20784,
     * 20793/20800, 20521/20528, 20585/20592 and 4153/4160, so responses must be matched by their
     * named constants.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ISP_PARAM = 20497;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ISP_PARAM_RSP = 20498;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ISP_PARAM = 20489;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ISP_PARAM_RSP = 20496;
    /**
     * These pairs sit in the 213xx to 214xx block, and each response is its request plus one, for
     * example GET_UID 21346 and 21347.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SUPPORT_NEW_INTERFACE = 21436;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SUPPORT_NEW_INTERFACE_RSP = 21437;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_PROBATION_CONFIG = 21330;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_PROBATION_CONFIG_RSP = 21331;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PROBATION_CONFIG = 21328;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PROBATION_CONFIG_RSP = 21329;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_TALK_BACK_VOLUME = 21336;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_TALK_BACK_VOLUME_RSP = 21337;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_TALK_BACK_VOLUME = 21334;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_TALK_BACK_VOLUME_RSP = 21335;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_UID = 21346;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_UID_RSP = 21347;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_NEW_SYSTEM_TIME = 21440;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_NEW_SYSTEM_TIME_RSP = 21441;

    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SCENE_MODE = 21270;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SCENE_MODE_RSP = 21271;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_SCENE_MODE = 21272;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_SCENE_MODE_RSP = 21273;
    /**
     * The four focus and zoom commands use consecutive values from 21262 to 21269, each request
     * even and its response odd.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_ZOOM = 21262;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_ZOOM_RSP = 21263;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_RESET = 21264;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_AF_RESET_RSP = 21265;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_FAR = 21266;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_FAR_RSP = 21267;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_NEAR = 21268;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_NORMAL_FOCUS_NEAR_RSP = 21269;
    /**
     * GET_UART_PARAM_RSP is 20608, seven above its request 20601, while the SET pair just below
     * differs by one (20599, 20600).
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_UART_PARAM = 20601;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_UART_PARAM_RSP = 20608;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_UART_PARAM = 20599;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_UART_PARAM_RSP = 20600;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_PARAM = 20611;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_PARAM_RSP = 20612;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_PARAM = 20609;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_PARAM_RSP = 20610;
    /**
     * The NEW pair uses 21376 to 21379, separate codes from the pair at 20609 to 20612.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_NEW_PARAM = 21378;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HTTP_POST_NEW_PARAM_RSP = 21379;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_NEW_PARAM = 21376;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HTTP_POST_NEW_PARAM_RSP = 21377;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_EXP_AREGULATE_PARAM = 20615;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_EXP_AREGULATE_PARAM_RSP = 20616;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_EXP_AREGULATE_PARAM = 20613;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_EXP_AREGULATE_PARAM_RSP = 20614;
    /**
     * SET_SDCARD_PARAM_RSP (20624) is seven above its request (20617), unlike the GET pair
     * 20625/20626.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SDCARD_PARAM = 20625;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_SDCARD_PARAM_RSP = 20626;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_SDCARD_PARAM = 20617;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_SDCARD_PARAM_RSP = 20624;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_WHITELIST_PARAM = 20631;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_WHITELIST_PARAM_RSP = 20632;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_WHITELIST_PARAM = 20629;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_WHITELIST_PARAM_RSP = 20630;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_DEV_ID = 20627;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_DEV_ID_RSP = 20628;
    /**
     * The response jumps 103 above the request (20633 to 20736), and READ_USER_DATA continues one
     * above that at 20737.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_WRITE_USER_DATA = 20633;
    public static final int ICE_CAMERA_CONFIG_TYPE_WRITE_USER_DATA_RSP = 20736;
    public static final int ICE_CAMERA_CONFIG_TYPE_READ_USER_DATA = 20737;
    public static final int ICE_CAMERA_CONFIG_TYPE_READ_USER_DATA_RSP = 20738;

    public static final int ICE_CAMERA_CONFIG_TYPE_READ_WHITE_LIST = 20741;
    public static final int ICE_CAMERA_CONFIG_TYPE_READ_WHITE_LIST_RSP = 20742;

    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HDTRIGGER_PARAM = 20743;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_HDTRIGGER_PARAM_RSP = 20744;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HDTRIGGER_PARAM = 20745;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_HDTRIGGER_PARAM_RSP = 20752;

    /**
     * The whitelist operations are not contiguous. READ is at 20741, then HDTRIGGER codes come in
     * between, and ADD, DEL, EDIT, FIND and DELALL follow at odd values from 20753 to 20761.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_ADD_WHITE_LIST = 20753;
    public static final int ICE_CAMERA_CONFIG_TYPE_ADD_WHITE_LIST_RSP = 20754;

    public static final int ICE_CAMERA_CONFIG_TYPE_DEL_WHITE_LIST = 20755;
    public static final int ICE_CAMERA_CONFIG_TYPE_DEL_WHITE_LIST_RSP = 20756;

    public static final int ICE_CAMERA_CONFIG_TYPE_EDIT_WHITE_LIST = 20757;
    public static final int ICE_CAMERA_CONFIG_TYPE_EDIT_WHITE_LIST_RSP = 20758;

    public static final int ICE_CAMERA_CONFIG_TYPE_FIND_WHITE_LIST = 20759;
    public static final int ICE_CAMERA_CONFIG_TYPE_FIND_WHITE_LIST_RSP = 20760;

    public static final int ICE_CAMERA_CONFIG_TYPE_DELALL_WHITE_LIST = 20761;
    public static final int ICE_CAMERA_CONFIG_TYPE_DELALL_WHITE_LIST_RSP = 20768;

    public static final int ICE_CAMERA_CONFIG_TYPE_SET_AUTO_REBOOT_PARAM = 20769;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_AUTO_REBOOT_PARAM_RSP = 20770;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_AUTO_REBOOT_PARAM = 20771;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_AUTO_REBOOT_PARAM_RSP = 20772;

    /**
     * Only a SET pair is defined for this parameter, with no matching GET code in this class.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PASSWD_PARAM = 20773;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PASSWD_PARAM_RSP = 20774;

    public static final int ICE_CAMERA_CONFIG_TYPE_SET_DNS_PARAM = 20777;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_DNS_PARAM_RSP = 20784;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_DNS_PARAM = 20785;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_DNS_PARAM_RSP = 20786;

    public static final int ICE_CAMERA_CONFIG_TYPE_SET_LIGHT_PARAM = 20787;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_LIGHT_PARAM_RSP = 20788;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_LIGHT_PARAM = 20789;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_LIGHT_PARAM_RSP = 20790;

    /**
     * The four relay outputs have values that are not contiguous (20581, 20791, 21311, 21313).
     * Code that picks a relay by index needs a lookup, not arithmetic on the first value.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT = 20581;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT_RSP = 20582;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT2 = 20791;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT2_RSP = 20792;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT3 = 21311;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT3_RSP = 21312;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT4 = 21313;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_RELAY_OUT4_RSP = 21314;

    public static final int ICE_CAMERA_CONFIG_TYPE_SET_REOPEN_PARAM = 20793;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_REOPEN_PARAM_RSP = 20800;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_REOPEN_PARAM = 20801;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_REOPEN_PARAM_RSP = 20802;

    /**
     * Like the password pair above, encryption has only a SET pair here.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ENCRYPT_PARAM = 20842;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ENCRYPT_PARAM_RSP = 20843;

    /**
     * The plain default pair and the EXP_IP variant are adjacent: 20521/20528, then 20529/20530.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM = 20521;
    public static final int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_RSP = 20528;

    public static final int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_EXP_IP = 20529;
    public static final int ICE_CAMERA_CONFIG_TYPE_DEFAULT_PARAM_EXP_IP_RSP = 20530;

    public static final int ICE_CAMERA_CONFIG_TYPE_GET_FTP_PARAM = 20533;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_FTP_PARAM_RSP	= 20534;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_FTP_PARAM = 20531;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_FTP_PARAM_RSP = 20532;

    public static final int ICE_CAMERA_CONFIG_TYPE_GET_PHYCHN_CFG	= 20585;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_PHYCHN_CFG_RSP = 20592;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PHYCHN_CFG = 20583;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_PHYCHN_CFG_RSP = 20584;

    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_CFG = 20551;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_CFG_RSP = 20552;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_CFG = 20549;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_CFG_RSP = 20550;
    /**
     * In the extended alarm-input pair SET (20852) sits below GET (20854), the reverse of the
     * basic alarm-input pair just above it.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_EXT_PARAM = 20854;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_ALARM_IN_EXT_PARAM_RSP = 20855;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_EXT_PARAM = 20852;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_ALARM_IN_EXT_PARAM_RSP = 20853;

    /**
     * OSD follows the SET-below-GET order as well: 20563 for SET, 20565 for GET.
     */
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_OSD_CFG = 20563;
    public static final int ICE_CAMERA_CONFIG_TYPE_SET_OSD_CFG_RSP = 20564;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_OSD_CFG = 20565;
    public static final int ICE_CAMERA_CONFIG_TYPE_GET_OSD_CFG_RSP= 20566;

    /**
     * Algorithm config codes use their own range, from 17156 to 17158, well below the
     * camera-config codes.
     */
    public static final int ICE_ALGO_CONFIG_TYPE_SET_VLPR_RULE_PARAM = 17156;
    public static final int ICE_ALGO_CONFIG_TYPE_SET_VLPR_RULE_PARAM_RSP = 17157;
    public static final int ICE_ALGO_CONFIG_TYPE_GET_VLPR_RULE_PARAM = 17157;
    public static final int ICE_ALGO_CONFIG_TYPE_GET_VLPR_RULE_PARAM_RSP = 17158;

    /**
     * Control commands use the 4101 to 4180 range, separate from both the event and the config
     * ranges.
     */
    public static final int ICE_CONTROL_TYPE_VDR_CLEAR_ALARAM = 4101;
    public static final int ICE_CONTROL_TYPE_VDR_CLEAR_ALARAM_RSP = 4102;
    public static final int ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA = 4103;
    public static final int ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA_RSP = 4104;
    /**
     * The PASSWD variant of the alarm-data request (4161) is not next to the plain request (4103).
     * It has its own response code (4162).
     */
    public static final int ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA_PASSWD = 4161;
    public static final int ICE_CONTROL_TYPE_VDR_REQUEST_ALARM_DATA_PASSWD_RSP = 4162;
    public static final int ICE_CONTROL_TYPE_CAPTURE = 4147;
    public static final int ICE_CONTROL_TYPE_CAPTURE_RSP = 4148;
    public static final int ICE_CONTROL_TYPE_BROADCSAT = 4153;
    public static final int ICE_CONTROL_TYPE_BROADCSAT_RSP = 4160;
    public static final int ICE_CONTROL_TYPE_GET_CAMERA_HARDWARE_INFO = 4177;
    public static final int ICE_CONTROL_TYPE_GET_CAMERA_HARDWARE_INFO_RSP= 4178;
    public static final int ICE_CONTROL_TYPE_GET_CAMERA_SOFTWARE_INFO = 4179;
    public static final int ICE_CONTROL_TYPE_GET_CAMERA_SOFTWARE_INFO_RSP = 4180;
    public static final int ICE_CONTROL_TYPE_GET_IO_IN_STATE = 4165;
    public static final int ICE_CONTROL_TYPE_GET_IO_IN_STATE_RSP = 4166;
    public static final int ICE_CONTROL_TYPE_SDCARD_FORMAT = 4145;
    public static final int ICE_CONTROL_TYPE_SDCARD_FORMAT_RSP = 4146;
    public static final int ICE_CONTROL_TYPE_SDCARD_UNLOAD = 4149;
    public static final int ICE_CONTROL_TYPE_SDCARD_UNLOAD_RSP = 4150;
    /**
     * TRANS_SERIAL_PORT (4151) and TRANS_SERAIL_PORT_RS232 (4163) are separate codes, each with
     * its own response (4152, 4164), rather than one command with a port argument.
     */
    public static final int ICE_CONTROL_TYPE_TRANS_SERIAL_PORT = 4151;
    public static final int ICE_CONTROL_TYPE_TRANS_SERIAL_PORT_RSP = 4152;
    public static final int ICE_CONTROL_TYPE_TRANS_SERAIL_PORT_RS232 = 4163;
    public static final int ICE_CONTROL_TYPE_TRANS_SERAIL_PORT_RS232_RSP = 4164;
}
