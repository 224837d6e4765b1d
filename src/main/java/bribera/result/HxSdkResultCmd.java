/*
 * Result command codes, each an int paired with a short string name for the same result. Device
 * connection and upkeep results use 30000 to 30003. Event results start at 30100, and from 30103
 * on they come in groups of three: a received-data code, then its register code, then its
 * unregister code.
 */
package bribera.result;

public class HxSdkResultCmd {

	/**
	 * 设备状态相关
	 * 
	 */
	
	//连接  设备
	public final static int HXSDK_RESULT_CMD_CONNECT_DEV          = 30000;
	/**
	 * Each string name pairs with the int code just above it, so a new result needs both constants
	 * added together.
	 */
	public final static String HXSDK_RESULT_CMD_CONNECT_DEV_STR   = "connDev";
	//断开设备
	public final static int HXSDK_RESULT_CMD_DISCONNECT_DEV       = 30001;
	public final static String HXSDK_RESULT_CMD_DISCONNECT_DEV_STR       = "disconnDev";
	//设备保活探测
	public final static int HXSDK_RESULT_CMD_KEEPALIV             = 30002;
	public final static String HXSDK_RESULT_CMD_KEEPALIV_STR             = "keepalive";
	//同步设备时间
	public final static int HXSDK_RESULT_CMD_SET_TIME             = 30003;
	public final static String HXSDK_RESULT_CMD_SET_TIME_STR             = "setTime";
	
	/**
	 * ITC 事件相关
	 */
	//车检
	public final static int HXSDK_RESULT_CMD_LPRRESULT            = 30100;
	public final static String HXSDK_RESULT_CMD_LPRRESULT_STR     = "lprResult";
	//车检上报事件
	public final static int HXSDK_RESULT_CMD_REG_LPRRESULT_EVENT  = 30101;
	public final static String HXSDK_RESULT_CMD_REG_LPRRESULT_EVENT_STR = "regLprResultEvent";
	//车检取消上报事件
	public final static int HXSDK_RESULT_CMD_UNREG_LPRRESULT_EVENT = 30102;
	public final static String HXSDK_RESULT_CMD_UNREG_LPRRESULT_EVENT_STR = "unregLprResultEvent";
	
	//数字 IO 相关
	public final static int HXSDK_RESULT_CMD_RECV_GPIO_DATA        = 30103;
	public final static String HXSDK_RESULT_CMD_RECV_GPIO_DATA_STR= "recvGpioData";
	
	public final static int HXSDK_RESULT_CMD_REG_GPIO_EVENT       = 30104;
	public final static String HXSDK_RESULT_CMD_REG_GPIO_EVENT_STR= "regGpioEvent";
	
	public final static int HXSDK_RESULT_CMD_UNREG_GPIO_EVENT     = 30105;
	public final static String HXSDK_RESULT_CMD_UNREG_GPIO_EVENT_STR= "unregGpioEvent";
	
	//485 数据相关
	public final static int HXSDK_RESULT_CMD_RECV_RS485_DATA        = 30106;
	public final static String HXSDK_RESULT_CMD_RECV_RS485_DATA_STR= "recvRS485Data";
	
	public final static int HXSDK_RESULT_CMD_REG_RS485_EVENT       = 30107;
	public final static String HXSDK_RESULT_CMD_REG_RS485_EVENT_STR= "regRS485Event";
	
	public final static int HXSDK_RESULT_CMD_UNREG_RS485_EVENT     = 30108;
	public final static String HXSDK_RESULT_CMD_UNREG_RS485_EVENT_STR= "unregRS485Event";
	
	//智能信息上传
	public final static int HXSDK_RESULT_CMD_RECV_INFO_REPORT_DATA        = 30109;
	public final static String HXSDK_RESULT_CMD_RECV_INFO_REPORT_DATA_STR= "recvInfoReportData";
	
	public final static int HXSDK_RESULT_CMD_REG_INFO_REPORT_EVENT       = 30110;
	public final static String HXSDK_RESULT_CMD_REG_INFO_REPORT_EVENT_STR= "regInfoReportEvent";
	
	public final static int HXSDK_RESULT_CMD_UNREG_INFO_REPORT_EVENT     = 30111;
	public final static String HXSDK_RESULT_CMD_UNREG_INFO_REPORT_EVENT_STR= "unregInfoReportEvent";

}
